/*
 * Briefing to-do entry: content, the deadline as both a Long timestamp and a string, source,
 * linked recording id and a current-time comparison string, all nullable.
 */
package com.lorretia.app.http.entity

data class BriefingTodoItem(
    /** 待办id */
    var id: Int? = null,
    /** 待办内容 */
    var todoContent: String? = null,
    /** 待办截止时间戳 */
    var todoEndTimeL: Long? = null,
    /** 待办截止时间 */
    var todoEndTime: String? = null,
    /** 待办来源 */
    var source: String? = null,
    /** 录音id */
    var recordingId: Int? = null,
    /** 与当前时间的比较结果 */
    var compareCurrentTime: String? = null,
)
