/*
 * Keeps the one running sideways-shake animator for the image view, so that start can replace it
 * and cancel can stop it.
 */
package com.lorretia.app.ui.checkin

import android.animation.ObjectAnimator
import android.widget.ImageView
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.startShakeAnimation
import com.lorretia.app.ext.stopShakeAnimation

/**
 * 未签到时盲盒的左右晃动
 */
class BlindBoxAnimator(private val imageView: ImageView) {

    private var animator: ObjectAnimator? = null

    fun start() {
        // Any shake already running is stopped first, so repeated start calls never stack two
        // animators on the same view.
        cancel()
        animator = imageView.startShakeAnimation(
            duration = 1000,
            leftX = 3.dp.toFloat(),
            rightX = 3.dp.toFloat()
        )
    }

    fun cancel() {
        imageView.stopShakeAnimation(animator)
        animator = null
    }
}
