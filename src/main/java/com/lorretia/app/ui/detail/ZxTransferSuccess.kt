/*
 * Reports every success as callback(true, "", ""), discarding the result value entirely.
 */
package com.lorretia.app.ui.detail

class ZxTransferSuccess(private val callback: (Boolean, String, String) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback.invoke(true, "", "")
    }
}
