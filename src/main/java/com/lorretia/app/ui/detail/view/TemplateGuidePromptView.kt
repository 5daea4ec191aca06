package com.lorretia.app.ui.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Bubble prompt with an arrow on its top edge, pointing up at the view it is aligned to. It has
 * an icon, a text and a close mark; a tap on the bubble runs the tap action.
 */
class TemplateGuidePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class ArrowSide { LEFT, RIGHT }

    private val density = resources.displayMetrics.density
    private val arrowHeight = 6f * density
    private val arrowHalfWidth = 6f * density
    private val corner = 10f * density
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#10001D") }
    private val bubbleRect = RectF()
    private val arrowPath = Path()

    private var arrowSide = ArrowSide.RIGHT
    private var arrowOffsetPx = 18f * density
    private var onClose: (() -> Unit)? = null
    private var onTap: (() -> Unit)? = null

    private val iconView = ImageView(context)
    private val textView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 13f
    }
    private val closeView = TextView(context).apply {
        text = "✕"
        setTextColor(Color.parseColor("#B3FFFFFF"))
        textSize = 12f
        val pad = (6 * density).toInt()
        setPadding(pad, 0, 0, 0)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setWillNotDraw(false)
        val h = (12 * density).toInt()
        val v = (8 * density).toInt()
        setPadding(h, v + arrowHeight.toInt(), h, v)
        val iconSize = (16 * density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = (6 * density).toInt() })
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        closeView.setOnClickListener {
            hide()
            onClose?.invoke()
        }
        setOnClickListener { onTap?.invoke() }
        visibility = GONE
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setIcon(@DrawableRes resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setArrow(side: ArrowSide, offsetDp: Float) {
        arrowSide = side
        arrowOffsetPx = offsetDp * density
        invalidate()
    }

    fun setOnClose(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnTap(listener: () -> Unit) {
        onTap = listener
    }

    /**
     * Places the bubble just below [anchor], with the arrow over the anchor's centre. The bubble
     * is at most [promptWidthFraction] of the parent's width.
     */
    fun alignTo(anchor: View, promptWidthFraction: Float = 0.8f) {
        val parentView = parent as? View ?: return
        val parentLoc = IntArray(2).also { parentView.getLocationInWindow(it) }
        val anchorLoc = IntArray(2).also { anchor.getLocationInWindow(it) }
        val maxWidth = (parentView.width * promptWidthFraction).toInt().coerceAtLeast(1)
        measure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val anchorCenterX = anchorLoc[0] - parentLoc[0] + anchor.width / 2f
        val anchorBottom = anchorLoc[1] - parentLoc[1] + anchor.height.toFloat()
        val desiredLeft = if (arrowSide == ArrowSide.RIGHT) {
            anchorCenterX + arrowOffsetPx - measuredWidth
        } else {
            anchorCenterX - arrowOffsetPx
        }
        val clampedLeft = desiredLeft.coerceIn(0f, (parentView.width - measuredWidth).coerceAtLeast(0).toFloat())
        translationX = clampedLeft - left
        translationY = anchorBottom - top
        invalidate()
    }

    fun show() {
        alpha = 0f
        visibility = VISIBLE
        animate().cancel()
        animate().alpha(1f).setDuration(200L).start()
    }

    fun hide() {
        if (visibility != VISIBLE) return
        animate().cancel()
        animate().alpha(0f).setDuration(200L).withEndAction { visibility = GONE }.start()
    }

    fun hideImmediately() {
        animate().cancel()
        alpha = 1f
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        bubbleRect.set(0f, arrowHeight, w, h)
        canvas.drawRoundRect(bubbleRect, corner, corner, bubblePaint)
        val tipX = if (arrowSide == ArrowSide.RIGHT) w - arrowOffsetPx else arrowOffsetPx
        arrowPath.reset()
        arrowPath.moveTo(tipX - arrowHalfWidth, arrowHeight + 1f)
        arrowPath.lineTo(tipX, 0f)
        arrowPath.lineTo(tipX + arrowHalfWidth, arrowHeight + 1f)
        arrowPath.close()
        canvas.drawPath(arrowPath, bubblePaint)
        super.onDraw(canvas)
    }
}
