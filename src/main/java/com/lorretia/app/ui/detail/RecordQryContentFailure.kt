/*
 * Failure handler that drops the code and error and reports false with an empty string.
 */
package com.lorretia.app.ui.detail

class RecordQryContentFailure(private val callback: (Boolean, String) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback.invoke(false, "")
    }
}
