package com.lorretia.app.ui.chat

/** 一条消息的展示片段。 */
sealed class ChatContentPart {
    data class Text(val text: String) : ChatContentPart()

    data class TodoList(val items: List<ChatTodoItem>) : ChatContentPart()

    data class ScheduleList(val items: List<ChatScheduleItem>) : ChatContentPart()
}
