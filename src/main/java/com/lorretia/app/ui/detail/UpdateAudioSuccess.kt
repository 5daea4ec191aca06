/*
 * Reports callback(true) on every success, whether result is null or not.
 */
package com.lorretia.app.ui.detail

class UpdateAudioSuccess(val callback: (Boolean) -> Unit) : (String?) -> Unit {
    override fun invoke(result: String?) {
        callback.invoke(true)
    }
}
