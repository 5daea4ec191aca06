/*
 * Status transform that ends an upload as failed: it clears the uploading and success flags and
 * stores the given exception, while progress keeps its last value.
 */
package com.lorretia.app.ui.audio.uploader

internal class FinishUploadFailUpdate(
    private val error: Exception,
) : (UploadStatus) -> UploadStatus {
    override fun invoke(status: UploadStatus): UploadStatus =
        status.copy(
            isUploading = false,
            isSuccess = false,
            error = error,
        )
}
