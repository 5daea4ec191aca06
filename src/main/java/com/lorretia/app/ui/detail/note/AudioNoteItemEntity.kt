package com.lorretia.app.ui.detail.note

/**
 * 会议纪要条目
 *
 */
data class AudioNoteItemEntity(
    val time: String = "",
    var text: String = "",
    val isMark: Boolean = false,
    val isImage: Boolean = false,
    val imageUrl: String? = null,
    val timeMs: Long = 0L,
    val extendId: Int? = null,
)
