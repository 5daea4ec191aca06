/*
 * Reports any failure to callback as false, ignoring the result and desc strings.
 */
package com.lorretia.app.ui.detail

class UpdateAudioFailure(private val callback: (Boolean) -> Unit) : (String, String) -> Unit {
    override fun invoke(result: String, desc: String) {
        callback.invoke(false)
    }
}
