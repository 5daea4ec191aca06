/*
 * Forwards each failure to callback as false, passing the incoming code and msg on unchanged.
 */
package com.lorretia.app.ui.detail

class ZxTransferFailure(private val callback: (Boolean, String, String) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback.invoke(false, code, msg)
    }
}
