/*
 * Briefing schedule entry: id, name, start and end times as strings, and an in-progress flag, all
 * nullable.
 */
package com.lorretia.app.http.entity

data class BriefingScheduleItem(
    /** 日程id */
    var id: Int? = null,
    /** 日程名称 */
    var scheduleName: String? = null,
    /** 开始时间 */
    var startTime: String? = null,
    /** 结束时间 */
    var endTime: String? = null,
    /** 是否为进行中标签 */
    var isProgress: Boolean? = null
)
