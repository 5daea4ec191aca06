package com.lorretia.app.http.entity

/**
 * 预填摘要及 Home 弹窗 schedule/todo 列表
 */
data class DailyBriefPrefill(
    val cutoffTime: Long? = null,
    val keyReminderContent: String? = null,
    val keyReminderTags: List<String>? = null,
    val meetingTipContent: String? = null,
    val todoTipContent: String? = null,
    val companionMessageContent: String? = null,
    val aiStatus: String? = null,
    val scheduleTotal: Int? = null,
    val todoTotal: Int? = null,
    val companionDays: Int? = null,
    val scheduleList: List<BriefingScheduleItem>? = null,
    val todoList: List<BriefingTodoItem>? = null,
)
