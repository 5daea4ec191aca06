/*
 * Plays audio through an IjkMediaPlayer that is created per path and prepared asynchronously,
 * either starting by itself or waiting for startPreloaded. A repeat play or preload call for a
 * path that is already prepared reuses the player. A seek requested before preparation survives
 * player rebuilds and is applied in the prepared callback. The completion and error callbacks stop
 * the progress loop but keep the player, and a main-thread handler reports position and duration
 * every 100 ms while playing.
 */
package com.lorretia.app.ui.detail.player

import android.os.Handler
import android.os.Looper
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class IjkAudioPlayer : IAudioPlayer {

  companion object {
    private const val PROGRESS_UPDATE_INTERVAL_MS = 100L

    // 播放完成回调
    private fun handlePlaybackCompletion(audioPlayer: IjkAudioPlayer, player: IMediaPlayer) {
      audioPlayer.stopProgress()
      audioPlayer.onPlayerStateChangeListener?.onCompleted()
    }

    // 播放错误回调
    private fun handlePlaybackError(
      audioPlayer: IjkAudioPlayer,
      player: IMediaPlayer,
      what: Int,
      extra: Int
    ): Boolean {
      audioPlayer.stopProgress()
      audioPlayer.onPlayerStateChangeListener?.onError()
      // Returning false tells the player the error was not handled.
      return false
    }
  }

  private val handler = Handler(Looper.getMainLooper())

  // 定时任务，用于更新播放进度
  private val progressRunnable = object : Runnable {
    override fun run() {
      // The loop ends by itself when player is null, because it reposts only inside this block.
      player?.let { p ->
        if (p.isPlaying) {
          onTimeUpdateListener?.invoke(
            p.currentPosition,
            p.duration
          )
        }
        handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS)
      }
    }
  }

  private var player: IjkMediaPlayer? = null
  private var isPrepared = false
  private var currentPath: String? = null
  private var onPlayerStateChangeListener: IAudioPlayer.OnPlayerStateChangeListener? = null
  private var onTimeUpdateListener: ((Long, Long) -> Unit)? = null
  private var speed: Float = 1.0f
  /**
   * -1 means no pending seek; a value of 0 or more is the target position in ms.
   */
  private var pendingSeekPosition: Long = -1L

  override fun setOnPlayerStateChangeListener(listener: IAudioPlayer.OnPlayerStateChangeListener) {
    onPlayerStateChangeListener = listener
  }

  override fun seekTo(position: Long) {
    val target = if (position < 0) 0L else position
    if (isPrepared && player != null) {
      player?.seekTo(target)
    } else {
      pendingSeekPosition = target
    }
  }

  override fun play(path: String) {
    // A prepared player for the same path is restarted without reloading and without touching the
    // pending seek.
    if (currentPath == path && isPrepared) {
      player?.start()
      startProgress()
      onPlayerStateChangeListener?.onPlaying()
      return
    }

    // The pending seek is saved around releaseInternal, so a seekTo(30000) made before play is
    // still applied as 30000 ms once the new player prepares.
    val pendingSeek = pendingSeekPosition
    releaseInternal(clearPendingSeek = false)
    pendingSeekPosition = pendingSeek
    currentPath = path
    initPlayer(path, autoPlay = true)
  }

  override fun preload(path: String) {
    // Already prepared for this path, so there is nothing to reload.
    if (currentPath == path && isPrepared) return

    val pendingSeek = pendingSeekPosition
    releaseInternal(clearPendingSeek = false)
    pendingSeekPosition = pendingSeek
    currentPath = path
    initPlayer(path, autoPlay = false)
  }

  override fun startPreloaded(path: String) {
    if (isPrepared && currentPath == path) {
      player?.start()
      startProgress()
      onPlayerStateChangeListener?.onPlaying()
    } else {
      play(path)
    }
  }

  override fun pause() {
    player?.pause()
    // Polling stops here and restarts in resume.
    stopProgress()
    onPlayerStateChangeListener?.onPaused()
  }

  override fun stop() {
    player?.stop()
    stopProgress()
    onPlayerStateChangeListener?.onStopped()
  }

  override fun release() {
    stopProgress()
    releaseInternal(clearPendingSeek = true)
    onPlayerStateChangeListener?.onReleased()
  }

  override fun setOnTimeUpdateListener(listener: (Long, Long) -> Unit) {
    onTimeUpdateListener = listener
  }

  override fun setPlaybackSpeed(speed: Float) {
    this.speed = speed
    player?.setSpeed(speed)
  }

  override fun getCurrentTime(): Long = player?.currentPosition ?: 0L

  override fun getDurationMillis(): Long =
    player?.duration?.takeIf { it > 0L } ?: 0L

  override fun isPlaying(): Boolean = player?.isPlaying == true

  override fun resume() {
    player?.start()
    player?.setSpeed(speed)
    startProgress()
    onPlayerStateChangeListener?.onPlaying()
  }

  private fun initPlayer(path: String, autoPlay: Boolean) {
    player = IjkMediaPlayer().apply {
      // mediacodec 0 keeps hardware decoding off, and start-on-prepared follows autoPlay, so a
      // preloaded player stays idle after preparing.
      setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L)
      setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", if (autoPlay) 1L else 0L)
      setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L)
      setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "accurate-seek-timeout", 10000L)
      // 16 * 1024 caps the buffer at 16384 bytes.
      setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 16 * 1024L)
      setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L)
      setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L)
      setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000L)

      // Paths starting with http, which includes https, go to the player unchanged; anything else
      // becomes an absolute file path, so a relative name is resolved against the working
      // directory.
      if (path.startsWith("http")) {
        dataSource = path
      } else {
        dataSource = File(path).absolutePath
      }
      setSpeed(speed)

      setOnPreparedListener { mp ->
        isPrepared = true
        // Inside apply, seekTo and setSpeed resolve to the IjkMediaPlayer itself rather than this
        // class's seekTo, so the pending value is applied directly.
        pendingSeekPosition.takeIf { it >= 0 }?.let { pos ->
          seekTo(pos)
          pendingSeekPosition = -1L
        }
        setSpeed(speed)
        onPlayerStateChangeListener?.onPrepared()
        // Duration is floored at 0, so a negative value is passed on as 0.
        onTimeUpdateListener?.invoke(mp.currentPosition, mp.duration.coerceAtLeast(0L))
        // With autoPlay the player may already be started by start-on-prepared; start is called
        // anyway, and onPlaying is reported only from here, after preparation.
        if (autoPlay) {
          mp.start()
          startProgress()
          onPlayerStateChangeListener?.onPlaying()
        }
      }
      setOnCompletionListener { mp -> handlePlaybackCompletion(this@IjkAudioPlayer, mp) }
      setOnErrorListener { mp, what, extra -> handlePlaybackError(this@IjkAudioPlayer, mp, what, extra) }
      // Preparation is asynchronous, so isPrepared stays false and seeks are queued until the
      // prepared callback runs.
      prepareAsync()
    }
  }

  private fun releaseInternal(clearPendingSeek: Boolean = true) {
    // Does not stop the progress loop; that is left to callers, or to the loop finding player
    // null.
    player?.release()
    player = null
    isPrepared = false
    if (clearPendingSeek) {
      pendingSeekPosition = -1L
    }
  }

  private fun startProgress() {
    handler.post(progressRunnable)
  }

  private fun stopProgress() {
    handler.removeCallbacks(progressRunnable)
  }
}
