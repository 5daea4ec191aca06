/*
 * Draws a filled rounded rectangle with a per-corner radius, a background colour and a drop
 * shadow, all read from XML attributes at construction. The shadow lives on the paint, and onDraw
 * shrinks the drawing rectangle by the shadow's reach before building the path. setShadow replaces
 * the shadow settings on the same paint and requests a redraw.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.lorretia.app.R

class ShadowRoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {


    private var shadowColor: Int = Color.BLACK
    private var bgColor: Int = Color.WHITE

    /**
     * Shared by every draw; its colour and shadow layer are set in init and changed again only by
     * setShadow.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val rectF = RectF()

    private var shadowRadius = 0f
    private var shadowDx = 0f
    private var shadowDy = 0f

    // 四个角的单独圆角值
    private var cornerTopLeft = 0f
    private var cornerTopRight = 0f
    private var cornerBottomLeft = 0f
    private var cornerBottomRight = 0f

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ShadowRoundView, 0, 0
        ).apply {
            // recycle in finally releases the TypedArray even if a read throws.
            try {
                // 使用自定义属性
                // 读取阴影颜色（带透明度）
                shadowColor = getColor(
                    5,
                    Color.parseColor("#55000000") // 默认半透明黑
                )

                // 读取模糊半径、偏移量（单位：px）
                shadowRadius = getDimension(8, 0f)
                shadowDx = getDimension(6, 0f)
                shadowDy = getDimension(7, 0f)

                // 读取背景色
                bgColor = getColor(0, Color.WHITE)

                // 读取每个角的圆角值
                cornerTopLeft = getDimension(3, 0f)
                cornerTopRight = getDimension(4, 0f)
                cornerBottomLeft = getDimension(1, 0f)
                cornerBottomRight = getDimension(2, 0f)
            } finally {
                recycle()
            }
        }

        // 使用软件图层以支持阴影
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        paint.style = Paint.Style.FILL
        paint.color = bgColor
        // setShadowLayer on shapes is not drawn under hardware acceleration on older API levels,
        // which is why the view switches to a software layer above.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算考虑阴影后的内部绘制区域
        val left = if (shadowDx != 0f) shadowRadius - kotlin.math.min(shadowDx, 0f) else 0f
        val right = if (shadowDx != 0f) shadowRadius + kotlin.math.max(shadowDx, 0f) else 0f
        val top = if (shadowDy != 0f) shadowRadius - kotlin.math.min(shadowDy, 0f) else 0f
        val bottom = if (shadowDy != 0f) shadowRadius + kotlin.math.max(shadowDy, 0f) else 0f

        // Width and height are read on every draw, so the shape follows any resize.
        rectF.set(left, top, width - right, height - bottom)

        // 重置路径并添加四个角自定义圆角的矩形
        path.reset()
        // The radii array holds one x,y pair per corner clockwise from top-left; using the same
        // value twice gives circular corners.
        path.addRoundRect(
            rectF,
            floatArrayOf(
                cornerTopLeft, cornerTopLeft,      // 左上 (addRoundRect 的 array 顺序是 [x1, y1, x2, y2, x3, y3, x4, y4])
                cornerTopRight, cornerTopRight,    // 右上
                cornerBottomRight, cornerBottomRight, // 右下
                cornerBottomLeft, cornerBottomLeft  // 左下
            ),
            Path.Direction.CW
        )

        canvas.drawPath(path, paint)
    }

    /**
     * Updates the fields and the paint together, because onDraw takes the insets from the fields
     * and the shadow from the paint; invalidate triggers the redraw.
     */
    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        this.shadowRadius = radius
        this.shadowDx = dx
        this.shadowDy = dy
        this.shadowColor = color
        paint.setShadowLayer(radius, dx, dy, color)
        invalidate()
    }
}
