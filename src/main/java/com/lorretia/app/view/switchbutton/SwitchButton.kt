/*
 * Paints a switch on a CompoundButton from one value, position, which runs from 0 to 1. It drives
 * both the track colour, blended from offColor to onColor, and the thumb's x. setChecked animates
 * position over 180 ms when the view is attached and laid out, and otherwise jumps straight to the
 * end value. onDraw reads position on every frame. The ready flag guards setChecked against the
 * superclass constructor's call, which runs before these fields are initialised.
 */
package com.lorretia.app.view.switchbutton

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.CompoundButton
import com.lorretia.app.R

/**
 * An on/off switch: a rounded track (sb_onColor / sb_offColor) with a round thumb (sb_thumbColor) that
 * slides to the end when checked. A tap toggles it; the CompoundButton listeners report the change.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompoundButton(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    private val argb = ArgbEvaluator()
    private val onColor: Int
    private val offColor: Int
    private val thumbInset: Float

    /** 0 = thumb at the start (off) … 1 = at the end (on). */
    private var position = 0f
    /**
     * Kept so that a new toggle cancels the running animation and starts from the current position
     * rather than from an end.
     */
    private var animator: ValueAnimator? = null
    private var ready = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyleAttr, 0)
        onColor = typedArray.getColor(R.styleable.SwitchButton_sb_onColor, Color.parseColor("#FF3D7BFF"))
        offColor = typedArray.getColor(R.styleable.SwitchButton_sb_offColor, Color.parseColor("#FFE3E5EA"))
        thumbPaint.color = typedArray.getColor(R.styleable.SwitchButton_sb_thumbColor, Color.WHITE)
        typedArray.recycle()
        // A 2 dp gap between thumb and track edge; at density 3 that is 6 px.
        thumbInset = 2 * resources.displayMetrics.density
        // Clearing the default button drawable and background leaves only what onDraw paints.
        buttonDrawable = null
        background = null
        isClickable = true
        isFocusable = true
        // Syncs position with any checked state set while ready was false, because setChecked
        // returned early then without updating it.
        position = if (isChecked) 1f else 0f
        ready = true
    }

    override fun setChecked(checked: Boolean) {
        // Must be read before super.setChecked, which changes isChecked.
        val changed = checked != isChecked
        super.setChecked(checked)
        // CompoundButton calls this from its constructor, before the fields above exist.
        if (!ready || !changed) return
        animator?.cancel()
        val target = if (checked) 1f else 0f
        if (isAttachedToWindow && isLaidOut) {
            animator = ValueAnimator.ofFloat(position, target).apply {
                duration = 180L
                addUpdateListener {
                    position = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            position = target
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // Asks for 44×26 dp plus padding, which is 132×78 px at density 3 with no padding.
        // resolveSize gives way to an EXACTLY spec, or to a smaller AT_MOST one.
        setMeasuredDimension(
            resolveSize((44 * density).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((26 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        trackRect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        val radius = trackRect.height() / 2f
        trackPaint.color = argb.evaluate(position, offColor, onColor) as Int
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
        val thumbRadius = radius - thumbInset
        val startX = trackRect.left + radius
        val endX = trackRect.right - radius
        // The thumb centre runs from left+radius to right−radius. For a 132×78 px track, radius is
        // 39, so x runs from 39 to 93, and position 0.5 gives 66.
        canvas.drawCircle(startX + (endX - startX) * position, trackRect.centerY(), thumbRadius, thumbPaint)
    }
}
