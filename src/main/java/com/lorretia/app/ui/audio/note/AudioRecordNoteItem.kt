/*
 * Sealed hierarchy for the rows of a recording's note list: marks, images, local text notes and a
 * trailing footer. Every row shares timeMs. Mark and Image always carry an extendId, while on
 * TextNote it is optional.
 */
package com.lorretia.app.ui.audio.note

/**
 * 录音笔记/标记列表项
 */
sealed class AudioRecordNoteItem {
    abstract val timeMs: Long

    data class Mark(
        val extendId: Int,
        override val timeMs: Long,
        val note: String?
    ) : AudioRecordNoteItem()

    data class Image(
        val extendId: Int,
        override val timeMs: Long,
        val imgUrl: String,
        val isUploading: Boolean,
        /** 本地 ID；无则为 0 */
        val localId: Long = 0L
    ) : AudioRecordNoteItem()

    /**
     * 本地文本笔记
     * @param extendId 服务端 extendId，可为空
     */
    data class TextNote(
        val localId: Long,
        override val timeMs: Long,
        val text: String,
        val extendId: Int? = null
    ) : AudioRecordNoteItem()

    /**
     * 列表底部占位项，置于最后
     */
    object Footer : AudioRecordNoteItem() {
        /**
         * Long.MAX_VALUE means any ascending sort by timeMs places the footer after every real
         * row.
         */
        override val timeMs: Long
            get() = Long.MAX_VALUE
    }
}
