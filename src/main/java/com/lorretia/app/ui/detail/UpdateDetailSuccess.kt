/*
 * Reports callback(true) on every success, ignoring the result value even when null.
 */
package com.lorretia.app.ui.detail

class UpdateDetailSuccess(val callback: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback.invoke(true)
    }
}
