/*
 * Briefing schedule list: total count, a Long cutoff time and the entries, all nullable.
 */
package com.lorretia.app.http.entity

data class BriefingScheduleListModel(
    /** 日程条数 */
    var scheduleTotal: Int? = null,
    /** 截止时间 */
    var cutoffTime: Long? = null,
    /** 日程列表 */
    var list: List<BriefingScheduleItem>? = null
)
