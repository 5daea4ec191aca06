/*
 * Status transform that replaces only the progress value and leaves every other field as it was.
 */
package com.lorretia.app.ui.audio.uploader

internal class UploadProgressUpdate(
    private val progress: Int,
) : (UploadStatus) -> UploadStatus {
    override fun invoke(status: UploadStatus): UploadStatus = status.copy(progress = progress)
}
