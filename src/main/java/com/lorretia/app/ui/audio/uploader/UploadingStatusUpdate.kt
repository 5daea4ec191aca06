/*
 * Transform for the start of each attempt: sets the uploading flag, resets progress to 0 and
 * clears the earlier success flag and error, so a retry starts clean.
 */
package com.lorretia.app.ui.audio.uploader

internal object UploadingStatusUpdate : (UploadStatus) -> UploadStatus {
    override fun invoke(status: UploadStatus): UploadStatus =
        status.copy(
            isUploading = true,
            progress = 0,
            isSuccess = false,
            error = null,
        )
}
