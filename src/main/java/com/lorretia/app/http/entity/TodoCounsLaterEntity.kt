package com.lorretia.app.http.entity

/**
 * Either list stays null when the response omits it.
 */
data class TodoCounsLaterEntity(
    var counsList: MutableList<TodoEntity>? = null,
    var laterList: MutableList<TodoEntity>? = null
)
