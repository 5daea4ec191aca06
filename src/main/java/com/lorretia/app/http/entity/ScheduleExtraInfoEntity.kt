/*
 * Extra text shown with a schedule: a greeting and meeting content.
 */
package com.lorretia.app.http.entity

data class ScheduleExtraInfoEntity(
    /** 问候语 */
    var greetings:String? = null,
    /** 会议内容 */
    var meetingInfo:String? = null,
)
