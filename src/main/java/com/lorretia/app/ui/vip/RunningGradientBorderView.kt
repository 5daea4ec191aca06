/*
 * Draws a rounded-rectangle outline with two gradient highlights that travel around it without
 * stopping. onSizeChanged builds the outline path, its PathMeasure, its length and the gradient
 * shader, and all drawing depends on these. The animator turns its 0–1 progress into a distance
 * along the outline and redraws. onDraw then draws two highlights a fixed gap apart. Each
 * highlight that runs past the end of the outline is split so that its remainder continues from
 * the start.
 */
package com.lorretia.app.ui.vip

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.lorretia.app.ext.dp
import kotlin.math.atan2
import kotlin.math.min

class RunningGradientBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        // 使用硬件图层绘制
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    // 1. 底层静态边框
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dp
        color = Color.parseColor("#4B52C8")
    }

    // 2. 流光画笔，圆头线帽
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dp
        strokeCap = Paint.Cap.ROUND
    }

    private val path = Path()
    private val rectF = RectF()

    private var pathLength = 0f
    private var gradientStart = 0f

    // 流光长度
    private val gradientLength = 100f.dp
    // 两段流光之间的间距
    private val segmentSpacing = 300f.dp

    private val colors = intArrayOf(
        Color.TRANSPARENT,
        Color.parseColor("#4B52C8"),
        Color.parseColor("#F4C7B4"),
        Color.TRANSPARENT
    )

    private val pathMeasure = PathMeasure()
    private val gradientMatrix = Matrix()
    private val tempPath = Path()
    private val startPos = FloatArray(2)
    private val startTan = FloatArray(2)
    private val midPos = FloatArray(2)
    private val midTan = FloatArray(2)

    /**
     * The animator's progress runs from 0 to 1 every 2.5 s and becomes a distance along the
     * outline. Until onSizeChanged sets pathLength it is 0, so the start stays at 0.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2500
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            val progress = it.animatedValue as Float
            gradientStart = progress * pathLength
            postInvalidateOnAnimation()
        }
    }

    /**
     * Splits a highlight that crosses the path's end point. For example, with pathLength 2000 px,
     * gradientLength 300 px and start 1900, this draws 1900–2000 and then 0–200.
     */
    private fun drawGradientPair(canvas: Canvas, measure: PathMeasure, start: Float) {
        val pLen = pathLength
        val end = start + gradientLength

        // 处理首尾衔接前半部分 (头部)
        if (start < pLen) {
            val d = min(end, pLen) - start
            if (d > 0) drawGradientSegment(canvas, measure, start, d)
        }

        // 处理尾部以外的部分，强行接上头部
        if (end > pLen) {
            val d = end - pLen
            if (d > 0) drawGradientSegment(canvas, measure, 0f, d)
        }
    }

    private fun drawGradientSegment(
        canvas: Canvas,
        measure: PathMeasure,
        start: Float,
        length: Float
    ) {
        // The shader runs horizontally from 0 to gradientLength in local space. The matrix moves
        // its origin to the segment start and turns it to the tangent angle at the segment
        // midpoint, so the colour ramp follows the segment.
        tempPath.reset()
        measure.getPosTan(start, startPos, startTan)
        measure.getPosTan(start + length * 0.5f, midPos, midTan)

        val angle = Math.toDegrees(atan2(midTan[1].toDouble(), midTan[0].toDouble())).toFloat()

        gradientMatrix.reset()
        gradientMatrix.postTranslate(startPos[0], startPos[1])
        gradientMatrix.postRotate(angle, startPos[0], startPos[1])

        (gradientPaint.shader as LinearGradient).setLocalMatrix(gradientMatrix)

        // Keeps getSegment inside the path. Callers from drawGradientPair already pass ranges that
        // end at or before pathLength.
        val endValue = if (start + length > pathLength) pathLength else start + length
        // Passing true makes the segment start with a moveTo, so it is not joined to earlier
        // contents of tempPath.
        measure.getSegment(start, endValue, tempPath, true)

        canvas.drawPath(tempPath, gradientPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
        // 脱离窗口时关闭硬件图层
        setLayerType(LAYER_TYPE_NONE, null)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, borderPaint)
        val measure = pathMeasure

        drawGradientPair(canvas, measure, gradientStart)
        // The second highlight trails by gradientLength plus segmentSpacing, wrapped by the
        // perimeter. For example, with pathLength 2000, gradientStart 1800, gradientLength 300 and
        // spacing 900, this gives 3000 % 2000 = 1000.
        val opponentStart = (gradientStart + gradientLength + segmentSpacing) % pathLength
        drawGradientPair(canvas, measure, opponentStart)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // For WRAP_CONTENT, the view takes the parent's current size once the parent has been laid
        // out. Otherwise it keeps the size from the measure spec.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val parentView = parent as? View
            if (parentView != null && parentView.width > 0) width = parentView.width
        }
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val parentView = parent as? View
            if (parentView != null && parentView.height > 0) height = parentView.height
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the rectangle by half the stroke width so the stroke centred on the path stays
        // inside the view bounds.
        val offset = borderPaint.strokeWidth / 2
        rectF.set(offset, offset, w.toFloat() - offset, h.toFloat() - offset)

        path.reset()
        // Eight values give an x and a y radius for each of the four corners, so every corner gets
        // a 12 dp radius.
        val radii = FloatArray(8)
        for (i in 0 until 8) {
            radii[i] = 12f.dp
        }
        path.addRoundRect(rectF, radii, Path.Direction.CW)

        pathMeasure.setPath(path, false)
        pathLength = pathMeasure.length
        pathMeasure.setPath(path, false)

        // CLAMP makes points beyond either end take the transparent end colours, so only a
        // gradientLength-long band shows.
        gradientPaint.shader = LinearGradient(
            0f, 0f, gradientLength, 0f, colors, null, Shader.TileMode.CLAMP
        )
    }
}
