package com.lorretia.app.ui.todo

import com.lorretia.app.http.entity.TodoEntity

/**
 * The count is stored apart from items and is not derived from items.size here.
 */
data class TodoSection(
    val type: TodoSectionType,
    val title: String,
    val items: List<TodoEntity>,
    val count: Int
)
