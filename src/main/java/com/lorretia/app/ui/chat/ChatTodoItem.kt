/*
 * Describes one to-do in chat; hasDeadline treats a null or 0 end time as unset, and isFinished
 * matches the state "finished" in any case.
 */
package com.lorretia.app.ui.chat

data class ChatTodoItem(
    val id: Int? = null,
    val todoContent: String? = null,
    /** todoEndTimeL 毫秒；0/null 表示未设置截止。 */
    val todoEndTimeL: Long? = null,
    val source: String? = null,
    val recordingId: Int? = null,
    val compareCurrentTime: String? = null,
    val state: String? = null
) {
    val hasDeadline: Boolean get() = (todoEndTimeL ?: 0L) != 0L
    val isFinished: Boolean get() = (state ?: "").lowercase() == "finished"
}
