/*
 * Collects upload status events from a flow that may carry other recordings, and forwards only
 * those whose id matches recordingId to the fragment as progress, success or failure.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.audio.uploader.UploadStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * AudioTransferFragment: fileUploadListen 收集回调
 *   只处理当前录音的上传状态：上传中 / 成功 / 失败
 */
internal class FileUploadStatusCollector(
    private val recordingId: Int,
    private val fragment: AudioTransferFragment
) : FlowCollector<UploadStatus> {
    override suspend fun emit(uploadStatus: UploadStatus) {
        if (uploadStatus.id == this.recordingId) {
            // The first true branch wins, so a status flagged both uploading and successful counts
            // as progress; one with none of the three conditions set is ignored.
            when {
                uploadStatus.isUploading -> fragment.uploadProgress(uploadStatus.progress)
                uploadStatus.isSuccess -> fragment.uploadSuccess()
                uploadStatus.error != null -> fragment.uploadFail()
            }
        }
    }
}
