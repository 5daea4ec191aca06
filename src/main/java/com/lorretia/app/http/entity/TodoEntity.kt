/*
 * Holds one to-do item as a mutable record with every field nullable; two fields read the older
 * JSON keys through Gson's SerializedName.
 */
package com.lorretia.app.http.entity

import com.google.gson.annotations.SerializedName

data class TodoEntity(
    var id: Int? = null,
    var todoContent: String? = null,
    var todoEndTimeL: Long? = null,
    var source: String? = null,
    var recordingId: Int? = null,
    var compareCurrentTime: String? = null,
    var reminderType: String? = null,
    var repeatType: String? = null,
    var isRepeat: Boolean? = null,
    var syncStatus: String? = null,
    @SerializedName("todoRemindType")
    var legacyReminderType: String? = null,
    @SerializedName("todoRepeatType")
    var legacyRepeatType: String? = null,
)
