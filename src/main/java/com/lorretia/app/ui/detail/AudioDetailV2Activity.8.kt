package com.lorretia.app.ui.detail

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioUserSummaryTagEntity
import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager
import com.lorretia.app.ui.chat.ChatActivity
import com.lorretia.app.ui.chat.ChatScene
import com.lorretia.app.ui.detail.note.AudioNoteFragment
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.summary.FastSummaryFragment
import com.lorretia.app.ui.detail.transfer.AudioTransferFragment
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import kotlin.math.abs

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {
    // ── Main data ──
    private var recordingId: Int = 0
    private var detailEntity: AudioDetailEntity? = null

    // ── Pages ──
    private var transferFragment: AudioTransferFragment? = null
    private var summaryFragment: AudioSummaryFragment? = null
    private var audioNoteFragment: AudioNoteFragment? = null
    private var fastSummaryFragment: FastSummaryFragment? = null
    private val templateSummaryFragmentsBySIndex = mutableMapOf<Int, AudioSummaryFragment>()
    private var extraSummaryTags: List<AudioUserSummaryTagEntity> = emptyList()
    private var recordOuterFragments: List<Fragment> = emptyList()
    private var currentOuter: Int = 0

    // ── Playback ──
    private lateinit var audioPlayer: IAudioPlayer
    private var currentSpeed: Float = 1.0f
    private var totalTimeMillis: Long = 0L

    private fun setupRecordPlayBar() {
        val rpb = viewBinding.recordPlayBar

        // Place the bar's expanded top edge just below the nav bar once it has been laid out.
        viewBinding.navBar.post {
            // Posted so the nav bar has been measured; at density 3 the gap is 72px below its
            // bottom.
            val navBottom = viewBinding.navBar.bottom.toFloat()
            rpb.expandedTopY = navBottom + resources.displayMetrics.density * 24f
        }

        rpb.setOnMorphChanged { p -> applyExternalMorphState(p) }

        rpb.setOnPlayPauseTap {
            if (audioPlayer.isPlaying()) {
                logDetailAction("playback_pause", "source=play_bar")
                audioPlayer.pause()
            } else {
                logDetailAction("playback_play", "source=play_bar")
                performPlayAudio()
            }
        }
        // Dragging only previews the time; the player seeks when the drag is committed.
        rpb.setOnSeek { progress ->
            val previewTarget = clampPlaybackTime((totalTimeMillis * progress).toLong())
            rpb.setCurrentTime(previewTarget, true)
        }
        // The target is a share of the total length, e.g. 0.25 of 60000ms seeks to 15000ms.
        rpb.setOnSeekCommit { progress ->
            val target = clampPlaybackTime((totalTimeMillis * progress).toLong())
            logDetailAction("playback_seek", "pos=$target source=play_bar")
            audioPlayer.seekTo(target)
            updateSeekBarAndTime(target)
        }
        rpb.setOnRewindTap {
            // Rewinding never goes before 0; forwarding is clamped by clampPlaybackTime instead.
            val newPos = maxOf(0L, audioPlayer.getCurrentTime() - 5000)
            logDetailAction("playback_rewind", "to=$newPos source=play_bar")
            audioPlayer.seekTo(newPos)
            updateSeekBarAndTime(newPos)
        }
        rpb.setOnForwardTap {
            val newPos = clampPlaybackTime(audioPlayer.getCurrentTime() + 5000)
            logDetailAction("playback_forward", "to=$newPos source=play_bar")
            audioPlayer.seekTo(newPos)
            updateSeekBarAndTime(newPos)
        }
        rpb.setOnSpeedChanged { newSpeed ->
            logDetailAction("playback_speed", "speed=$newSpeed")
            currentSpeed = newSpeed
            audioPlayer.setPlaybackSpeed(newSpeed)
            // Keep the bottom-bar speed label in sync.
            viewBinding.bottomBar.tvSpeed.text = "${newSpeed}x"
        }
        rpb.setOnSettingsTap {
            logDetailAction("playback_settings_open", "")
            showPlaybackControlPanel()
        }

        // Initial sync of the speed shown on the bar.
        rpb.setSpeed(currentSpeed)
    }

    /**
     * Opens the chat for this recording once the precise transcription has finished.
     */
    private fun setupSummaryInputBar() {
        viewBinding.summaryInputBar.setOnSingleClickListener {
            // Only take clicks after the pipeline has produced stable output.
            if (detailEntity?.state != "success") {
                Toasty.show("精准转写完成后可用")
                return@setOnSingleClickListener
            }
            // recordingId defaults to 0, so a non-positive id means the recording has not been
            // loaded.
            val recId = recordingId
            if (recId <= 0) {
                Toasty.show("录音信息未就绪")
                return@setOnSingleClickListener
            }
            ChatActivity.start(this, ChatScene.AFTER_RECORDING, recordingId = recId)
        }
    }

    private fun setupTabAreaScrollHide() {
        // Attach after the pager has laid out its current page.
        viewBinding.viewPager2.post { attachScrollListenerToCurrentPage() }
    }

    /**
     * Dragging the tilt handle morphs the record play bar.
     *
     *   - Tap (UP without move): toggle between the two ends.
     *   - Drag: follows the finger; on release a fast swipe decides the direction,
     *     otherwise the offset snaps to the nearer end.
     */
    private fun setupTiltHandleDrag() {
        val density = resources.displayMetrics.density
        val expandedOffset = 120f * density
        val collapsedOffset = 0f

        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        val fastSwipeThresholdPx = 10f * density

        var downRawY = 0f
        var startOffset = 0f
        var isDragging = false
        var hasTranslated = false

        // We track the tilt offset ourselves; the handle itself does not move.
        val TILT_DURATION_MS = 250L
        var curOffset = 0f
        var animator: ValueAnimator? = null

        fun applyTiltAt(desiredOffset: Float) {
            // The offset is clamped to 0..120dp, so progress stays in 0..1; e.g. 60dp gives 0.5.
            curOffset = desiredOffset.coerceIn(collapsedOffset, expandedOffset)
            val morphProgress = curOffset / expandedOffset
            viewBinding.recordPlayBar.setMorphProgress(morphProgress)
        }

        // Starts from curOffset, so a snap interrupted midway continues from the offset last
        // shown.
        fun animateTo(target: Float) {
            animator?.cancel()
            animator = ValueAnimator.ofFloat(curOffset, target).apply {
                duration = TILT_DURATION_MS
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val v = it.animatedValue as Float
                    applyTiltAt(v)
                }
                start()
            }
        }

        // Returning true for the handled actions keeps MOVE and UP coming to this listener; any
        // other action returns false and is left unhandled.
        viewBinding.tiltHandle.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stop any running snap so the drag starts from the offset currently shown,
                    // not from the animation's target.
                    animator?.cancel()
                    downRawY = event.rawY
                    startOffset = curOffset
                    isDragging = false
                    hasTranslated = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - downRawY
                    if (!isDragging && abs(dy) > touchSlop) {
                        isDragging = true
                        hasTranslated = true
                        // Once the finger passes the slop, stop the parent from intercepting so it
                        // cannot take over the vertical drag.
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    if (isDragging) {
                        applyTiltAt(startOffset + dy)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val dy = event.rawY - downRawY
                    if (!hasTranslated) {
                        // Treat as a simple tap if they haven't dragged beyond slop threshold
                        val toOpen = curOffset > expandedOffset / 2f
                        animateTo(if (toOpen) collapsedOffset else expandedOffset)
                        v.performClick()
                    } else {
                        // "Fast" is judged by the total travel since DOWN, not by velocity: past
                        // 10dp, e.g. 30px at density 3, the direction wins over the halfway rule.
                        val fastDown  = dy >  fastSwipeThresholdPx
                        val fastUp    = dy < -fastSwipeThresholdPx
                        val openTarget = when {
                            fastDown -> expandedOffset
                            fastUp   -> collapsedOffset
                            else     -> {
                                // Otherwise snap to the nearer end.
                                if (curOffset > expandedOffset / 2f) expandedOffset else collapsedOffset
                            }
                        }
                        animateTo(openTarget)
                    }
                    isDragging = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled drag snaps to the nearer end; a cancel without a drag leaves the
                    // offset where it is.
                    if (isDragging) {
                        val wasOpen = curOffset > expandedOffset / 2f
                        animateTo(if (wasOpen) expandedOffset else collapsedOffset)
                    }
                    isDragging = false
                }
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    fun setupViewPager(autoSummary: Boolean = false) {
        // Nothing is built until the detail has loaded; a null entity leaves the pager untouched.
        val entity = detailEntity ?: return
        // Summary starts right away when asked for or when the recording entry calls for it.
        val autoTriggerSummary = autoSummary || shouldAutoSummaryImmediatelyForRecordingEntry(entity)

        transferFragment = AudioTransferFragment.newInstance(entity)
        summaryFragment = AudioSummaryFragment.newInstance(entity)
        audioNoteFragment = AudioNoteFragment.newInstance(entity)
        fastSummaryFragment = FastSummaryFragment.newInstance(entity)

        // Fragments are recreated on every call, so template pages and tags from a previous build
        // are dropped first.
        templateSummaryFragmentsBySIndex.clear()
        extraSummaryTags = emptyList()

        // First build base outers; rebuildSummaryOuterFragments then fills in summary.
        recordOuterFragments = if (shouldShowMeetingNoteTab()) {
            listOf(audioNoteFragment as Fragment, transferFragment as Fragment)
        } else {
            listOf(transferFragment as Fragment)
        }
        rebuildSummaryOuterFragments()

        // Now build adapter + initial state using current display tabs.
        rebuildFlatAdapter(initialGlobalIndex = null)

        viewBinding.subTab.setOnTabChanged { localIdx ->
            viewBinding.viewPager2.setCurrentItem(toGlobalIndex(currentOuter, localIdx), true)
        }
        viewBinding.subTab.setOnPlusTap {
            // Tapping + also counts as handling the template guide.
            RecordPromptGuideManager.Template.markHandled()
            viewBinding.templateGuide.hide()
            onAddSummaryTemplateTapped()
        }
        viewBinding.subTab.setOnCaretTap { showSummaryTabMenu() }

        // The initial tab is chosen only after the adapter exists, so swapToOuter has pages to
        // select.
        val (initialOuter, initialLocal) = resolveInitialDetailTab(entity, autoTriggerSummary)
        swapToOuter(initialOuter, initialLocal)

        // Only one start path runs: an immediate summary, or the path that may run ZX first.
        if (autoTriggerSummary) {
            autoSummaryForRecordingEntry()
        } else {
            maybeStartAutoZxThenSummaryForRecordingEntry(entity)
        }

        refreshSummaryInputBarForCurrentTab()
        loadUserSummaryTagsAndApply()
    }

    private fun shareAudio() {
        // A remote recording is downloaded and shared; only without a URL is the local file
        // shared, and only if it exists.
        val url = detailEntity?.recordingUrl ?: ""
        if (url.isNotEmpty()) {
            ShareUtils.downloadAndShareFile(
                this,
                url,
                detailEntity?.recordingName ?: ""
            )
        } else {
            val filePath = findAudioFile()
            if (filePath.exists()) {
                ShareUtils.shareFile(this, filePath, "")
            }
        }
        // The event is logged even when neither branch shares anything.
        TalkingDataAnalytics.onEvent(this, "transcription_share_click", mapOf("share_way" to "分享文件"))
    }
}
