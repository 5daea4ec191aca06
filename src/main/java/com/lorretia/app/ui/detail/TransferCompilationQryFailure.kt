/*
 * Failure handler that ignores the code and error and reports false with null text.
 */
package com.lorretia.app.ui.detail

class TransferCompilationQryFailure(private val callback: (Boolean, String?) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback.invoke(false, null)
    }

}
