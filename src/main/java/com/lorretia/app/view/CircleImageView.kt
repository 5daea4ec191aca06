/*
 * Clips whatever AppCompatImageView draws to a circle and can draw a ring on the rim. The circle
 * path is rebuilt in onSizeChanged and reused by each onDraw. The ring is drawn after the clip is
 * undone, so the clip does not cut its stroke.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorretia.app.R

/**
 * An image clipped to the largest circle that fits the view, with an optional ring
 * (civ_borderWidth, civ_borderColor) drawn inside the edge.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var borderWidth = 0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0)
        borderWidth = typedArray.getDimension(R.styleable.CircleImageView_civ_borderWidth, 0f)
        borderPaint.color = typedArray.getColor(R.styleable.CircleImageView_civ_borderColor, Color.WHITE)
        typedArray.recycle()
        borderPaint.strokeWidth = borderWidth
        // Only a FIT_CENTER scale type is replaced; any other type set in the layout stays.
        // CENTER_CROP fills the circle with no empty bands.
        if (scaleType == ScaleType.FIT_CENTER) {
            scaleType = ScaleType.CENTER_CROP
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipPath.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (borderWidth > 0f) {
            // The radius is pulled in by half the stroke because a stroke straddles its path: on a
            // 100 px view with a 4 px border the radius is 48, so the ring spans 46 to 50 and
            // stays inside the view.
            canvas.drawCircle(width / 2f, height / 2f, (minOf(width, height) - borderWidth) / 2f, borderPaint)
        }
    }
}
