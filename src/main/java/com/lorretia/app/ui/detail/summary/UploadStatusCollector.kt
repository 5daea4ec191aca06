/*
 * Forwards upload status updates whose id matches this recording to the fragment's progress,
 * success or failure handlers.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.ui.audio.uploader.UploadStatus
import kotlinx.coroutines.flow.FlowCollector

internal class UploadStatusCollector(private val recordingId: Int, private val fragment: AudioSummaryFragment) : FlowCollector<UploadStatus> {

    override suspend fun emit(status: UploadStatus) {
        if (status.id == recordingId) {
            // Branches are checked in order, so an uploading status never reaches the success or
            // error branch; a status matching none is ignored.
            when {
                status.isUploading -> fragment.uploadProgress(status.progress)
                status.isSuccess -> fragment.uploadSuccess()
                status.error != null -> fragment.uploadFail()
            }
        }
    }
}
