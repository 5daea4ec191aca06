package com.lorretia.app.http.entity

/**
 * 用户录音总结标签。
 */
data class AudioUserSummaryTagEntity(
    val sIndex: Int? = null,
    val templateId: Int? = null,
    val title: String? = null
)
