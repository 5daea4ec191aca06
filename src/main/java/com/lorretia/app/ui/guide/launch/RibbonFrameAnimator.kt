/*
 * Plays an image sequence once on an ImageView, driven by Choreographer frame callbacks. start
 * shows the first frame, records the time and posts the callback. Each frame then picks its image
 * from elapsed time, which skips late frames instead of slowing down, and the animation ends on
 * the last image.
 */
package com.lorretia.app.ui.guide.launch

import android.view.Choreographer
import android.widget.ImageView

class RibbonFrameAnimator(private val imageView: ImageView, private val frameIds: IntArray, fps: Int = 40) {
    private val frameIntervalNanos = 1_000_000_000L / fps
    private var running = false
    private var startTimeNanos = 0L
    private var lastFrameIndex = -1

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            val elapsed = frameTimeNanos - startTimeNanos
            // At 40 fps, 60 ms elapsed gives index 2; the clamp keeps early timestamps at 0 and
            // holds the last frame.
            val idx = (elapsed / frameIntervalNanos).toInt().coerceIn(0, frameIds.size - 1)
            if (idx != lastFrameIndex) {
                imageView.setImageResource(frameIds[idx])
                lastFrameIndex = idx
            }
            if (idx >= frameIds.size - 1) {
                running = false
                return
            }
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    fun start() {
        if (running) return
        if (frameIds.isEmpty()) return
        running = true
        imageView.setImageResource(frameIds[0])
        lastFrameIndex = 0
        startTimeNanos = System.nanoTime()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun stop() {
        running = false
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }
}
