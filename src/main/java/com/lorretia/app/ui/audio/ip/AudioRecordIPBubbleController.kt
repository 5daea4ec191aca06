/*
 * Drives the speech bubbles of two companion views on the recording page, one for transcription
 * and one for summary. It reacts to elapsed-recording ticks, network changes, content arrival and
 * VIP upgrades. onTick fires each time checkpoint only on the tick that crosses it, and sets
 * one-shot flags so a bubble starts at most once per session. Going offline snapshots which bubble
 * each view showed and overlays an offline text; reconnecting re-shows that bubble only if its
 * conditions still hold for the current VIP status and quota tier. All state lives on the
 * instance, so resetSessionState is needed between recordings.
 */
package com.lorretia.app.ui.audio.ip

import android.os.Handler
import android.os.Looper
import com.lorretia.app.ui.audio.AudioRecordAsrGate
import com.lorretia.app.ui.audio.NonVipRecordingQuotaTier

/**
 * 录音页双IP气泡逻辑，集中维护时间节点与离线恢复。
 */
class AudioRecordIPBubbleController(
    private val transcriptionIp: IPCompanionView,
    private val summaryIp: IPCompanionView,
    private val onPushVipPage: (source: String) -> Unit,
    private val onRequestOneTimeSummary: () -> Unit,
    private val onZeroQuotaFiveMinuteReached: () -> Unit = {},
    private val isVipProvider: () -> Boolean = { false },
    private val nonVipQuotaTierProvider: () -> NonVipRecordingQuotaTier = { NonVipRecordingQuotaTier.MEMBER },
    private val recordingStartRemainingMinutesProvider: () -> Int = { 1 },
    private val notesEmptyProvider: () -> Boolean = { true },
    private val transcriptionListEmptyProvider: () -> Boolean = { true },
) {

    companion object {
        /**
         * 12,600,000 ms is 210 minutes; from here the VIP countdown runs toward the 14,400,000 ms
         * (240 minute) cap that vipCountdownText counts down to.
         */
        const val WARN_TIME_FOR_VIP_MS = 12600000L
        const val MAX_TIME_LIMIT_FOR_VIP_MS = 14400000L
        /**
         * 5,400,000 ms is 90 minutes, and the non-VIP cap below, 7,200,000 ms, is 120 minutes.
         */
        const val WARN_TIME_FOR_NOVIP_MS = 5400000L
        const val MAX_TIME_LIMIT_FOR_NOVIP_MS = 7200000L
        const val OFFLINE_BUBBLE_TEXT = "没有网络了？我听不见声音"
        const val SUMMARY_WAIT_MORE_TEXT = "稍等，我需要听一会才能总结"
        const val SUMMARY_SUMMARIZING_TEXT = "正在为你总结中"
        /**
         * 300,000 ms, the same value as the 300_000L literal used for the zero-quota and promo
         * checkpoints in onTick.
         */
        const val INSUFFICIENT_SKU_THRESHOLD_MS = 5 * 60 * 1000L
        const val NO_NOTE_BUBBLE_TRIGGER_MS = 10 * 60 * 1000L
        const val GUIDANCE_BUBBLE_TRIGGER_MS = 2_000L
        const val NO_NOTE_AUTO_DISMISS_MS = 10_000L

        /** 仍有时长档位 vs 全档无时长 */
        const val VIP_SOURCE_ZX_LIMIT_HAS_QUOTA = "record_zx_limit_has_quota"
        /**
         * Passed to onPushVipPage so the VIP page receives a tag for the bubble that was tapped.
         */
        const val VIP_SOURCE_ZX_LIMIT_NO_QUOTA = "record_zx_limit_no_quota"
        const val VIP_SOURCE_DURATION_LIMIT = "record_duration_limit"
        const val VIP_SOURCE_SUMMARY_LIMIT = "record_summary_limit"
    }

    /** 摘要类型的 IP 气泡状态（用于恢复） */
    enum class SummaryBubbleMode {
        /**
         * Tracks what the summary IP shows while online; NOT_VIP_SUMMARY marks the summary
         * paywall.
         */
        NONE,
        WAIT_MORE,
        SUMMARIZING,
        NOT_VIP_SUMMARY
    }

    /** 字幕 IP 离线前的气泡快照 */
    enum class TranscriptionRestoreSnapshot {
        /**
         * Values are listed in the priority order that captureTranscriptionSnapshot tests.
         */
        NONE,
        ZX_LIMIT,
        NON_VIP_ZX_REMAINING_PROMO,
        NOT_VIP_COUNTDOWN,
        VIP_COUNTDOWN,
        NO_NOTE,
        NO_TRANSCRIPTION
    }

    /** 摘要 IP 离线前的气泡快照 */
    enum class SummaryRestoreSnapshot {
        NONE,
        WAIT_MORE,
        SUMMARIZING,
        NOT_VIP_SUMMARY
    }

    /** 会话节点状态 */
    private var hasShownZxLimit = false
    // One-shot flags: each is set the first time its bubble is triggered and is cleared only by
    // resetSessionState.
    private var hasShownNonVipZxPromoBubble = false
    private var hasShownNotVipCountdown = false
    private var hasShownVipCountdown = false
    private var hasShownNotVipSummary = false
    private var hasShownNoTranscriptionBubble = false
    private var hasShownNoNoteBubble = false
    private var hasReceivedTranscription = false
    private var hasReceivedSummaryContent = false
    private var summaryMode = SummaryBubbleMode.NONE
    private var showingNoTranscriptionGuidance = false
    // Starts at -1 so a first tick that is already past a checkpoint, for example at 6 minutes,
    // counts as crossing every checkpoint at or below it.
    private var prevTickMs = -1L
    // Latest tick time, read by the snapshot, restore and no-note code that runs outside onTick.
    private var lastTickMs = 0L
    private var transcriptionRestoreAfterOffline = TranscriptionRestoreSnapshot.NONE
    private var summaryRestoreAfterOffline = SummaryRestoreSnapshot.NONE
    // True from network loss until reconnect; this blocks summary updates and keeps the first
    // snapshot from being replaced.
    private var transcriptionOfflineHintActive = false
    private var summaryOfflineHintActive = false

    private var hasNet = true

    // The no-transcription guidance is posted here, so it runs after the current onTick call has
    // returned.
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 零配额且通道封锁中：字幕 IP 锁定在付费墙气泡，不再切换其它状态。 */
    private fun isChannelZeroQuotaPaywallLockingTranscriptionIp(): Boolean =
        AudioRecordAsrGate.isChannelUserZeroQuotaBlocked() && hasShownZxLimit && !isVipProvider()

    // Clears every flag, snapshot and tick marker, and sets hasNet back to true. The views are not
    // touched, so a visible bubble stays until something hides it.
    fun resetSessionState() {
        hasShownZxLimit = false
        hasShownNonVipZxPromoBubble = false
        hasShownNotVipCountdown = false
        hasShownVipCountdown = false
        hasShownNotVipSummary = false
        hasShownNoTranscriptionBubble = false
        hasShownNoNoteBubble = false
        hasReceivedTranscription = false
        hasReceivedSummaryContent = false
        summaryMode = SummaryBubbleMode.NONE
        showingNoTranscriptionGuidance = false
        prevTickMs = -1L
        lastTickMs = 0L
        transcriptionRestoreAfterOffline = TranscriptionRestoreSnapshot.NONE
        summaryRestoreAfterOffline = SummaryRestoreSnapshot.NONE
        transcriptionOfflineHintActive = false
        summaryOfflineHintActive = false
        hasNet = true
    }

    // Hides only the non-VIP bubbles that were triggered and clears their restore snapshots. The
    // one-shot flags stay set, so those bubbles do not come back this session. The VIP countdown
    // can still start on a later tick because isVip is read from the provider.
    fun onVipUpgraded() {
        val hadZxOrNonVipTimeLimit =
            hasShownZxLimit || hasShownNonVipZxPromoBubble || hasShownNotVipCountdown
        if (hadZxOrNonVipTimeLimit) {
            transcriptionRestoreAfterOffline = TranscriptionRestoreSnapshot.NONE
            transcriptionOfflineHintActive = false
            showingNoTranscriptionGuidance = false
            transcriptionIp.hideBubble()
            transcriptionIp.bubbleTapAction = null
        }
        val hadNonVipSummaryPaywall = hasShownNotVipSummary
        if (hadNonVipSummaryPaywall) {
            summaryRestoreAfterOffline = SummaryRestoreSnapshot.NONE
            summaryMode = SummaryBubbleMode.NONE
            summaryIp.hideBubble()
            summaryIp.bubbleTapAction = null
        }
    }

    // Only the first call does anything. It hides the bubble only when that bubble is the guidance
    // prompt, so a paywall or countdown bubble stays.
    fun onFirstTranscriptionContentReceived() {
        if (hasReceivedTranscription) return
        hasReceivedTranscription = true
        if (showingNoTranscriptionGuidance && transcriptionIp.isShowingBubble) {
            showingNoTranscriptionGuidance = false
            transcriptionIp.hideBubble()
        }
    }

    // Content arrival is recorded even while offline, so a reconnect can later choose the paywall.
    // While online, this shows the paywall once the five-minute checkpoint has passed; otherwise
    // it ends the "summarizing" bubble.
    fun onSummaryContentReceived() {
        if (!hasReceivedSummaryContent) hasReceivedSummaryContent = true
        if (!hasNet || summaryOfflineHintActive) return
        if (shouldShowNotVipSummaryNow()) {
            showNotVipSummaryIfReady()
        } else {
            if (summaryMode == SummaryBubbleMode.SUMMARIZING) {
                summaryMode = SummaryBubbleMode.NONE
                summaryIp.hideBubble()
            }
        }
    }

    // The paywall check comes first, so this bubble never replaces the paywall. Repeated polls do
    // nothing while the bubble is already in SUMMARIZING mode.
    fun onSummaryPollWillSend() {
        if (shouldShowNotVipSummaryNow()) return
        if (!hasNet || summaryOfflineHintActive) return
        if (summaryMode == SummaryBubbleMode.SUMMARIZING) return
        summaryMode = SummaryBubbleMode.SUMMARIZING
        summaryIp.showBubble(SUMMARY_SUMMARIZING_TEXT, IPCompanionView.BubbleIPAnimation.IDLE)
    }

    // Acts only on a change of connectivity. Snapshots are captured before the offline text is
    // shown, because the capture code reads isShowingBubble and would otherwise always see the
    // offline bubble.
    fun onNetworkChanged(hasNet: Boolean) {
        val previousNet = this.hasNet
        this.hasNet = hasNet
        if (previousNet && !hasNet) {
            if (!transcriptionOfflineHintActive) {
                transcriptionRestoreAfterOffline = captureTranscriptionSnapshot()
                transcriptionOfflineHintActive = true
            }
            if (!summaryOfflineHintActive) {
                summaryRestoreAfterOffline = captureSummarySnapshot()
                summaryOfflineHintActive = true
            }
            showingNoTranscriptionGuidance = false
            transcriptionIp.showBubble(OFFLINE_BUBBLE_TEXT, IPCompanionView.BubbleIPAnimation.IDLE)
            summaryIp.showBubble(OFFLINE_BUBBLE_TEXT, IPCompanionView.BubbleIPAnimation.IDLE)
        } else if (!previousNet && hasNet) {
            // Each view is hidden before its restore, so a view whose snapshot no longer qualifies
            // ends up empty.
            transcriptionOfflineHintActive = false
            showingNoTranscriptionGuidance = false
            transcriptionIp.hideBubble()
            restoreTranscriptionAfterNetwork()
            summaryOfflineHintActive = false
            summaryIp.hideBubble()
            restoreSummaryAfterNetwork()
        }
    }

    // Marks the 2-second guidance as shown so it never covers this paywall. The hasShownZxLimit
    // check makes repeated calls show the bubble only once.
    fun applyChannelUserZeroQuotaPaywallIfNeeded() {
        if (!AudioRecordAsrGate.isChannelUserZeroQuotaBlocked()) return
        hasShownNoTranscriptionBubble = true
        if (!hasShownZxLimit) {
            hasShownZxLimit = true
            showZeroQuotaLimitBubble()
        }
    }

    // The isVip default is evaluated on every call, so callers may omit it.
    fun onTick(timeMs: Long, isVip: Boolean = isVipProvider()) {
        lastTickMs = timeMs
        // While locked, only the tick markers advance. Checkpoints passed during the lock are
        // therefore not fired later.
        if (isChannelZeroQuotaPaywallLockingTranscriptionIp()) {
            prevTickMs = timeMs
            return
        }
        val nonVipTier = nonVipQuotaTierProvider()

        // Example: prevTickMs 299,000 and timeMs 300,500 cross 300,000; on the next tick
        // prevTickMs is 300,500, so the same checkpoint is not crossed again.
        fun crossed(thr: Long) = prevTickMs < thr && timeMs >= thr

        // 零配额档：累计录音达 5 分钟时通知并请求一次性总结
        if (nonVipTier == NonVipRecordingQuotaTier.ZERO && crossed(300_000L)) {
            // These callbacks fire on crossing whether or not the channel block applies or a
            // bubble is shown.
            onZeroQuotaFiveMinuteReached()
            onRequestOneTimeSummary()
        }
        // Channel-blocked users are left out here because applyChannelUserZeroQuotaPaywallIfNeeded
        // shows their bubble.
        if (nonVipTier == NonVipRecordingQuotaTier.ZERO &&
            !AudioRecordAsrGate.isChannelUserZeroQuotaBlocked() &&
            crossed(300_000L) && !hasShownZxLimit
        ) {
            hasShownZxLimit = true
            showZeroQuotaLimitBubble()
        }

        if (nonVipTier == NonVipRecordingQuotaTier.LONG_POSITIVE &&
            crossed(300_000L) && !hasShownNonVipZxPromoBubble
        ) {
            hasShownNonVipZxPromoBubble = true
            showNonVipZxRemainingPromoBubble()
        }

        // 非会员 90 分钟：IP 常驻倒计时至自动结束 120 分钟
        if (!isVip && timeMs >= WARN_TIME_FOR_NOVIP_MS) {
            // The first tick past 90 minutes shows the bubble and sets its tap action; later ticks
            // only refresh the text.
            val text = nonVipCountdownText(timeMs)
            if (hasShownNotVipCountdown) {
                transcriptionIp.updateBubbleText(text)
            } else {
                hasShownNotVipCountdown = true
                transcriptionIp.bubbleTapAction = { onPushVipPage(VIP_SOURCE_DURATION_LIMIT) }
                showingNoTranscriptionGuidance = false
                transcriptionIp.showBubble(text, IPCompanionView.BubbleIPAnimation.IDLE)
            }
        }

        // 会员 210 分钟：IP 常驻倒计时至自动结束 240 分钟
        if (isVip && timeMs >= WARN_TIME_FOR_VIP_MS) {
            // This path sets no tap action of its own.
            val text = vipCountdownText(timeMs)
            if (hasShownVipCountdown) {
                transcriptionIp.updateBubbleText(text)
            } else {
                hasShownVipCountdown = true
                showingNoTranscriptionGuidance = false
                transcriptionIp.showBubble(text, IPCompanionView.BubbleIPAnimation.IDLE)
            }
        }

        // 非会员正档：累计达 5 分钟时请求一次性总结并展示摘要付费气泡
        if ((nonVipTier == NonVipRecordingQuotaTier.SHORT_POSITIVE ||
                nonVipTier == NonVipRecordingQuotaTier.LONG_POSITIVE) &&
            crossed(INSUFFICIENT_SKU_THRESHOLD_MS)
        ) {
            // This fires for both positive tiers, so the summary paywall can follow the promo
            // bubble on the same tick.
            handleNonVipPositiveQuotaFiveMinuteCheckpoint()
        }

        // 零配额档：累计 5 分钟时展示摘要付费气泡
        if (nonVipTier == NonVipRecordingQuotaTier.ZERO &&
            crossed(300_000L) && !hasShownNotVipSummary
        ) {
            hasShownNotVipSummary = true
            showNotVipSummaryIfReady()
        }

        // 2 秒：无字幕引导
        if (crossed(GUIDANCE_BUBBLE_TRIGGER_MS) && !hasShownNoTranscriptionBubble && !hasReceivedTranscription) {
            // The conditions are checked again inside the post because transcription may arrive
            // first. While offline, NO_TRANSCRIPTION is stored only if no other snapshot is
            // pending, so the reconnect shows the guidance.
            mainHandler.post {
                if (hasShownNoTranscriptionBubble || hasReceivedTranscription) return@post
                if (!transcriptionListEmptyProvider()) return@post
                hasShownNoTranscriptionBubble = true
                if (!hasNet || transcriptionOfflineHintActive) {
                    if (transcriptionRestoreAfterOffline == TranscriptionRestoreSnapshot.NONE) {
                        transcriptionRestoreAfterOffline = TranscriptionRestoreSnapshot.NO_TRANSCRIPTION
                    }
                    return@post
                }
                showTranscriptionGuidanceBubble()
            }
        }

        // 10 分钟：无笔记提示
        if (crossed(NO_NOTE_BUBBLE_TRIGGER_MS) && !hasShownNoNoteBubble && notesEmptyProvider()) {
            // The flag is set before showing, so the no-note prompt starts at most once per
            // session even if the view cannot show it.
            hasShownNoNoteBubble = true
            // A pending NO_TRANSCRIPTION snapshot is upgraded to NO_NOTE, so the reconnect
            // restores the no-note prompt instead.
            if (!hasNet && transcriptionRestoreAfterOffline == TranscriptionRestoreSnapshot.NO_TRANSCRIPTION) {
                transcriptionRestoreAfterOffline = TranscriptionRestoreSnapshot.NO_NOTE
            }
            showNoNoteBubbleWithAutoRestore()
        }

        // Updated last so every check in this call compares against the previous tick.
        prevTickMs = timeMs
    }

    // Sets the checkpoint flag before the one-shot summary request; the paywall then appears now
    // or when summary content arrives.
    private fun handleNonVipPositiveQuotaFiveMinuteCheckpoint() {
        if (!hasShownNotVipSummary) hasShownNotVipSummary = true
        onRequestOneTimeSummary()
        showNotVipSummaryIfReady()
    }

    /** 零配额：显示录音时长付费墙气泡 */
    private fun showZeroQuotaLimitBubble() {
        // The tap action is set before showing, so a tap on the new bubble opens the no-quota VIP
        // source.
        transcriptionIp.bubbleTapAction = { onPushVipPage(VIP_SOURCE_ZX_LIMIT_NO_QUOTA) }
        showingNoTranscriptionGuidance = false
        // 通道封锁与普通零配额使用不同的气泡
        if (AudioRecordAsrGate.isChannelUserZeroQuotaBlocked()) {
            transcriptionIp.showChannelUserZeroQuotaZxLimit()
        } else {
            transcriptionIp.showZxLimit()
        }
    }

    // Remaining minutes are read from the provider at show time, including when the bubble is
    // restored later.
    private fun showNonVipZxRemainingPromoBubble() {
        transcriptionIp.bubbleTapAction = { onPushVipPage(VIP_SOURCE_ZX_LIMIT_HAS_QUOTA) }
        showingNoTranscriptionGuidance = false
        transcriptionIp.showNonVipZxRemainingPromo(recordingStartRemainingMinutesProvider())
    }

    // Does nothing until both the checkpoint and the summary content have happened.
    private fun showNotVipSummaryIfReady() {
        if (!shouldShowNotVipSummaryNow()) return
        summaryIp.bubbleTapAction = { onPushVipPage(VIP_SOURCE_SUMMARY_LIMIT) }
        summaryMode = SummaryBubbleMode.NOT_VIP_SUMMARY
        summaryIp.showNotVipSummary()
    }

    // Example: checkpoint at 5 minutes but first summary content at 6 minutes; this returns false
    // until 6 minutes, and onSummaryContentReceived then shows the paywall.
    private fun shouldShowNotVipSummaryNow(): Boolean {
        if (isVipProvider()) return false
        return hasShownNotVipSummary && hasReceivedSummaryContent
    }

    // Records which bubble the no-note question will cover, using the same priority as
    // captureTranscriptionSnapshot. The block passed to showBubble brings that bubble back only if
    // its conditions still hold.
    private fun showNoNoteBubbleWithAutoRestore() {
        val isVip = isVipProvider()
        val tier = nonVipQuotaTierProvider()
        // The zero-quota paywall counts as showing when the channel block is active or when 5
        // minutes have passed.
        val wasZx =
            hasShownZxLimit &&
                tier == NonVipRecordingQuotaTier.ZERO &&
                (AudioRecordAsrGate.isChannelUserZeroQuotaBlocked() || lastTickMs >= 300_000L)
        val wasPromo =
            !wasZx &&
                hasShownNonVipZxPromoBubble &&
                tier == NonVipRecordingQuotaTier.LONG_POSITIVE &&
                lastTickMs >= 300_000L
        val wasNotVip =
            !wasZx && !wasPromo &&
                hasShownNotVipCountdown && !isVip && lastTickMs >= WARN_TIME_FOR_NOVIP_MS
        val wasVip =
            !wasZx && !wasPromo && !wasNotVip &&
                hasShownVipCountdown && isVip && lastTickMs >= WARN_TIME_FOR_VIP_MS
        val wasGuidance =
            !wasZx && !wasPromo && !wasNotVip && !wasVip &&
                showingNoTranscriptionGuidance

        // Cleared before the question replaces the guidance, so
        // onFirstTranscriptionContentReceived will not hide the question.
        showingNoTranscriptionGuidance = false
        transcriptionIp.showBubble(
            "你一点笔记都不记是吗？",
            IPCompanionView.BubbleIPAnimation.QUESTION,
            NO_NOTE_AUTO_DISMISS_MS
        ) {
            // Values are read again here because VIP status, tier and time may have changed since
            // the question appeared.
            val finalTick = lastTickMs
            val finalVip = isVipProvider()
            val finalTierAfterTap = nonVipQuotaTierProvider()
            // If no branch matches, the transcription IP shows nothing further.
            when {
                wasZx && hasShownZxLimit &&
                    finalTierAfterTap == NonVipRecordingQuotaTier.ZERO -> showZeroQuotaLimitBubble()
                wasPromo && hasShownNonVipZxPromoBubble &&
                    finalTierAfterTap == NonVipRecordingQuotaTier.LONG_POSITIVE ->
                    showNonVipZxRemainingPromoBubble()
                wasNotVip && hasShownNotVipCountdown && !finalVip &&
                    finalTick >= WARN_TIME_FOR_NOVIP_MS -> {
                    transcriptionIp.bubbleTapAction = { onPushVipPage(VIP_SOURCE_DURATION_LIMIT) }
                    transcriptionIp.showBubble(
                        nonVipCountdownText(finalTick),
                        IPCompanionView.BubbleIPAnimation.IDLE
                    )
                }
                wasVip && hasShownVipCountdown && finalVip &&
                    finalTick >= WARN_TIME_FOR_VIP_MS -> {
                    transcriptionIp.showBubble(
                        vipCountdownText(finalTick),
                        IPCompanionView.BubbleIPAnimation.IDLE
                    )
                }
                wasGuidance && !hasReceivedTranscription && transcriptionListEmptyProvider() -> {
                    showTranscriptionGuidanceBubble()
                }
            }
        }
    }

    /** 按传入的录音时长计算距自动结束的剩余时间。 */
    private fun nonVipCountdownText(timeMs: Long): String {
        // Example: timeMs 5,430,500 gives (7,200,000 − 5,430,500) / 1000 = 1769 s by integer
        // division, formatted as 29:29. Past the cap, the value is clamped to 00:00.
        var remaining = (MAX_TIME_LIMIT_FOR_NOVIP_MS - timeMs) / 1000
        if (remaining < 0) remaining = 0
        val m = remaining / 60
        val s = remaining % 60
        return String.format(
            "单次最长可录2小时，剩余%02d:%02d自动结束",
            m, s
        )
    }

    private fun vipCountdownText(timeMs: Long): String {
        // Example: timeMs 13,000,000 gives 1400 s, formatted as 23:20.
        var remaining = (MAX_TIME_LIMIT_FOR_VIP_MS - timeMs) / 1000
        if (remaining < 0) remaining = 0
        val m = remaining / 60
        val s = remaining % 60
        return String.format(
            "单次最长可录4小时，剩余%02d:%02d自动结束",
            m, s
        )
    }

    // Returns NONE when no bubble is visible, so a dismissed bubble is not brought back. The first
    // matching case wins, and each case needs both its flag and the current tier, VIP state or
    // time.
    private fun captureTranscriptionSnapshot(): TranscriptionRestoreSnapshot {
        if (!transcriptionIp.isShowingBubble) return TranscriptionRestoreSnapshot.NONE
        val isVip = isVipProvider()
        val tier = nonVipQuotaTierProvider()
        return when {
            hasShownZxLimit &&
                tier == NonVipRecordingQuotaTier.ZERO &&
                (AudioRecordAsrGate.isChannelUserZeroQuotaBlocked() || lastTickMs >= 300_000L) ->
                TranscriptionRestoreSnapshot.ZX_LIMIT
            hasShownNonVipZxPromoBubble &&
                tier == NonVipRecordingQuotaTier.LONG_POSITIVE && lastTickMs >= 300_000L ->
                TranscriptionRestoreSnapshot.NON_VIP_ZX_REMAINING_PROMO
            hasShownNotVipCountdown && !isVip && lastTickMs >= WARN_TIME_FOR_NOVIP_MS ->
                TranscriptionRestoreSnapshot.NOT_VIP_COUNTDOWN
            hasShownVipCountdown && isVip && lastTickMs >= WARN_TIME_FOR_VIP_MS ->
                TranscriptionRestoreSnapshot.VIP_COUNTDOWN
            hasShownNoNoteBubble && lastTickMs >= NO_NOTE_BUBBLE_TRIGGER_MS ->
                TranscriptionRestoreSnapshot.NO_NOTE
            hasShownNoTranscriptionBubble && !hasReceivedTranscription ->
                TranscriptionRestoreSnapshot.NO_TRANSCRIPTION
            else -> TranscriptionRestoreSnapshot.NONE
        }
    }

    // The snapshot is consumed first, so it restores at most once. Each case checks its conditions
    // again because VIP status or tier may have changed while offline.
    private fun restoreTranscriptionAfterNetwork() {
        val snapshot = transcriptionRestoreAfterOffline
        transcriptionRestoreAfterOffline = TranscriptionRestoreSnapshot.NONE
        val isVip = isVipProvider()
        val tier = nonVipQuotaTierProvider()
        when (snapshot) {
            TranscriptionRestoreSnapshot.ZX_LIMIT -> {
                if (hasShownZxLimit &&
                    tier == NonVipRecordingQuotaTier.ZERO &&
                    (AudioRecordAsrGate.isChannelUserZeroQuotaBlocked() || lastTickMs >= 300_000L)
                ) {
                    showZeroQuotaLimitBubble()
                }
            }
            TranscriptionRestoreSnapshot.NON_VIP_ZX_REMAINING_PROMO -> {
                if (hasShownNonVipZxPromoBubble &&
                    tier == NonVipRecordingQuotaTier.LONG_POSITIVE && lastTickMs >= 300_000L
                ) {
                    showNonVipZxRemainingPromoBubble()
                }
            }
            TranscriptionRestoreSnapshot.NOT_VIP_COUNTDOWN -> {
                if (hasShownNotVipCountdown && !isVip && lastTickMs >= WARN_TIME_FOR_NOVIP_MS) {
                    transcriptionIp.bubbleTapAction = { onPushVipPage(VIP_SOURCE_DURATION_LIMIT) }
                    showingNoTranscriptionGuidance = false
                    transcriptionIp.showBubble(
                        nonVipCountdownText(lastTickMs),
                        IPCompanionView.BubbleIPAnimation.IDLE
                    )
                }
            }
            TranscriptionRestoreSnapshot.VIP_COUNTDOWN -> {
                if (hasShownVipCountdown && isVip && lastTickMs >= WARN_TIME_FOR_VIP_MS) {
                    showingNoTranscriptionGuidance = false
                    transcriptionIp.showBubble(
                        vipCountdownText(lastTickMs),
                        IPCompanionView.BubbleIPAnimation.IDLE
                    )
                }
            }
            TranscriptionRestoreSnapshot.NO_NOTE -> {
                showNoNoteBubbleWithAutoRestore()
            }
            // Guidance comes back only while nothing has been transcribed and the list is still
            // empty.
            TranscriptionRestoreSnapshot.NO_TRANSCRIPTION -> {
                if (hasShownNoNoteBubble || hasReceivedTranscription) return
                if (!transcriptionListEmptyProvider()) return
                showTranscriptionGuidanceBubble()
            }
            TranscriptionRestoreSnapshot.NONE -> Unit
        }
    }

    // Sets the flag that lets first transcription content, or the no-note question, recognize and
    // replace this bubble.
    private fun showTranscriptionGuidanceBubble() {
        showingNoTranscriptionGuidance = true
        transcriptionIp.showBubble(
            "你说吧，我来帮你记录",
            IPCompanionView.BubbleIPAnimation.IDLE
        )
    }

    // The paywall is checked before summaryMode, so a ready paywall is restored even if the mode
    // says otherwise.
    private fun captureSummarySnapshot(): SummaryRestoreSnapshot {
        if (!summaryIp.isShowingBubble) return SummaryRestoreSnapshot.NONE
        if (shouldShowNotVipSummaryNow()) return SummaryRestoreSnapshot.NOT_VIP_SUMMARY
        return when (summaryMode) {
            SummaryBubbleMode.WAIT_MORE -> SummaryRestoreSnapshot.WAIT_MORE
            SummaryBubbleMode.SUMMARIZING -> SummaryRestoreSnapshot.SUMMARIZING
            SummaryBubbleMode.NOT_VIP_SUMMARY -> SummaryRestoreSnapshot.NOT_VIP_SUMMARY
            SummaryBubbleMode.NONE -> SummaryRestoreSnapshot.NONE
        }
    }

    // Consumed first like the transcription snapshot. A paywall that no longer applies falls back
    // to the online default.
    private fun restoreSummaryAfterNetwork() {
        val snapshot = summaryRestoreAfterOffline
        summaryRestoreAfterOffline = SummaryRestoreSnapshot.NONE
        when (snapshot) {
            SummaryRestoreSnapshot.WAIT_MORE -> showSummaryIPWaitMoreBubbleIfAppropriate()
            SummaryRestoreSnapshot.SUMMARIZING -> {
                if (shouldShowNotVipSummaryNow()) {
                    showNotVipSummaryIfReady()
                } else {
                    // The mode is reset because onSummaryPollWillSend returns early when it is
                    // already SUMMARIZING.
                    summaryMode = SummaryBubbleMode.NONE
                    onSummaryPollWillSend()
                }
            }
            SummaryRestoreSnapshot.NOT_VIP_SUMMARY -> {
                if (shouldShowNotVipSummaryNow()) {
                    showNotVipSummaryIfReady()
                } else {
                    applySummaryIPDefaultAfterNetworkWhenNoSnapshot()
                }
            }
            SummaryRestoreSnapshot.NONE -> applySummaryIPDefaultAfterNetworkWhenNoSnapshot()
        }
    }

    // With no content yet, the view asks the user to keep talking; with content, it shows the
    // paywall or hides.
    private fun applySummaryIPDefaultAfterNetworkWhenNoSnapshot() {
        if (!hasNet) return
        if (!hasReceivedSummaryContent) {
            showSummaryIPWaitMoreBubbleIfAppropriate()
        } else {
            if (shouldShowNotVipSummaryNow()) {
                showNotVipSummaryIfReady()
            } else {
                summaryMode = SummaryBubbleMode.NONE
                summaryIp.hideBubble()
            }
        }
    }

    // The paywall takes precedence over the wait-more text whenever it is ready.
    private fun showSummaryIPWaitMoreBubbleIfAppropriate() {
        if (!hasNet || summaryOfflineHintActive) return
        if (shouldShowNotVipSummaryNow()) {
            showNotVipSummaryIfReady()
        } else {
            summaryMode = SummaryBubbleMode.WAIT_MORE
            summaryIp.showBubble(SUMMARY_WAIT_MORE_TEXT, IPCompanionView.BubbleIPAnimation.IDLE)
        }
    }
}
