/*
 * Adapts an image upload error to the callback as failure with an empty string, discarding code
 * and message.
 */
package com.lorretia.app.ui.audio

internal class UploadImageErrorCallback(
    private val callback: (Boolean, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, "")
    }
}
