package com.lorretia.app.ui.home.dada

/**
 * The schedule block is in exactly one of these states; only Ready carries items.
 */
sealed class ScheduleSection {
    object Loading : ScheduleSection()

    data class Error(
        val msg: String,
    ) : ScheduleSection()

    object Empty : ScheduleSection()

    /** [showLookMore] tells whether a "look more" entry should be shown after [items]. */
    data class Ready(
        val items: List<HomeScheduleItem>,
        val showLookMore: Boolean
    ) : ScheduleSection()
}
