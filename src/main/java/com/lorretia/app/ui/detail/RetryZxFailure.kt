/*
 * Failure handler that ignores the code and error, reporting only false.
 */
package com.lorretia.app.ui.detail

class RetryZxFailure(private val callback: (Boolean) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback.invoke(false)
    }
}
