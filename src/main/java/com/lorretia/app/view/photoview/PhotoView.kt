/*
 * Shows the drawable through three matrices: baseMatrix fits it inside the padded view, centred;
 * suppMatrix holds the user's zoom and pan; drawMatrix is their product and becomes the image
 * matrix. The gesture detectors only post changes to suppMatrix and call applyMatrix, which shifts
 * it so the picture stays centred or edge to edge. A new drawable or view size rebuilds baseMatrix
 * and clears suppMatrix.
 */
package com.lorretia.app.view.photoview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fits the view and can be zoomed (pinch, or double tap between 1x and 2.5x, up to 4x)
 * and, once zoomed, dragged within its edges. A single tap goes to the view tap listener and the click
 * listener. While the image is not zoomed, drags are left to a parent pager.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun interface OnViewTapListener {
        fun onViewTap(view: View, x: Float, y: Float)
    }

    private val baseMatrix = Matrix()
    /**
     * Only uniform scales and translations are posted here, so its x scale is the zoom relative to
     * the fitted size.
     */
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val displayRect = RectF()
    private val matrixValues = FloatArray(9)
    private var viewTapListener: OnViewTapListener? = null
    private var ready = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = currentScale()
            val factor = detector.scaleFactor
            // Zooming in is refused at the maximum and zooming out at the minimum; otherwise the
            // target is clamped, e.g. scale 3.5 with factor 1.5 gives 5.25, clamped to 4, a step
            // of about 1.14 about the focus.
            if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                val target = (scale * factor).coerceIn(MIN_SCALE, MAX_SCALE)
                suppMatrix.postScale(target / scale, target / scale, detector.focusX, detector.focusY)
                applyMatrix()
            }
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Unzoomed or mid-pinch, the drag is not consumed; the signs flip because the
            // distances are the previous position minus the current one.
            if (scaleDetector.isInProgress || currentScale() <= MIN_SCALE) return false
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val scale = currentScale()
            // From 1x this scales by 2.5 about the tap point; from 2.5x or more it returns to 1x,
            // e.g. 3x scales by 1/3.
            val target = if (scale < DOUBLE_TAP_SCALE) DOUBLE_TAP_SCALE else MIN_SCALE
            suppMatrix.postScale(target / scale, target / scale, e.x, e.y)
            applyMatrix()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Fires only once a double tap is ruled out, so a double tap does not also report
            // single taps.
            viewTapListener?.onViewTap(this@PhotoView, e.x, e.y)
            performClick()
            return true
        }
    })

    init {
        // MATRIX scale type makes the image draw with imageMatrix, which applyMatrix sets.
        scaleType = ScaleType.MATRIX
        ready = true
    }

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // ImageView's constructor sets the drawable before the matrices of this class exist.
        if (ready) resetMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        if (ready) resetMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed or with several fingers down, the parent may not intercept, so a pager
        // cannot take the drag; returning true keeps the rest of the gesture coming here.
        parent?.requestDisallowInterceptTouchEvent(currentScale() > MIN_SCALE || event.pointerCount > 1)
        return true
    }

    private fun currentScale(): Float {
        suppMatrix.getValues(matrixValues)
        return matrixValues[Matrix.MSCALE_X]
    }

    /** Fits the drawable in the view, centred, and drops any zoom. */
    private fun resetMatrix() {
        val d = drawable
        suppMatrix.reset()
        baseMatrix.reset()
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        // With no drawable, no intrinsic size or no view size yet, baseMatrix stays the identity.
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER
            )
        }
        applyMatrix()
    }

    /** Keeps the zoomed image over the view: centred when smaller, without gaps at the edges when larger. */
    private fun applyMatrix() {
        val d = drawable
        if (d != null) {
            drawMatrix.set(baseMatrix)
            drawMatrix.postConcat(suppMatrix)
            displayRect.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            drawMatrix.mapRect(displayRect)
            val viewWidth = (width - paddingLeft - paddingRight).toFloat()
            val viewHeight = (height - paddingTop - paddingBottom).toFloat()
            val dx = when {
                // In a 1000 px wide area, an image shown 600 wide at left 50 moves by 150 to be
                // centred; one shown 2000 wide at left 100 moves by -100 to close the left gap.
                displayRect.width() <= viewWidth -> (viewWidth - displayRect.width()) / 2f - displayRect.left
                displayRect.left > 0f -> -displayRect.left
                displayRect.right < viewWidth -> viewWidth - displayRect.right
                else -> 0f
            }
            val dy = when {
                displayRect.height() <= viewHeight -> (viewHeight - displayRect.height()) / 2f - displayRect.top
                displayRect.top > 0f -> -displayRect.top
                displayRect.bottom < viewHeight -> viewHeight - displayRect.bottom
                else -> 0f
            }
            suppMatrix.postTranslate(dx, dy)
        }
        // Recomputed because the correction just changed suppMatrix.
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageMatrix = drawMatrix
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val DOUBLE_TAP_SCALE = 2.5f
        const val MAX_SCALE = 4f
    }
}
