/*
 * Final success transform: marks the upload as finished and successful, sets progress to 100 and
 * clears any earlier error.
 */
package com.lorretia.app.ui.audio.uploader

internal object UploadSuccessStatusUpdate : (UploadStatus) -> UploadStatus {
    override fun invoke(status: UploadStatus): UploadStatus =
        status.copy(
            isUploading = false,
            isSuccess = true,
            progress = 100,
            error = null,
        )
}
