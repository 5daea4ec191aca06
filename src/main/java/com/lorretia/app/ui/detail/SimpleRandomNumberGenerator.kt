/*
 * Emits a random integer from 50 to 69 to onNumberGenerated about every 80 ms on the main thread
 * until paused or stopped, and start does nothing while it is already running.
 */
package com.lorretia.app.ui.detail

import android.os.Handler
import android.os.Looper
import kotlin.random.Random

class SimpleRandomNumberGenerator {

    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private var isRunning = false

    var onNumberGenerated: ((Int) -> Unit)? = null

    fun start() {
        if (isRunning) return
        isRunning = true
        runnable = object : Runnable {
            override fun run() {
                // If the callback itself calls pause or stop, the re-post below still happens, and
                // this check makes that later run end without emitting.
                if (!isRunning) return
                val randomNumber = Random.nextInt(50, 70)
                onNumberGenerated?.invoke(randomNumber)
                handler.postDelayed(this, 80)
            }
        }
        handler.post(runnable!!)
    }

    fun pause() {
        // The queued callback is removed so that a later start() does not leave it running.
        isRunning = false
        runnable?.let { handler.removeCallbacks(it) }
    }

    fun stop() {
        isRunning = false
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }

}
