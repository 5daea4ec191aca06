package com.lorretia.app.ui.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.ext.millisecondFormatTimeDefault
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.player.PlaybackService
import com.lorretia.app.ui.detail.player.PlaybackSession
import com.lorretia.app.ui.detail.player.SmartAudioPlayer
import com.lorretia.app.ui.detail.summary.FastSummaryFragment
import com.lorretia.app.utils.LogUtils

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    private var fastSummaryFragment: FastSummaryFragment? = null

    lateinit var audioPlayer: IAudioPlayer

    private var playbackSession: PlaybackSession? = null

    private var totalTimeMillis: Long = 0

    private var isTouchSeekbar = false

    private var lastSessionSyncMs = 0L

    private var tabAreaAnimator: ValueAnimator? = null

    private var tabAreaHidden = false

    private var tabAreaAnimating = false

    private var scrollAccumulatedDelta = 0f

    private var currentSpeed = 1.0f

    private var loopEnabled = false

    // Visible sizes of the tab area, captured the first time it is hidden (-1 = not yet captured)
    private var capsuleVisibleHeight = -1

    private var subVisibleHeight = -1

    private var capsuleVisibleMarginTop = -1

    private var subVisibleMarginTop = -1

    /**
     * Never intercepts and handles no events, so item touches pass through unchanged.
     */
    private val morphPanRvInterceptor = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = false
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    private fun setTabAreaHidden(hidden: Boolean, animated: Boolean) {
        // Returns early only when the state already matches and nothing is running; while an
        // animation runs, the same target is applied again so it restarts from the current sizes.
        if (tabAreaHidden == hidden && tabAreaAnimator?.isRunning != true) return
        tabAreaHidden = hidden

        val searchBar = viewBinding.summaryInputBar
        searchBar.setMorphProgress(if (hidden) 1f else 0f, animated)

        val capsule = viewBinding.capsuleTab
        val sub = viewBinding.subTab

        val capsuleLp = capsule.layoutParams as ViewGroup.MarginLayoutParams
        val subLp = sub.layoutParams as ViewGroup.MarginLayoutParams

        // The visible sizes are captured only on the first call, so that call must happen while
        // the tab area still has its visible layout.
        if (capsuleVisibleHeight < 0) {
            capsuleVisibleHeight = capsuleLp.height
            subVisibleHeight = subLp.height
            capsuleVisibleMarginTop = capsuleLp.topMargin
            subVisibleMarginTop = subLp.topMargin
        }

        val targetCapsuleHeight = if (hidden) 0 else capsuleVisibleHeight
        val targetSubHeight = if (hidden) 0 else subVisibleHeight
        val targetCapsuleMarginTop = if (hidden) 0 else capsuleVisibleMarginTop
        val targetSubMarginTop = if (hidden) 0 else subVisibleMarginTop

        // Cancelling also fires onAnimationEnd, which clears tabAreaAnimating and
        // scrollAccumulatedDelta before the next branch runs.
        tabAreaAnimator?.cancel()

        if (!animated) {
            capsule.alpha = if (hidden) 0f else 1f
            sub.alpha = if (hidden) 0f else 1f
            capsuleLp.height = targetCapsuleHeight
            capsuleLp.topMargin = targetCapsuleMarginTop
            subLp.height = targetSubHeight
            subLp.topMargin = targetSubMarginTop
            capsule.layoutParams = capsuleLp
            sub.layoutParams = subLp
            return
        }

        // Starts from the current params, not the stored visible sizes, so reversing mid-animation
        // continues without a jump.
        val startCapsuleHeight = capsuleLp.height
        val startSubHeight = subLp.height
        val startCapsuleMarginTop = capsuleLp.topMargin
        val startSubMarginTop = subLp.topMargin
        tabAreaAnimating = true

        tabAreaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { anim ->
                val progress = anim.animatedValue as Float
                capsule.alpha = if (hidden) (1f - progress) else progress
                sub.alpha = if (hidden) (1f - progress) else progress
                // Linear blend from start to target, e.g. start 40, target 0, progress 0.5 gives
                // 20.
                capsuleLp.height = (startCapsuleHeight + (targetCapsuleHeight - startCapsuleHeight) * progress).toInt()
                capsuleLp.topMargin = (startCapsuleMarginTop + (targetCapsuleMarginTop - startCapsuleMarginTop) * progress).toInt()
                subLp.height = (startSubHeight + (targetSubHeight - startSubHeight) * progress).toInt()
                subLp.topMargin = (startSubMarginTop + (targetSubMarginTop - startSubMarginTop) * progress).toInt()
                // The mutated params are assigned back on every frame so the new height and margin
                // take effect.
                capsule.layoutParams = capsuleLp
                sub.layoutParams = subLp
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    tabAreaAnimating = false
                    scrollAccumulatedDelta = 0f
                }
            })
            start()
        }
    }

    private fun setTotalTimeMillis(totalTimeMillis: Long) {
        // Clamped to at least 1 so the divisions by totalTimeMillis in the time listener never
        // divide by zero; a reported 0 becomes 1.
        this.totalTimeMillis = if (totalTimeMillis < 1) 1 else totalTimeMillis
        viewBinding.bottomBar.seekBar.setTotalDuration(this.totalTimeMillis)
        viewBinding.bottomBar.tvTotalTime.text = this.totalTimeMillis.millisecondFormatTimeDefault()
        viewBinding.recordPlayBar.setTotalTime(this.totalTimeMillis)
        LogUtils.i(TAG, "setTotalTimeMillis ${this.totalTimeMillis}")
    }

    @SuppressLint("SetTextI18n")
    private fun setupAudioPlayer() {
        audioPlayer = SmartAudioPlayer(this)

        setupPlaybackSession()

        audioPlayer.setOnTimeUpdateListener { rawCurrentTime, totalTime ->
            val currentTime = clampPlaybackTime(rawCurrentTime)
            // Whole percent, with the multiply done first in Long, e.g. 30_000 of 120_000 gives
            // 25.
            val rawProgress = (100 * currentTime / totalTimeMillis)
            // While the user drags the seek bar, the drag owns the progress and the current-time
            // text.
            if (!isTouchSeekbar) viewBinding.bottomBar.seekBar.setProgress(rawProgress.toInt())

            val currentTimeStr = currentTime.millisecondFormatTimeDefault()
            val totalTimeStr = totalTimeMillis.millisecondFormatTimeDefault()
            if (!isTouchSeekbar) viewBinding.bottomBar.tvCurrentTime.text = currentTimeStr
            viewBinding.bottomBar.tvTotalTime.text = totalTimeStr
            LogUtils.i(TAG, "setOnTimeUpdateListener currentTime=$currentTime totalTime=$totalTimeMillis rawCurrentTime=$rawCurrentTime")

            // 同步到继续播放条显示
            viewBinding.recordPlayBar.setCurrentTime(currentTime)
            viewBinding.recordPlayBar.setTotalTime(totalTimeMillis)
            // The 0 fallback applies while totalTimeMillis still holds its initial 0, before
            // setTotalTimeMillis runs.
            viewBinding.recordPlayBar.setProgress(
                if (totalTimeMillis > 0) currentTime.toFloat() / totalTimeMillis else 0f
            )

            if (!isTouchSeekbar) updateSeekBarAndTime(currentTime)
            // 同步到 摘要 Fragment
            fastSummaryFragment?.setCurrentTimeMs(currentTime)

            val nowMs = System.currentTimeMillis()
            // Throttles session updates to about once every 900 ms, while the UI updates on every
            // tick.
            if (nowMs - lastSessionSyncMs >= 900) {
                lastSessionSyncMs = nowMs
                playbackSession?.updatePlaybackState(
                    isPlaying = audioPlayer.isPlaying,
                    positionMs = currentTime,
                    speed = currentSpeed
                )
            }
        }

        audioPlayer.setOnPlayerStateChangeListener(object :
            IAudioPlayer.OnPlayerStateChangeListener {
            override fun onPrepared() {}
            override fun onPlaying() {
                viewBinding.recordPlayBar.setPlayState(true)
                updateSessionMetadata()
                syncMediaSession(isPlaying = true)
                // Play, pause and completion all call PlaybackService.start; onStopped and onError
                // do not.
                PlaybackService.start(this@AudioDetailV2Activity)
            }
            override fun onPaused() {
                viewBinding.recordPlayBar.setPlayState(false)
                viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_play_icon)
                syncMediaSession(isPlaying = false)
                PlaybackService.start(this@AudioDetailV2Activity)
            }
            override fun onCompleted() {
                // Looping seeks back to 0 and plays again, skipping the completed-state UI below.
                if (loopEnabled) {
                    audioPlayer.seekTo(0)
                    updateSeekBarAndTime(0L)
                    performPlayAudio()
                    return
                }
                viewBinding.recordPlayBar.setPlayState(false)
                viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_play_icon)
                viewBinding.bottomBar.seekBar.setProgress(100)
                syncMediaSession(isPlaying = false)
                PlaybackService.start(this@AudioDetailV2Activity)
            }
            override fun onStopped() {
                viewBinding.recordPlayBar.setPlayState(false)
                syncMediaSession(isPlaying = false)
            }
            override fun onError() { viewBinding.recordPlayBar.setPlayState(false) }
            override fun onReleased() {}
        })
    }

    private fun setupContentPanToMorph() {
        // Posted so the lookup runs after the ViewPager2 children exist; without a RecyclerView
        // child nothing is registered.
        viewBinding.viewPager2.post {
            val rv = viewBinding.viewPager2.getChildAt(0) as? RecyclerView ?: return@post
            rv.addOnItemTouchListener(morphPanRvInterceptor)
        }
    }

    private fun setupPlaybackSession() {
        playbackSession = PlaybackSession(
            context = this,
            callbacks = object : PlaybackSession.Callbacks {
                override fun onSessionPlay() {
                    logDetailAction("playback_remote", "action=play")
                    // The guard keeps a repeated remote play from restarting playback that is
                    // already running.
                    if (!audioPlayer.isPlaying) {
                        performPlayAudio()
                    }
                }

                override fun onSessionPause() {
                    logDetailAction("playback_remote", "action=pause")
                    if (audioPlayer.isPlaying) {
                        audioPlayer.pause()
                    }
                }

                override fun onSessionSeek(positionMs: Long) {
                    // Remote seek targets are clamped the same way as player time updates before
                    // they are applied.
                    val target = clampPlaybackTime(positionMs)
                    logDetailAction("playback_remote", "action=seek pos=$target")
                    audioPlayer.seekTo(target)
                    updateSeekBarAndTime(target)
                    syncMediaSession(isPlaying = audioPlayer.isPlaying)
                }

                override fun onSessionSkip(deltaMs: Long) {
                    logDetailAction("playback_remote", "action=skip delta=$deltaMs")
                    // Skips stay inside 0..totalTimeMillis, e.g. at 5_000 a delta of -10_000 gives
                    // 0.
                    val target = (audioPlayer.currentTime + deltaMs).coerceIn(0, totalTimeMillis)
                    audioPlayer.seekTo(target)
                    updateSeekBarAndTime(target)
                    syncMediaSession(isPlaying = audioPlayer.isPlaying)
                }

                override fun onSessionStop() {
                    logDetailAction("playback_remote", "action=stop")
                    if (audioPlayer.isPlaying) {
                        audioPlayer.pause()
                    }
                    // Stop pauses the player but does not reset the position, then stops the
                    // service.
                    PlaybackService.stop(this@AudioDetailV2Activity)
                }
            }
        )
    }

}
