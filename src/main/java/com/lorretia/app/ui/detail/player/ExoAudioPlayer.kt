/*
 * Plays audio through an ExoPlayer that is rebuilt on every play or preload call and torn down on
 * completion or release. Callers set the listeners, then call play, or preload followed by
 * startPreloaded. A seek made before the player is ready is kept and applied when it reaches
 * READY. A main-thread handler polls the position every 100 ms and passes it, with the duration,
 * to the time listener while playing.
 */
package com.lorretia.app.ui.detail.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters

class ExoAudioPlayer(private val context: Context) : IAudioPlayer {

    /**
     * Runs on the main looper, so progress ticks and the listener calls they trigger run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var player: ExoPlayer? = null
    private var isPrepared = false
    private var currentPath: String? = null
    private var onPlayerStateChangeListener: IAudioPlayer.OnPlayerStateChangeListener? = null
    private var onTimeUpdateListener: ((Long, Long) -> Unit)? = null
    private var speed: Float = 1.0f
    /**
     * -1 means no seek is waiting; any value of 0 or more is a position in ms to apply at
     * STATE_READY.
     */
    private var pendingSeekPosition: Long = -1L

    /**
     * Reposts itself only while a player exists, so it stops on its own once player is null; while
     * paused it keeps polling but reports nothing.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player?.let { p ->
                if (p.isPlaying) {
                    onTimeUpdateListener?.invoke(p.currentPosition, p.duration)
                }
                handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS)
            }
        }
    }

    override fun getCurrentTime(): Long = player?.currentPosition ?: 0L

    /**
     * ExoPlayer reports an unknown duration as a negative value, which this maps to 0.
     */
    override fun getDurationMillis(): Long = player?.duration?.takeIf { it > 0 } ?: 0L

    override fun isPlaying(): Boolean = player?.isPlaying == true

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // READY can recur after buffering or seeking, so onPrepared and the immediate tick
                // may fire more than once per load.
                Player.STATE_READY -> {
                    isPrepared = true
                    pendingSeekPosition.takeIf { it >= 0 }?.let { pos ->
                        player?.seekTo(pos)
                        pendingSeekPosition = -1L
                    }
                    onPlayerStateChangeListener?.onPrepared()
                    onTimeUpdateListener?.invoke(player?.currentPosition ?: 0L, player?.duration ?: 0L)
                }
                Player.STATE_ENDED -> {
                    stopProgress()
                    // The player is released at the end, so resume after completion does nothing
                    // until play or startPreloaded builds a new one.
                    releaseInternal()
                    onPlayerStateChangeListener?.onCompleted()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            stopProgress()
            onPlayerStateChangeListener?.onError()
        }
    }

    override fun seekTo(position: Long) {
        // Negative positions clamp to 0, e.g. seekTo(-500) seeks to 0.
        val target = if (position < 0) 0L else position
        if (isPrepared && player != null) {
            player?.seekTo(target)
        } else {
            pendingSeekPosition = target
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun play(path: String) {
        // releaseInternal leaves pendingSeekPosition untouched, so a seek requested before this
        // call is applied once the new player is ready.
        releaseInternal()
        currentPath = path

        player = ExoPlayer.Builder(context)
            .build()
            .apply {
                setSeekParameters(SeekParameters.EXACT)
                setMediaItem(MediaItem.fromUri(path))
                prepare()
                playWhenReady = true
                setPlaybackSpeed(speed)
                addListener(listener)
            }

        startProgress()
        // Reported at once, before the media is ready.
        onPlayerStateChangeListener?.onPlaying()
    }

    override fun preload(path: String) {
        // The new player prepares with playWhenReady left false, so it loads and waits for
        // startPreloaded.
        releaseInternal()

        currentPath = path

        player = ExoPlayer.Builder(context)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(path))
                prepare()
                addListener(listener)
            }
    }

    override fun startPreloaded(path: String) {
        // Only a ready player for the same path is started in place; anything else goes through
        // play, which rebuilds the player.
        if (isPrepared && currentPath == path) {
            player?.playWhenReady = true
            startProgress()
            onPlayerStateChangeListener?.onPlaying()
        } else {
            play(path)
        }
    }

    override fun pause() {
        // Progress polling keeps running and simply reports nothing while not playing.
        player?.pause()
        onPlayerStateChangeListener?.onPaused()
    }

    override fun stop() {
        player?.stop()
        onPlayerStateChangeListener?.onStopped()
    }

    override fun release() {
        stopProgress()
        releaseInternal()
        onPlayerStateChangeListener?.onReleased()
    }

    override fun setOnPlayerStateChangeListener(listener: IAudioPlayer.OnPlayerStateChangeListener) {
        onPlayerStateChangeListener = listener
    }

    override fun setOnTimeUpdateListener(listener: (Long, Long) -> Unit) {
        onTimeUpdateListener = listener
    }

    override fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
        player?.setPlaybackSpeed(speed)
    }

    override fun resume() {
        player?.play()
        onPlayerStateChangeListener?.onPlaying()
        startProgress()
    }

    private fun releaseInternal() {
        stopProgress()
        player?.release()
        player = null
        isPrepared = false
    }

    private fun startProgress() {
        // Each call posts another copy of the runnable; removeCallbacks in stopProgress clears
        // every pending copy.
        handler.post(progressRunnable)
    }

    private fun stopProgress() {
        handler.removeCallbacks(progressRunnable)
    }

    companion object {
        private const val PROGRESS_UPDATE_INTERVAL_MS = 100L
    }
}
