/*
 * Common contract for the ExoPlayer and ijk players: load with play or preload, control with
 * pause, resume, seekTo and stop, and observe through a state listener and a (position, duration)
 * time listener in ms.
 */
package com.lorretia.app.ui.detail.player

interface IAudioPlayer {

    interface OnPlayerStateChangeListener {
        fun onPrepared()
        fun onPlaying()
        fun onPaused()
        fun onCompleted()
        fun onError()
        fun onStopped()
        fun onReleased()
    }

    fun seekTo(position: Long)

    fun play(path: String)
    fun preload(path: String)
    fun startPreloaded(path: String)
    fun pause()
    fun stop()
    fun release()
    fun setOnPlayerStateChangeListener(listener: OnPlayerStateChangeListener)
    fun setOnTimeUpdateListener(listener: (Long, Long) -> Unit)
    fun setPlaybackSpeed(speed: Float)
    fun resume()

    fun getCurrentTime(): Long
    fun isPlaying(): Boolean

    /** 可读时长时返回毫秒数，否则返回 0。 */
    fun getDurationMillis(): Long = 0L
}
