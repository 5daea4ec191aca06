/*
 * Reports a note upload as true whatever result arrives, including null.
 */
package com.lorretia.app.ui.audio

internal class UploadNoteSuccessCallback(
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
