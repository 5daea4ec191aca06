/*
 * One page of chat messages, with the total count and paging numbers.
 */
package com.lorretia.app.http.entity

data class ChatMessagePage(
    val list: List<ChatMessageEntity>?,
    val total: Int? = 0,
    val pageNum: Int? = 1,
    val pageSize: Int? = 20
)
