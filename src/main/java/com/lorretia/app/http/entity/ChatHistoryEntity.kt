/*
 * One chat history entry; every field is nullable and defaults to null.
 */
package com.lorretia.app.http.entity

data class ChatHistoryEntity(
    val contextKey: String? = null,
    val title: String? = null,
    val updatedOn: Long? = null,
    val datasetKeyList: List<String>? = null,
    val recordingIdList: List<Int>? = null,
)
