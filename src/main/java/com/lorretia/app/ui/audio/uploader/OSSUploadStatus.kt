package com.lorretia.app.ui.audio.uploader

/**
 * 音频上传状态（进度 / 成功 / 失败），按录音 id 区分。
 */
sealed class OSSUploadStatus {
    abstract val audioId: Int

    data class Progress(override val audioId: Int, val progress: Int) : OSSUploadStatus()

    data class Success(override val audioId: Int, val url: String = "") : OSSUploadStatus()

    data class Error(override val audioId: Int, val error: Exception? = null) : OSSUploadStatus()
}
