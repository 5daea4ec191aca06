/*
 * Holds the summary content tied to a recording, with its start and end offsets and its create and
 * update stamps.
 */
package com.lorretia.app.http.entity

data class TransferAllSummaryEntity(
    val id: Int = 0,
    val startMs: Int = 0,
    val endMs: Int = 0,
    val recordingId: Int = 0,
    val content: String = "",
    val createdOn: String = "",
    val updatedOn: String = "",
    val updatedOnL: Long = 0L,
)
