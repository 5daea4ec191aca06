package com.lorretia.app.ui.home.dada

/**
 * One state of the to-do block at a time, parallel to ScheduleSection.
 */
sealed class TodoSection {
    object Loading : TodoSection()

    data class Error(
        val msg: String,
    ) : TodoSection()

    object Empty : TodoSection()

    /** [showLookMore] tells whether a "look more" entry should be shown after [items]. */
    data class Ready(
        val items: List<HomeTodoItem>,
        val showLookMore: Boolean
    ) : TodoSection()
}
