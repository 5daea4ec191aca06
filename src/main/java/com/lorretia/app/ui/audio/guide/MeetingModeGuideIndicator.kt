/*
 * Draws one rounded pill per page: the selected index is a wide blue pill, and the others are
 * small grey dots. Setting count re-measures and redraws; setting selected only redraws, because
 * the total width does not depend on which pill is selected.
 */
package com.lorretia.app.ui.audio.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorretia.app.ext.dp

/**
 * 会议模式引导页的页码指示点：当前页为长条，其余为圆点。
 */
class MeetingModeGuideIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dotSize = 6.dp.toFloat()
    private val selectedWidth = 16.dp.toFloat()
    private val gap = 6.dp.toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var count: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var selected: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: count 3 gives 16 + 2 × (6 + 6) = 40 dp plus padding; the height is one dot.
        val w = if (count <= 0) 0f else selectedWidth + (count - 1) * (dotSize + gap)
        setMeasuredDimension(w.toInt() + paddingLeft + paddingRight, dotSize.toInt() + paddingTop + paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var x = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        for (i in 0 until count) {
            // A selected value outside 0 until count draws every pill as a small dot.
            val w = if (i == selected) selectedWidth else dotSize
            paint.color = if (i == selected) Color.parseColor("#3D6BFF") else Color.parseColor("#D6DAE5")
            canvas.drawRoundRect(x, top, x + w, top + dotSize, dotSize / 2, dotSize / 2, paint)
            x += w + gap
        }
    }
}
