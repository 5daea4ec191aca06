/*
 * Granted and remaining milliseconds default to zero, and the expiry string may be null.
 */
package com.lorretia.app.http.entity

data class GrantTimeRightsEntity(
    val grantedDurationMs: Long = 0L,
    val expireTime: String? = null,
    val remainingDurationMs: Long = 0L,
)
