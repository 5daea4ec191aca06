package com.lorretia.app.http.entity

/**
 * Fields are val, so changing a value needs copy(); every field may be null.
 */
data class DailyBriefPayload(
    val keyReminderContent: String? = null,
    val companionMessageContent: String? = null,
    val scheduleTotal: Int? = null,
    val aiStatus: String? = null,
    val companionDays: Int? = null,
    val todoTotal: Int? = null,

    val meetingTipContent: String? = null,
    val keyReminderTags: List<String>? = null,
    val todoTipContent: String? = null,
)
