/*
 * Two sections a schedule list can be split into.
 */
package com.lorretia.app.ui.schedule

/** 日程列表分区类型 */
enum class ScheduleListType {
    FUTURE,
    HISTORY
}
