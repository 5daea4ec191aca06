/*
 * Holds one schedule entry; every field is nullable and defaults to null.
 */
package com.lorretia.app.ui.chat

data class ChatScheduleItem(
    val id: Int? = null,
    val scheduleName: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val repetitionType: String? = null,
)
