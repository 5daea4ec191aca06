/*
 * Share save task status with target recording and failure reason.
 */
package com.lorretia.app.http.entity

import com.google.gson.annotations.SerializedName

/**
 * 分享保存任务状态。
 *
 * 优先使用 `state`，缺失时回退到 `saveStatus` 字段。
 */
data class ShareSaveStatusEntity(
    val state: String? = null,
    @SerializedName("saveStatus")
    val saveStatus: String? = null,
    val targetRecordingId: Int? = null,
    val failureReason: String? = null
) {
    /**
     * Only a null state falls back to saveStatus, not an empty one.
     */
    fun resolvedState(): String? = state ?: saveStatus
}
