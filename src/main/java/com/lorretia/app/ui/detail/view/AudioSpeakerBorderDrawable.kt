/*
 * Draws a rounded rectangle with a fill and a stroked border inside the drawable's bounds. Each
 * property setter updates the matching Paint where there is one and calls invalidateSelf, so the
 * next draw uses the new value. Alpha and the color filter go straight to both paints.
 */
package com.lorretia.app.ui.detail.view

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * 发言人标签Drawable
 */
class AudioSpeakerBorderDrawable : Drawable() {

    /**
     * Converts dp to pixels with the system display metrics, not with a Context's resources.
     */
    private fun Float.getDp(): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
        )
    }

    /**
     * These properties are declared before the paints, so the paint initialisers read their
     * initial values; property initialisers do not run the setters.
     */
    var fillColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            // Paint.color also sets alpha, so a new color replaces any alpha set earlier through
            // setAlpha.
            fillPaint.color = value
            invalidateSelf()
        }

    var borderColor: Int = Color.BLACK
        set(value) {
            field = value
            borderPaint.color = value
            invalidateSelf()
        }

    var borderWidth: Float = 1f.getDp()
        set(value) {
            field = value
            borderPaint.strokeWidth = value
            invalidateSelf()
        }

    var cornerRadius: Float = 4f.getDp()
        set(value) {
            field = value
            invalidateSelf()
        }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = fillColor
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = borderColor
    }

    private val path = Path()
    private val rectF = RectF()

    override fun draw(canvas: Canvas) {
        // 减去边框宽度，确保边框完全显示在绘制区域内
        val halfBorder = borderWidth / 2
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // bounds: a 2 px border on bounds 0..100 gives a rect of 1..99, and the stroke then spans
        // 0..100.
        rectF.set(
            bounds.left + halfBorder,
            bounds.top + halfBorder,
            bounds.right - halfBorder,
            bounds.bottom - halfBorder
        )

        // 绘制填充和边框
        path.reset()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        // The fill is drawn first, so the border stroke sits on top of its edge.
        canvas.drawPath(path, fillPaint)
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        borderPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getConstantState(): ConstantState {
        return object : ConstantState() {
            override fun newDrawable(): Drawable {
                // Copies only the four properties; alpha and a color filter set on this instance
                // do not carry over to the new drawable.
                val dr = AudioSpeakerBorderDrawable()
                dr.fillColor = this@AudioSpeakerBorderDrawable.fillColor
                dr.borderColor = this@AudioSpeakerBorderDrawable.borderColor
                dr.borderWidth = this@AudioSpeakerBorderDrawable.borderWidth
                dr.cornerRadius = this@AudioSpeakerBorderDrawable.cornerRadius
                return dr
            }

            override fun getChangingConfigurations(): Int {
                return 0
            }
        }
    }
}
