/*
 * A text view whose background is a GradientDrawable built once from styled attributes. The only
 * later change is the corner radius, which onSizeChanged sets to half the height when no positive
 * radius was given.
 */
package com.lorretia.app.view.tablayout.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.lorretia.app.R

/**
 * The small badge beside a tab title: text on a filled, rounded background (mv_backgroundColor,
 * mv_cornerRadius, mv_strokeWidth, mv_strokeColor). Without a corner radius it is fully round.
 */
class MsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val badge = GradientDrawable()
    private val cornerRadius: Float

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MsgView, defStyleAttr, 0)
        badge.setColor(typedArray.getColor(R.styleable.MsgView_mv_backgroundColor, Color.parseColor("#FFF6404F")))
        cornerRadius = typedArray.getDimension(R.styleable.MsgView_mv_cornerRadius, 0f)
        val strokeWidth = typedArray.getDimensionPixelSize(R.styleable.MsgView_mv_strokeWidth, 0)
        // The stroke is applied only for a positive width, and its colour is read only in that
        // case.
        if (strokeWidth > 0) {
            badge.setStroke(strokeWidth, typedArray.getColor(R.styleable.MsgView_mv_strokeColor, Color.WHITE))
        }
        typedArray.recycle()
        badge.cornerRadius = cornerRadius
        background = badge
        gravity = Gravity.CENTER
        includeFontPadding = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the height turns the short ends into semicircles. A 48 px tall badge gets radius
        // 24, and it is a circle when width equals height.
        if (cornerRadius <= 0f) badge.cornerRadius = h / 2f
    }
}
