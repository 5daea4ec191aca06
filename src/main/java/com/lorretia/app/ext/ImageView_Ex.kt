/*
 * ImageView extensions that load images and GIFs through ImageLoader, plus a looping horizontal
 * shake animation. Every loader first checks that the view's context is still usable and returns
 * silently for a finishing or destroyed Activity or a null source. startShakeAnimation returns the
 * running animator, which the caller keeps and later passes to stopShakeAnimation.
 */
package com.lorretia.app.ext

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Size
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorretia.app.utils.ImageLoader

/**
 * A null context fails the check, and any context that is not an Activity passes without further
 * checks.
 */
fun checkContextValidForGlide(context: Context?): Boolean {
    if (context == null) return false

    if (context is Activity) {
        if (context.isFinishing || context.isDestroyed) return false
    }
    return true
}

fun ImageView.gif(url: String?, count: Int = -1) {
    if (!checkContextValidForGlide(context)) return
    if (url != null) {
        ImageLoader.loadGif(this, url, count)
    }
}

fun ImageView.gif(uri: Uri?, count: Int = -1) {
    if (!checkContextValidForGlide(context)) return
    if (uri != null) {
        ImageLoader.loadGif(this, uri, count)
    }
}

fun ImageView.image(url: String?) {
    if (!checkContextValidForGlide(context)) return
    if (url != null) {
        ImageLoader.load(this, url)
    }
}

fun ImageView.image(uri: Uri?) {
    if (!checkContextValidForGlide(context)) return
    if (uri != null) {
        ImageLoader.load(this, uri)
    }
}

fun ImageView.imageCrossFade(url: String?) {
    if (!checkContextValidForGlide(context)) return
    if (url != null) {
        // The cross-fade lasts 300 ms.
        val transition = DrawableTransitionOptions().crossFade(300)
        ImageLoader.load(this, url, null, transition)
    }
}

fun ImageView.image(url: String?, size: Size) {
    if (!checkContextValidForGlide(context)) return
    if (url != null) {
        ImageLoader.load(this, url, size)
    }
}

fun ImageView.startShakeAnimation(
    duration: Long = 1000,
    leftX: Float = 0f,
    rightX: Float = 0f,
    startDelay: Long = 0
): ObjectAnimator {
    // The keyframes run from -leftX to rightX and back to -leftX; with leftX and rightX both 10,
    // the view swings between -10 and 10 pixels. The default of 0 for both means no movement.
    return ObjectAnimator.ofFloat(
        this,
        "translationX",
        -leftX,
        rightX,
        -leftX
    ).apply {
        this.duration = duration
        interpolator = LinearInterpolator()
        this.startDelay = startDelay
        // The animation repeats until it is cancelled, so the returned animator is the only handle
        // for stopping it.
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
        start()
    }
}

fun ImageView.stopShakeAnimation(animator: ObjectAnimator?) {
    animator?.cancel()
    // Cancelling leaves the view at whatever offset it had reached, so translationX is reset to 0.
    translationX = 0f
}
