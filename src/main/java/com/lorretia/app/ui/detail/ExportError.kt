/*
 * On failure, reports false with an empty string in place of the file URL.
 */
package com.lorretia.app.ui.detail

class ExportError(
    private val callback: (Boolean, String) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, error: String) {
        callback(false, "")
    }
}
