/*
 * Groups schedule entities under one date key with a heading title.
 */
package com.lorretia.app.ui.schedule

import com.lorretia.app.http.entity.ScheduleEntity

data class ScheduleSection(
    val dateKey: String,
    val title: String,
    val items: MutableList<ScheduleEntity>,
)
