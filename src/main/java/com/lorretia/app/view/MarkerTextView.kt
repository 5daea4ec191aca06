/*
 * A TextView that reserves a strip on its right and draws a marker drawable at the right edge of
 * every non-empty line. onMeasure sizes the marker from the text size, narrows the width given to
 * the text and adds the strip back to the measured width. onLayout then resizes the marker to the
 * first line's height, and onDraw draws one marker per line using that size.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lorretia.app.R
import com.lorretia.app.ext.dp

class MarkerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var markerDrawable: Drawable? = null
    private var markerSize = 18.dp  // 默认标记大小
    private var markerPadding = dpToPx(4)  // 标记左侧留出间距
    private var availableTextWidth: Int = 0

    init {
        // A failure to load the default drawable is swallowed, leaving no marker to draw.
        try {
            setMarker(ContextCompat.getDrawable(context, R.drawable.detail_marker_icon))
        } catch (e: Exception) {

        }
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * 绘制标记
     */
    private fun drawMarkers(canvas: Canvas) {
        val layout = layout ?: return
        val drawable = markerDrawable ?: return
        if (markerSize <= 0) return
        for (lineIndex in 0 until layout.lineCount) {
            // Lines with no characters get no marker.
            if (layout.getLineStart(lineIndex) >= layout.getLineEnd(lineIndex)) continue
            // 动态坐标计算
            val left = width - markerSize
            val top = layout.getLineTop(lineIndex).toFloat()
            // Bounds start at the origin and the canvas is translated instead, then restored so
            // later drawing is not shifted.
            drawable.setBounds(0, 0, markerSize, markerSize)
            canvas.save()
            canvas.translate(left.toFloat(), top)
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMarkers(canvas)  // 绘制所有标记
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 获取首行的实际高度
        layout?.also {
            if (it.lineCount > 0) {
                val height = it.getLineBottom(0) - it.getLineTop(0)
                if (height > 0) {
                    // This overrides the size set in onMeasure, so markers drawn afterwards match
                    // the first line's height.
                    markerSize = height  // 动态获取首行高度作为标记大小
                }
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var textSize = this.textSize.toInt()
        // A text size of 40 px gives a marker of 40 + 10 = 50. With a 4dp padding at density 2 (8
        // px), the strip is 58, so a 500 px spec leaves 442 for the text.
        markerSize = textSize + textSize / 4
        val totalMarkerWidth = markerSize + markerPadding  // 总共的标记空间宽度（标记 + 间距）
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        availableTextWidth = (specWidth - totalMarkerWidth)
        if (availableTextWidth < 0) {
            availableTextWidth = 0
        }
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
            availableTextWidth, MeasureSpec.getMode(widthMeasureSpec)
        )
        // 调用父类的onMeasure测量文本框的宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The strip is added back so the view's measured width includes the marker area.
        setMeasuredDimension(measuredWidth + totalMarkerWidth, measuredHeight)
    }

    /**
     * 设置标记
     */
    fun setMarker(drawableResId: Int) {
        setMarker(ContextCompat.getDrawable(context, drawableResId))
    }

    /**
     * Padding changes the measured width, so both a re-layout and a redraw are requested.
     */
    fun setMarkerPadding(paddingDp: Int) {
        this.markerPadding = dpToPx(paddingDp)
        requestLayout()
        invalidate()
    }

    /**
     * 设置标记
     */
    fun setMarker(drawable: Drawable?) {
        this.markerDrawable = drawable
        requestLayout()
        invalidate()
    }
}
