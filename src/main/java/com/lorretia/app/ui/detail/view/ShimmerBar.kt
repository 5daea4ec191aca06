/*
 * Draws a fixed-height, rounded light-grey bar with a translucent white strip that slides across
 * it and back. The bar's width is a fraction of the width offered by its parent, with a 60dp
 * minimum. startShimmer drives highlightProgress from 0 to 1 and back through a repeating animator
 * and redraws on each frame. onDraw maps that progress to the strip's x position. stopShimmer
 * cancels the animation and returns the strip to its start position.
 */
package com.lorretia.app.ui.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

/**
 * 思考态骨架屏：**浅灰底柱条**，**半透明白色高亮窄条**在柱条内来回滑动。
 */
internal class ShimmerBar(
    context: Context,
    private val widthFactor: Float,
    private val durationMs: Long,
    private val delayMs: Long,
) : View(context) {

    private val density = resources.displayMetrics.density
    /** 柱体高度 14dp */
    private val barH = (14 * density).toInt()
    private val trackColor = Color.parseColor("#E8EAED")
    private val highlightColor = Color.parseColor("#6BFFFFFF")

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = trackColor
    }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = highlightColor
    }
    private val rectTrack = RectF()
    private val rectHighlight = RectF()
    private var highlightProgress = 0f
    private var animator: ValueAnimator? = null

    init {
        // These default params give the bar its 14dp height when it is added to a LinearLayout
        // without params.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            barH,
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectTrack.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val minW = (60 * density).toInt()
        // Example: a 300px parent with widthFactor 0.5 gives 150px. At density 2, the 60dp minimum
        // raises anything below 120px to 120px.
        val computedWidth = (parentWidth * widthFactor).toInt().coerceAtLeast(minW)
        setMeasuredDimension(computedWidth, barH)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        canvas.drawRoundRect(rectTrack, radius, radius, trackPaint)

        // 高亮窄条，宽度至少 28dp，按进度从左外侧移动到右外侧
        val w = width.toFloat()
        // Example: for w = 300, slitW = 126 and startX = -44.1. At progress 1, x = -44.1 + 388.2 =
        // 344.1, so the strip starts 35% off the left edge and ends fully past the right edge.
        val slitW = (w * 0.42f).coerceAtLeast(28f * density)
        val startX = -slitW * 0.35f
        val x = startX + (w + slitW * 0.7f) * highlightProgress
        rectHighlight.set(x, 0f, x + slitW, height.toFloat())

        canvas.save()
        // Clipping to the track keeps the strip's overhanging parts from being drawn outside the
        // bar.
        canvas.clipRect(rectTrack)
        canvas.drawRoundRect(rectHighlight, radius, radius, highlightPaint)
        canvas.restore()
    }

    fun startShimmer() {
        // Stopping first means repeated calls replace the animator instead of running two at once.
        stopShimmer()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs
            // startDelay applies only to the first run, and the repeats follow each other without
            // a pause.
            startDelay = delayMs
            repeatCount = ValueAnimator.INFINITE
            // REVERSE makes the strip sweep forward and then back, and each leg takes durationMs.
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                highlightProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShimmer() {
        animator?.cancel()
        animator = null
        // Resetting progress to 0 leaves the idle frame with the strip at its leftmost position.
        highlightProgress = 0f
        invalidate()
    }
}
