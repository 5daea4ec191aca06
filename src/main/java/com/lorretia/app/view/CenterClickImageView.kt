/*
 * An aspect-ratio image view that reacts to taps only in a vertical strip across the middle of its
 * width. The strip is recomputed on each size change, and a tap counts only when it both goes down
 * and comes up inside it, which then calls performClick and onCenterClickListener in that order.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import com.lorretia.app.view.aspectratio.AspectRatioImageView

class CenterClickImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AspectRatioImageView(context, attrs, defStyleAttr) {

    private val clickArea = Rect()
    private var isInClickArea = false

    var onCenterClickListener: (() -> Unit)? = null

    private fun updateClickArea() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        // 中间30%宽度区域
        val leftBound = (viewWidth * 0.35f).toInt()
        // Example: a 1000 px wide view gives the strip 350..650 across its full height; before the
        // first size change the rect is empty and contains no point.
        val rightBound = (viewWidth * 0.65f).toInt()

        clickArea.set(leftBound, 0, rightBound, viewHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClickArea()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A hidden or disabled view does not consume the touch, so it goes back to the parent.
        if (visibility != VISIBLE || !isEnabled) return false

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isInClickArea = clickArea.contains(x.toInt(), y.toInt())
                return true // 必须返回 true，才能接收后续 MOVE/UP 事件
            }

            MotionEvent.ACTION_UP -> {
                // An up outside the strip, or one after a down outside it, falls through to the
                // default handling.
                if (isInClickArea && clickArea.contains(x.toInt(), y.toInt())) {
                    performClick()
                    onCenterClickListener?.invoke()
                    return true
                }
            }
        }

        return super.onTouchEvent(event)
    }

    // 重写 performClick，始终返回 true
    override fun performClick(): Boolean {
        super.performClick() // 必须调用，触发 OnClickListener
        return true
    }
}
