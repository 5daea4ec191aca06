/*
 * Maps any close-translate failure to false, ignoring the code and message.
 */
package com.lorretia.app.ui.detail

class CloseTranslateError(
    private val callback: (Boolean) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback(false)
    }
}
