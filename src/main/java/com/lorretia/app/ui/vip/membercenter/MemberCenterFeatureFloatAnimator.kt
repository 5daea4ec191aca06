/*
 * Makes two badge views bob vertically in opposite directions: the left one rises 8dp while the
 * right one sinks 8dp, and each glides back and forth without end. startIfNeeded builds and starts
 * both animators once, guarded by the started flag. stop cancels and drops them, puts both views
 * back at zero translation and clears the flag, so resume always restarts from a clean state.
 */
package com.lorretia.app.ui.vip.membercenter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.lorretia.app.ext.dp

class MemberCenterFeatureFloatAnimator(
    private val leftBadge: View,
    private val rightBadge: View
) {
    private var leftAnimator: ObjectAnimator? = null
    private var rightAnimator: ObjectAnimator? = null
    /**
     * Keeps repeated startIfNeeded calls from stacking extra animators on the same views.
     */
    private var started = false

    fun resume() {
        stop()
        startIfNeeded()
    }

    fun startIfNeeded() {
        if (started) return
        started = true
        // A negative distance sends the left badge upward while the right badge, with a positive
        // distance, moves down.
        leftAnimator = createFloatAnimator(leftBadge, (-FLOAT_DISTANCE_DP.toFloat()).dp)
        rightAnimator = createFloatAnimator(rightBadge, FLOAT_DISTANCE_DP.toFloat().dp)
        leftAnimator?.start()
        rightAnimator?.start()
    }

    fun stop() {
        leftAnimator?.cancel()
        rightAnimator?.cancel()
        leftAnimator = null
        rightAnimator = null
        leftBadge.translationY = 0f
        rightBadge.translationY = 0f
        started = false
    }

    private fun createFloatAnimator(view: View, distancePx: Float): ObjectAnimator {
        // REVERSE plays 0 to distancePx over 1800ms and then back again, so one full up-and-back
        // cycle takes 3600ms.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, distancePx).apply {
            duration = DURATION_MS
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    companion object {
        private const val DURATION_MS = 1800L
        private const val FLOAT_DISTANCE_DP = 8
    }
}
