package com.lorretia.app.http.entity

/**
 * 引用分页列表项
 */
data class AudioSummaryRefItemEntity(
    /** 记录 ID */
    val id: Int? = null,
    /** 录音记录 ID */
    val recordingId: Int? = null,
    /** 引用键 */
    val refKey: String? = null,
    /** 引用值 */
    val refValue: String? = null,
)
