/*
 * Measures recording duration on the main thread, leaving out paused spans, and reports it to a
 * listener about every 500 ms. start() zeroes the counters and begins the tick loop. pause() folds
 * the running span into pauseTime and stops the ticks, resume() restarts the span from now, and
 * stop() clears everything. Elapsed time is computed as now minus startTime plus pauseTime.
 */
package com.lorretia.app.ui.audio.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class AudioRecordCountingTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var startTime: Long = 0
    private var elapsedTime: Long = 0
    /**
     * Holds the time banked before the latest resume. For example, pausing after 3000 ms stores
     * 3000, and 2000 ms after resume the next tick reports 5000.
     */
    private var pauseTime: Long = 0 // 暂停时积累的时间
    private var isRunning = false
    private var isPaused = false

    private var onTimeUpdateListener: OnTimeUpdateListener? = null

    interface OnTimeUpdateListener {
        fun onTimeUpdate(millis: Long)
    }

    fun setOnTimeUpdateListener(listener: OnTimeUpdateListener?) {
        this.onTimeUpdateListener = listener
    }

    /**
     * Reposts itself every 500 ms until pause() or stop() removes it with removeCallbacks.
     */
    private val updateRunnable = object : java.lang.Runnable {
        override fun run() {
            if (isRunning && !isPaused) {
                elapsedTime = SystemClock.elapsedRealtime() - startTime + pauseTime
                onTimeUpdateListener?.onTimeUpdate(elapsedTime)
            }
            handler.postDelayed(this, 500)
        }
    }

    /**
     * Returns the value from the last tick or pause, not a fresh clock reading.
     */
    fun getCurrentTime(): Long {
        return elapsedTime
    }

    fun start() {
        // Calling start() while paused restarts the count from zero instead of resuming.
        if (!isRunning || isPaused) {
            startTime = SystemClock.elapsedRealtime()
            pauseTime = 0
            elapsedTime = 0
            isRunning = true
            isPaused = false
            handler.post(updateRunnable)
        }
    }

    fun pause() {
        if (isRunning && !isPaused) {
            isPaused = true
            elapsedTime = SystemClock.elapsedRealtime() - startTime + pauseTime
            pauseTime = elapsedTime
            handler.removeCallbacks(updateRunnable)
        }
    }

    fun resume() {
        if (isRunning && isPaused) {
            startTime = SystemClock.elapsedRealtime()
            isPaused = false
            handler.post(updateRunnable)
        }
    }

    fun stop() {
        handler.removeCallbacks(updateRunnable)
        isRunning = false
        isPaused = false
        startTime = 0
        pauseTime = 0
        elapsedTime = 0
    }
}
