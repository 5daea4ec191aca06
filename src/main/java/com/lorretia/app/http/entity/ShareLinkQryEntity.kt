/*
 * Query result for a share-link task, with fields defaulting to empty strings or zero.
 */
package com.lorretia.app.http.entity

data class ShareLinkQryEntity(
    val taskId: String="",
    val state: String? ="",
    val audioUrl: String? ="",
    val recordingId: Int =0,
    val failureReason: String? =""
)
