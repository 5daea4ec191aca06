/*
 * Reports true with the file URL, turning a null URL into an empty string.
 */
package com.lorretia.app.ui.detail

class ExportSuccess(
    private val callback: (Boolean, String) -> Unit,
) : (String?) -> Unit {
    override fun invoke(fileUrl: String?) {
        callback(true, fileUrl ?: "")
    }
}
