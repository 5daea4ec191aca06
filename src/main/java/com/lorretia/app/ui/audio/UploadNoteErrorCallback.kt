/*
 * Reports a failed note upload as false, discarding the error code and message.
 */
package com.lorretia.app.ui.audio

internal class UploadNoteErrorCallback(
    private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false)
    }
}
