package com.lorretia.app.ui.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Grab handle above the content card: a flat bar at morph progress 0 that bends into a
 * downward chevron as the progress reaches 1.
 */
class TiltHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val halfLength = 14f * density
    private val maxTilt = 5f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#C7C4CC")
        strokeWidth = 4f * density
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }
    private var morphProgress = 0f
    private var animator: ValueAnimator? = null

    fun setMorphProgress(progress: Float, animate: Boolean) {
        val target = progress.coerceIn(0f, 1f)
        animator?.cancel()
        if (!animate) {
            morphProgress = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(morphProgress, target).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                morphProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((halfLength * 2 + 16f * density).toInt(), widthMeasureSpec),
            resolveSize((24f * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val tilt = maxTilt * morphProgress
        canvas.drawLine(cx - halfLength, cy - tilt / 2f, cx, cy + tilt / 2f, paint)
        canvas.drawLine(cx, cy + tilt / 2f, cx + halfLength, cy - tilt / 2f, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
