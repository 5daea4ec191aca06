/*
 * Carries the server timestamp in two nullable fields, one named for seconds.
 */
package com.lorretia.app.http.entity

import androidx.annotation.Keep

@Keep
data class AsrServerTimeEntity(
    val serverTimestamp: Long? = null,
    val serverTimestampSeconds: Long? = null
)
