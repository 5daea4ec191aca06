package com.lorretia.app.ui.home.dada

data class HomeTodoItem(
    val id: Int,
    val content: String,
    val deadlineLabel: String,
    val isOverdue: Boolean,
    val showDivider: Boolean,
    val todoEndTimeL: Long?,
    val source: String?,
    val recordingId: Int?
)
