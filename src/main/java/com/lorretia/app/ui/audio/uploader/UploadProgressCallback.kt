/*
 * Turns a percent callback into a progress update of one record's shared upload status.
 */
package com.lorretia.app.ui.audio.uploader

internal class UploadProgressCallback(
    private val recordId: Int,
) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        UploadManager.updateState(
            recordId,
            UploadProgressUpdate(percent),
        )
    }
}
