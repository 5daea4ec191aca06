/*
 * Clips an image's drawing to a rounded rectangle the size of the view. The path is rebuilt when
 * the size changes or the radius is set. onDraw clips only when the radius is positive, so a zero
 * radius draws exactly as AppCompatImageView does.
 */
package com.lorretia.app.view.roundedimageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorretia.app.R

/**
 * An image with rounded corners: the drawing is clipped to the view bounds rounded by riv_cornerRadius
 * (px through setCornerRadius).
 */
open class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()
    private var cornerRadius = 0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0)
        cornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_riv_cornerRadius, 0f)
        typedArray.recycle()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        // Uses the current width and height, which are 0 before the first layout; onSizeChanged
        // rebuilds the path once real sizes arrive.
        updatePath(width, height)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }

    private fun updatePath(w: Int, h: Int) {
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        if (cornerRadius <= 0f) {
            super.onDraw(canvas)
            return
        }
        // Restoring to the saved count keeps the clip from reaching anything drawn later on the
        // same canvas.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
