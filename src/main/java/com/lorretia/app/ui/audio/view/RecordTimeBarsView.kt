/*
 * Draws a row of 15 thin rounded bars whose heights wobble while animation runs and ease back to a
 * flat rest height when stopped. startAnimating posts a Runnable that runs every animation frame.
 * Each frame, tickIfDue picks new random target heights once every 140 ms, and
 * interpolateAndInvalidate eases currentHeights from the start heights toward those targets and
 * redraws. stopAnimating ends the frame loop and runs a 250 ms ValueAnimator that eases from a
 * snapshot of the heights down to the default. The three height arrays are the state shared by
 * these paths, and onDraw reads only currentHeights.
 */
package com.lorretia.app.ui.audio.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.lorretia.app.R
import kotlin.math.abs
import kotlin.math.sin

class RecordTimeBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * BAR_COUNT sizes all three height arrays and the measured width; TICK_MS is the length of
         * one easing segment toward new targets, and RESET_MS is the length of the return to rest.
         */
        private const val BAR_COUNT = 15
        private const val DEFAULT_HEIGHT_DP = 6f
        private const val TICK_MS = 140L
        private const val RESET_MS = 250L
    }

    private fun dp(v: Float): Float = v * resources.displayMetrics.density

    private val barWidthPx = dp(2f)
    private val barSpacingPx = dp(4f)
    private val defaultHeightPx = dp(DEFAULT_HEIGHT_DP)
    private val cornerPx = dp(1f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#7F88A9")
    }

    private val rect = RectF()

    /**
     * When true, the first three bars from the left are faded; when false, alphaForIndex mirrors
     * the fade onto the right edge.
     */
    private var alphaOnLeftEdge: Boolean = true

    /**
     * onDraw paints currentHeights, while startHeights and targetHeights are the two ends of the
     * current tick's easing, so all three must keep the same length.
     */
    private val currentHeights = FloatArray(BAR_COUNT) { defaultHeightPx }
    private val startHeights = FloatArray(BAR_COUNT) { defaultHeightPx }
    private val targetHeights = FloatArray(BAR_COUNT) { defaultHeightPx }

    private var isAnimating = false
    private var resetAnimator: ValueAnimator? = null

    /**
     * Zero means no tick has started yet, which makes tickIfDue begin a new tick on the very next
     * frame.
     */
    private var tickStartUptimeMs: Long = 0L

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.RecordTimeBarsView,
            )
            // First attribute of the styleable: whether the faded bars sit on the left edge
            alphaOnLeftEdge = a.getBoolean(0, true)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The desired width covers the bars and the gaps between them, with no trailing gap; at a
        // density of 2 that is 15*4 + 14*8 = 172 px.
        val wDesired = (BAR_COUNT * barWidthPx + (BAR_COUNT - 1) * barSpacingPx).toInt()
        val hDesired = dp(14f).toInt()

        val w = View.resolveSize(wDesired, widthMeasureSpec)
        val h = View.resolveSize(hDesired, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each bar is centered vertically and grows equally above and below cy.
        val cy = height / 2f

        for (i in 0 until BAR_COUNT) {
            // Bars start at x = 0 with no padding applied and step right by bar width plus
            // spacing.
            val left = (barWidthPx + barSpacingPx) * i
            val h = currentHeights[i]

            paint.alpha = alphaForIndex(i)

            rect.set(
                left,
                cy - h / 2f,
                left + barWidthPx,
                cy + h / 2f
            )
            canvas.drawRoundRect(rect, cornerPx, cornerPx, paint)
        }
    }

    private fun alphaForIndex(i: Int): Int {
        // With the fade on the right, the index is mirrored, so bar 14 gets 20% alpha, bar 13 gets
        // 40% and bar 12 gets 60%.
        val idx = if (alphaOnLeftEdge) i else (BAR_COUNT - 1 - i)

        return when (idx) {
            0 -> 51   // 20%
            1 -> 102  // 40%
            2 -> 153  // 60%
            else -> 255
        }
    }

    private fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t

    /**
     * Maps 0..1 onto 0..1, moving slowly at both ends; t = 0.25 gives 0.125 and t = 0.75 gives 1 -
     * 0.25/2 = 0.875.
     */
    private fun easeInOut(t: Float): Float {
        // easeInOutQuad
        return if (t < 0.5f) {
            2f * t * t
        } else {
            val x = -2f * t + 2f
            1f - (x * x) / 2f
        }
    }

    private fun rerollTargets() {
        val now = SystemClock.uptimeMillis()
        // Tying the phase to uptime makes the sine pattern drift over time, and each bar is offset
        // by 0.25 rad from its neighbour.
        val timeFactor = now * 0.005

        // 全体振幅
        for (i in 0 until BAR_COUNT) {
            val phase = i * 0.25
            val noise = Math.random().toFloat()
            // A noise value in [0,1) gives extra from 2 dp up to just under 10 dp; noise 0.5 gives
            // 6 dp.
            val extra = ((noise - 0.5f) * 8f + 6f).coerceAtLeast(0f)
            val scaledExtra = dp(extra)
            // Each target lies between defaultHeightPx and defaultHeightPx plus scaledExtra,
            // because |sin| stays within 0..1.
            targetHeights[i] = defaultHeightPx + abs(sin(timeFactor + phase)).toFloat() * scaledExtra
        }
    }

    /**
     * Re-posts itself every animation frame while isAnimating is set; clearing the flag or calling
     * removeCallbacks ends the loop.
     */
    private val frameRunner = object : Runnable {
        override fun run() {
            if (!isAnimating) return

            tickIfDue()
            interpolateAndInvalidate()

            postOnAnimation(this)
        }
    }

    private fun tickIfDue() {
        val now = SystemClock.uptimeMillis()
        // Returns early until 140 ms have passed since the current tick began, unless no tick has
        // started yet.
        if (tickStartUptimeMs != 0L && now - tickStartUptimeMs < TICK_MS) return

        for (i in 0 until BAR_COUNT) {
            // The new segment starts from the current heights, which may be mid-ease, so the bars
            // do not jump when the targets change.
            startHeights[i] = currentHeights[i]
        }

        rerollTargets()
        tickStartUptimeMs = now
    }

    private fun interpolateAndInvalidate() {
        val now = SystemClock.uptimeMillis()
        // Progress within the tick: 70 ms into a 140 ms tick gives t = 0.5 and e = 0.5, halfway
        // between start and target.
        val t = ((now - tickStartUptimeMs).toFloat() / TICK_MS.toFloat()).coerceIn(0f, 1f)
        val e = easeInOut(t)

        for (i in 0 until BAR_COUNT) {
            currentHeights[i] = lerp(startHeights[i], targetHeights[i], e)
        }
        invalidate()
    }

    fun startAnimating() {
        // Repeat calls while running are ignored, so only one frameRunner is ever queued.
        if (isAnimating) return
        // A running reset would otherwise keep writing to currentHeights alongside the frame loop.
        resetAnimator?.cancel()
        resetAnimator = null

        isAnimating = true
        // Setting zero forces the first frame to open a tick from whatever heights a cut-short
        // reset left behind.
        tickStartUptimeMs = 0L
        rerollTargets()
        postOnAnimation(frameRunner)
    }

    fun stopAnimating() {
        // Returns early only when the view is already stopped and every bar is at rest, so a
        // second call after an interrupted reset starts a new one.
        if (!isAnimating && currentHeights.all { it == defaultHeightPx }) return

        isAnimating = false
        removeCallbacks(frameRunner)
        // The snapshot gives the reset fixed starting heights while the animator overwrites
        // currentHeights.
        val from = currentHeights.copyOf()

        resetAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = RESET_MS
            addUpdateListener { vaItem ->
                val t = vaItem.animatedValue as Float
                val e = easeInOut(t)
                for (i in 0 until BAR_COUNT) {
                    currentHeights[i] = lerp(from[i], defaultHeightPx, e)
                }
                invalidate()
            }
        }
        animator.start()
        resetAnimator = animator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the frame loop and cancels the reset, so neither keeps updating the view after it
        // is detached.
        isAnimating = false
        removeCallbacks(frameRunner)
        resetAnimator?.cancel()
        resetAnimator = null
    }
}
