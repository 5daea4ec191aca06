/*
 * Keeps one process-wide snapshot of the user's remaining transcription time and the quota tier
 * derived from it. capture, or refreshAtRecordingStart which only delegates to it, must run before
 * readers use the values; until then, and after reset, they hold 0 and MEMBER. Minutes truncate
 * and are floored at 1, so 59,999 ms gives 1 and 150,000 ms gives 2.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.utils.UserPrefs

/**
 * 录音配额快照：开始录音时读取一次 [UserPrefs.remainingTransDurationMs] / [UserPrefs.isVip]。
 */
object AudioRecordQuotaSnapshot {

    /** 开始录音时用户总剩余时长（ms）。 */
    var recordingStartRemainingTimeMs: Long = 0L
        /**
         * Writable only through capture and reset, so readers see the values fixed when capture
         * ran.
         */
        private set

    /** 开录时按是否 VIP 与总余额确定的档位。 */
    var nonVipQuotaTier: NonVipRecordingQuotaTier = NonVipRecordingQuotaTier.MEMBER
        private set

    /** 当前可用分钟数，至少为 1 分钟。 */
    fun getRecordingStartRemainingMinutes(): Int =
        maxOf(1L, recordingStartRemainingTimeMs / 60000).toInt()

    fun capture() {
        recordingStartRemainingTimeMs = UserPrefs.remainingTransDurationMs()
        val vip = UserPrefs.isVip
        // The tier is computed from the remaining time stored just above, so both fields come from
        // a single read.
        nonVipQuotaTier = resolveNonVipRecordingQuotaTier(vip, recordingStartRemainingTimeMs)
    }

    /** 开始实时录音时调用。 */
    fun refreshAtRecordingStart() {
        capture()
    }

    fun reset() {
        recordingStartRemainingTimeMs = 0L
        // Restores the same defaults the fields start with.
        nonVipQuotaTier = NonVipRecordingQuotaTier.MEMBER
    }
}
