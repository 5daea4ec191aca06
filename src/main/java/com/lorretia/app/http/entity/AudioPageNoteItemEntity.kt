package com.lorretia.app.http.entity

/**
 * 笔记分页列表项
 */
data class AudioPageNoteItemEntity(
    /** 笔记 ID */
    val id: Int? = null,
    /** 录音记录 ID */
    val recordingId: Int? = null,
    /** 笔记内容 */
    val note: String? = null,
    /** 创建时间 */
    val createdOn: String? = null,
    /** 更新时间 */
    val updatedOn: String? = null,
)
