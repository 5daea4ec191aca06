/*
 * Draws barCount rounded bars side by side, centred in the padded area, with heights taken from
 * one shared phase. setAnim records the wanted state in animating and starts or stops a single
 * infinite ValueAnimator whose updates write phase and redraw. Attach and detach cancel or restart
 * that animator from the flag, so a view that leaves the window and comes back resumes. Bars take
 * animated heights only while an animator exists; otherwise each rests at 30% of the content
 * height.
 */
package com.lorretia.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.lorretia.app.R
import kotlin.math.abs
import kotlin.math.sin

/**
 * A few vertical bars centred in the view (vwv_barCount, vwv_barWidth, vwv_barSpacing, vwv_barColor).
 * While setAnim(true) they rise and fall one after another like a level meter; otherwise they rest low.
 */
class VolumeWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val barRect = RectF()
    private val barCount: Int
    private val barWidth: Float
    private val barSpacing: Float
    private var phase = 0f
    private var animating = false
    private var animator: ValueAnimator? = null

    init {
        val density = resources.displayMetrics.density
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeWaveView, defStyleAttr, 0)
        barPaint.color = typedArray.getColor(R.styleable.VolumeWaveView_vwv_barColor, Color.parseColor("#FF3D7BFF"))
        // At least one bar, so the (barCount - 1) spacing term in the width never goes negative.
        barCount = typedArray.getInt(R.styleable.VolumeWaveView_vwv_barCount, 4).coerceAtLeast(1)
        barWidth = typedArray.getDimension(R.styleable.VolumeWaveView_vwv_barWidth, 2.5f * density)
        barSpacing = typedArray.getDimension(R.styleable.VolumeWaveView_vwv_barSpacing, 2f * density)
        typedArray.recycle()
    }

    fun setBarColor(color: Int) {
        barPaint.color = color
        invalidate()
    }

    fun setAnim(anim: Boolean) {
        animating = anim
        if (anim) start() else stop()
    }

    private fun start() {
        // Blocks a second animator on repeated setAnim(true) and any animator while detached;
        // onAttachedToWindow calls this again while animating is still set.
        if (animator != null || !isAttachedToWindow) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 900L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stop() {
        animator?.cancel()
        animator = null
        // Resetting phase and redrawing drops the bars straight back to their resting height.
        phase = 0f
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animating) start()
    }

    override fun onDetachedFromWindow() {
        // Only the animator is dropped; animating keeps the request for the next attach.
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the defaults, 4 bars of 2.5dp and 3 gaps of 2dp ask for 16dp plus padding, and the
        // height asks for 16dp plus padding; resolveSize lets the parent's specs override both.
        val wanted = (barCount * barWidth + (barCount - 1) * barSpacing).toInt() + paddingLeft + paddingRight
        val wantedHeight = (16 * resources.displayMetrics.density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        val total = barCount * barWidth + (barCount - 1) * barSpacing
        val centerY = paddingTop + contentHeight / 2f
        var left = paddingLeft + (width - paddingLeft - paddingRight - total) / 2f
        for (i in 0 until barCount) {
            val level = if (animator != null) {
                // Each bar is offset by i / barCount of a half turn, and |sin| repeats every half
                // turn, so phase running 0 to 1 is one seamless cycle. With 4 bars at phase 0 the
                // levels are 0.3, about 0.79, 1.0 and about 0.79 of the content height.
                0.3f + 0.7f * abs(sin((phase + i / barCount.toFloat()) * Math.PI)).toFloat()
            } else {
                0.3f
            }
            val half = contentHeight * level / 2f
            barRect.set(left, centerY - half, left + barWidth, centerY + half)
            // A corner radius of half the bar width rounds both ends fully.
            canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, barPaint)
            left += barWidth + barSpacing
        }
    }
}
