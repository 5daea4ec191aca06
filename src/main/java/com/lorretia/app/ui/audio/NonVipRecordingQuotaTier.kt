/*
 * Sorts remaining recording time into tiers. Members are MEMBER whatever the time; others get ZERO
 * up to 1000 ms, SHORT_POSITIVE below five minutes, else LONG_POSITIVE. For example, 300000 ms
 * gives LONG_POSITIVE.
 */
package com.lorretia.app.ui.audio

enum class NonVipRecordingQuotaTier {
    MEMBER,
    ZERO,
    SHORT_POSITIVE,
    LONG_POSITIVE,
}

fun resolveNonVipRecordingQuotaTier(
    isVip: Boolean,
    remainingTimeMs: Long
): NonVipRecordingQuotaTier {
    return when {
        isVip -> NonVipRecordingQuotaTier.MEMBER
        remainingTimeMs <= 1000L ->
            NonVipRecordingQuotaTier.ZERO
        remainingTimeMs < NON_VIP_POSITIVE_QUOTA_FIVE_MINUTES_MS ->
            NonVipRecordingQuotaTier.SHORT_POSITIVE
        else -> NonVipRecordingQuotaTier.LONG_POSITIVE
    }
}

const val NON_VIP_POSITIVE_QUOTA_FIVE_MINUTES_MS = 5 * 60 * 1000L
