/*
 * Mutable daily-brief holder whose fields are all nullable vars defaulting to null, so a
 * no-argument instance works.
 */
package com.lorretia.app.http.entity

data class DailyBriefModel(
    var cutoffTime: Long? = null,
    var keyReminderContent: String? = null,
    var keyReminderTags: MutableList<String>? = null,
    var meetingTipContent: String? = null,
    var todoTipContent: String? = null,

    var companionMessageContent: String? = null,
    var aiPromptVersion: String? = null,
    var aiStatus: String? = null
)
