/*
 * Draws a pill switch, 50 by 20 dp, whose thumb slides and whose track fades from a flat off color
 * into a horizontal gradient as progress moves from 0 to 1. A click toggles isOn with animation
 * and then reports the new state through onCheckedChange, while setOn lets callers change the
 * state without any notification. onDraw reads progress alone for thumb position and fade, so
 * setOn and its animator drive every visual change through invalidate.
 */
package com.lorretia.app.ui.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.content.ContextCompat
import com.lorretia.app.R
import com.lorretia.app.ext.setOnClickListenerWithLocalLog

class DaDaGradientSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private fun dp(v: Float) = v * density

    var isOn: Boolean = false
        private set
    /**
     * 0 is fully off and 1 fully on; values in between appear only while an animation runs.
     */
    private var progress = 0f
    var onCheckedChange: ((Boolean) -> Unit)? = null

    private val trackW = dp(50f)
    private val trackH = dp(20f)
    private val thumbW = dp(30f)
    private val thumbH = dp(18f)
    private val thumbInset = dp(1f)

    private val offTrackColor = ContextCompat.getColor(context, R.color.playback_switch_off_track)
    private val gradStart = ContextCompat.getColor(context, R.color.playback_gradient_start)
    private val gradEnd = ContextCompat.getColor(context, R.color.playback_gradient_end)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(dp(2f), 0f, dp(1f), 0x14000000)
    }

    private val onGradient by lazy {
        // The gradient spans x from 0 to trackW in local coordinates, which is why onDraw
        // translates the canvas before drawing with it.
        LinearGradient(0f, 0f, trackW, 0f, gradStart, gradEnd, Shader.TileMode.CLAMP)
    }

    private var animator: ValueAnimator? = null
    private val trackRect = RectF()
    private val thumbRect = RectF()

    init {
        // Software rendering keeps the thumb paint's setShadowLayer shadow visible, because
        // hardware layers on older Android versions do not draw shadow layers for shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setOnClickListenerWithLocalLog {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // setOn runs before the callback, so the listener sees the already-updated isOn.
            setOn(!isOn, animated = true)
            onCheckedChange?.invoke(isOn)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Requests exactly the track size; if the parent imposes a larger size, onDraw centers the
        // track inside it.
        val w = resolveSize(trackW.toInt(), widthMeasureSpec)
        val h = resolveSize(trackH.toInt(), heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        // 在 view 内垂直+水平居中摆放 track & thumb
        val left = (width - trackW) / 2f
        val top = (height - trackH) / 2f
        trackRect.set(left, top, left + trackW, top + trackH)
        val radius = trackH / 2f

        // 绘制背景
        if (progress <= 0f) {
            trackPaint.shader = null
            trackPaint.color = offTrackColor
            canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
        } else {
            // 先画底色
            trackPaint.shader = null
            trackPaint.color = offTrackColor
            canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
            // 再画渐变（带透明度过渡）
            trackPaint.shader = onGradient
            // The gradient is laid over the off color with partial alpha, e.g. progress 0.5 gives
            // alpha 127, a half blend.
            trackPaint.alpha = (progress * 255).toInt().coerceIn(0, 255)
            canvas.save()
            // Shifting by left lines the gradient's 0 to trackW range up with the track; only x is
            // shifted, so top stays in the rect.
            canvas.translate(left, 0f)
            canvas.drawRoundRect(RectF(0f, top, trackW, top + trackH), radius, radius, trackPaint)
            canvas.restore()
            // 还原 paint
            trackPaint.shader = null
            trackPaint.alpha = 255
        }

        // 滑块
        val inset = thumbInset
        val startX = left + inset
        val endX = left + trackW - inset - thumbW
        // With trackW 50, inset 1 and thumbW 30 (dp), the thumb travels from left+1 to left+19;
        // progress 0.5 puts it at left+10.
        val cx = startX + (endX - startX) * progress
        // Centered on the view height independently of the track, so an 18 dp thumb in a 20 dp
        // track leaves 1 dp above and below.
        val cy = (height - thumbH) / 2f
        thumbRect.set(cx, cy, cx + thumbW, cy + thumbH)
        canvas.drawRoundRect(thumbRect, thumbH / 2f, thumbH / 2f, thumbPaint)
    }

    fun setOn(on: Boolean, animated: Boolean) {
        if (isOn == on) {
            // Setting the current state again snaps progress to its end value without starting an
            // animation.
            progress = if (on) 1f else 0f; invalidate(); return
        }
        isOn = on
        // Starting from the current progress lets a reversal mid-animation continue from where the
        // thumb is.
        val from = progress
        val to = if (on) 1f else 0f
        animator?.cancel()
        if (!animated) {
            progress = to; invalidate(); return
        }
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 220L
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }
}
