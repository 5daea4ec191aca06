/*
 * Display row for one schedule, built by HomeFormatters.mapSchedule with preformatted range text.
 */
package com.lorretia.app.ui.home.dada

data class HomeScheduleItem(
    val id: Int,
    val name: String,
    val startTime: Long?,
    val endTime: Long?,
    val desc: String?,
    val isToday: Boolean,
    val timeRangeLabel: String
)
