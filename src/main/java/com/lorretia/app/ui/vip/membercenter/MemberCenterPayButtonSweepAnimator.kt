/*
 * Runs a repeating light sweep across a pay button. Each second the sweep image slides linearly
 * from 67dp left of the button to its right edge, then restarts from the left. updateEnabled
 * starts the sweep only when it is active and the button has a laid-out width. Otherwise it stops
 * the sweep, which cancels the animation, parks the image off to the left and hides it.
 */
package com.lorretia.app.ui.vip.membercenter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.lorretia.app.ext.dp

class MemberCenterPayButtonSweepAnimator(
    private val button: View,
    private val sweepView: ImageView
) {
    private var animator: ObjectAnimator? = null

    fun startIfNeeded() {
        // Prevents a second animator from being created while one is already running.
        if (animator?.isRunning == true) return
        // The width is read once at start, so a later resize does not move the end point until the
        // sweep is restarted.
        val width = button.width.toFloat()
        sweepView.visibility = View.VISIBLE
        animator = ObjectAnimator.ofFloat(
            sweepView,
            View.TRANSLATION_X,
            -SWEEP_WIDTH_DP.dp.toFloat(),
            width
        ).apply {
            duration = SWEEP_DURATION_MS
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        sweepView.translationX = -SWEEP_WIDTH_DP.dp.toFloat()
        sweepView.visibility = View.GONE
    }

    fun updateEnabled(active: Boolean) {
        if (!active || button.width <= 0) {
            stop()
            return
        }
        startIfNeeded()
    }

    private companion object {
        const val SWEEP_DURATION_MS = 1000L
        const val SWEEP_WIDTH_DP = 67
    }
}
