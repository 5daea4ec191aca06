/*
 * Collects upload status updates and ignores any whose id is not this activity's recording.
 * Progress, failure and unknown states are only logged, while success triggers a detail refresh.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.ui.audio.uploader.UploadStatus
import com.lorretia.app.utils.LogUtils

import kotlinx.coroutines.flow.FlowCollector

class FileUploadStatusCollector(private val activity: AudioDetailV2Activity) : FlowCollector<UploadStatus> {
    override suspend fun emit(value: UploadStatus) {
        if (value.id != activity.recordingId) {
            return
        }
        when {
            value.isUploading -> {
                LogUtils.d(activity.TAG, "正在上传: ${value.progress}%")
            }
            value.isSuccess -> {
                LogUtils.i(activity.TAG, "上传成功, refresh detail id=${activity.recordingId} file=${value.file.name}")
                activity.refreshDetailAfterUploadSuccess()
            }
            value.error != null -> {
                LogUtils.d(activity.TAG, "上传失败: ${value.error?.message}")
            }
            else -> {
                LogUtils.d(activity.TAG, "未知状态")
            }
        }
    }


}
