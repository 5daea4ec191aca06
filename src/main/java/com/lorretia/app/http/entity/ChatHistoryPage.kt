/*
 * Wraps chat history entries; list must be passed, total defaults to zero.
 */
package com.lorretia.app.http.entity

data class ChatHistoryPage(
    val list: List<ChatHistoryEntity>?,
    val total: Int? = 0,
)
