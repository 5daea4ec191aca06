package com.lorretia.app.http.entity

/**
 * Every field is nullable and defaults to null, so check each before use.
 */
data class BriefingTodoListModel(
    var todoTotal: Int? = null,
    var cutoffTime: Long? = null,
    var list: MutableList<BriefingTodoItem>? = null
)
