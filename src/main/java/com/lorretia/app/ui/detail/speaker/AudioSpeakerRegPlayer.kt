/*
 * Plays one clip at a time and tells a listener when it ends or fails. play stops any current clip
 * and prepares a new MediaPlayer asynchronously; handlePrepared clamps start and length, and
 * startPlayback seeks, starts and posts a main-thread timeout. Completion, timeout, errors and
 * explicit stops all go through stopWithCallback, which cancels pending posts, releases the
 * player, notifies and forgets the listener.
 */
package com.lorretia.app.ui.detail.speaker

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * 播放器说明：
 * - {@param startTimeMs} 切入点，默认从这个位置开始播放
 * - {@param durationMs} 播放时长，超过总时长容错处理，从 {@param startTimeMs} 开始播放到总时长
 * - 通过{@link OnPlaybackListener}监听播放错误和播放结束通知驱动UI
 */
object AudioSpeakerRegPlayer {
    private val handler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var currentListener: OnPlaybackListener? = null
    private var stopRunnable: Runnable? = null
    /**
     * Start of the most recent request, with -1 before any. It lets a repeat play call for the
     * same clip act as a toggle.
     */
    private var lastStartTimeMs = -1

    /**
     * @param context 上下文
     * @param url 播放源地址，
     * @param startTimeMs 切入点，默认播放 {@param startTimeMs} 开始
     * @param durationMs 播放时长
     * @param listener 回调
     */
    fun play(context: Context, url: String, startTimeMs: Int, durationMs: Int, listener: OnPlaybackListener) {
        // isPlaying is false while the player is still preparing, so a repeat call before sound
        // starts restarts the clip instead of stopping it.
        if (isPlaying && startTimeMs == lastStartTimeMs) {
            // 同一片段正在播放时再次调用则停止
            stop()
            return
        }
        else {
            lastStartTimeMs = startTimeMs
        }
        // Stopping here fires the previous listener's onCompletion, so the old caller's UI resets
        // before the new listener is installed.
        stop()
        currentListener = listener

        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.apply {
                setDataSource(context, Uri.parse(url))
                setOnPreparedListener { handlePrepared(it, startTimeMs, durationMs) }
                setOnCompletionListener { stopWithCallback(true, null) }
                setOnErrorListener { mp, what, extra -> onPlaybackError(what, extra, mp) }
                prepareAsync()
            }
        }
        catch (e: Exception) {
            stopWithCallback(true, "Init error: ${e.localizedMessage}")
        }
    }

    val isPlaying get() = mediaPlayer?.isPlaying ?: false
    val currentPosition get() = mediaPlayer?.currentPosition ?: 0

    private fun AudioSpeakerRegPlayer.onPlaybackTimeout() {
        stopWithCallback(true, null)
    }

    private fun AudioSpeakerRegPlayer.onPlaybackError(what: Int, extra: Int, mp: MediaPlayer): Boolean {
        stopWithCallback(true, "Playback error [$what,$extra]")
        // Returning true marks the error handled, so MediaPlayer does not also invoke the
        // completion listener.
        return true
    }

    /**
     * 资源请求回调，在 play 中配置
     */
    private fun AudioSpeakerRegPlayer.handlePrepared(mp: MediaPlayer, startTimeMs: Int, durationMs: Int) {
        val totalDuration = mp.duration

        // 时长边界容错
        val safeStart = startTimeMs.coerceIn(0, totalDuration)
        var maxDuration = totalDuration - safeStart
        if (maxDuration < 0) maxDuration = 0

        // 起始点超过总时长判定
        if (safeStart >= totalDuration) {
            stopWithCallback(true, "Start time exceeds audio duration")
            return
        }

        // 判断播放时长是否超限
        if (durationMs > maxDuration) {
            // 播放到结尾停止
            startPlayback(mp, safeStart, maxDuration)
        } else {
            // 播放设置时长
            startPlayback(mp, safeStart, if (durationMs < 0) 0 else durationMs)
        }
    }

    private fun AudioSpeakerRegPlayer.startPlayback(mp: MediaPlayer, startPos: Int, duration: Int) {
        try {
            mp.seekTo(startPos)
            mp.start()
            // 播放指定时长后停止，回调在 onPlaybackTimeout 中触发
            stopRunnable = Runnable { onPlaybackTimeout() }
            // A duration of 0 stops at once. Any later stopWithCallback removes this runnable.
            handler.postDelayed(stopRunnable!!, duration.toLong())
        } catch (e: IllegalStateException) {
            stopWithCallback(true, "Playback failed: ${e.message}")
        }
    }

    private fun AudioSpeakerRegPlayer.stopWithCallback(triggerCallback: Boolean, errorMessage: String?) {
        // 取消延迟任务
        handler.removeCallbacksAndMessages(null)

        mediaPlayer?.run {
            try {
                if (isPlaying) stop()
                release()
            } catch (e: Exception) {
                currentListener?.onError("Stop failed: ${e.message}")
            }
            mediaPlayer = null
        }

        if (triggerCallback) {
            when {
                errorMessage != null -> currentListener?.onError(errorMessage)
                else -> currentListener?.onCompletion()
            }
        }
        // Clearing the listener keeps later stops from notifying a caller whose clip already
        // ended.
        currentListener = null
    }

    fun release() {
        // Through stop, release also fires the current listener's onCompletion.
        stop()
        handler.removeCallbacksAndMessages(null)
    }

    fun stop() {
        stopWithCallback(true, null)
    }

    // region 监听器

    interface OnPlaybackListener {
        fun onCompletion()
        fun onError(message: String)
    }
    // endregion
}
