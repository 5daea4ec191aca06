/*
 * Draws the provider's latest amplitudes as rounded bars, with list index 0 at the right edge and
 * each later sample one step further left. Markers are data indices that start at 0 and move one
 * step left on each accepted update, and are dropped once they pass the last bar that fits.
 * requestWaveUpdate is limited to once per 16 ms; it shifts the markers and invalidates, and
 * onDraw then pulls fresh data. setDataProvider and attach/detach keep the view registered with
 * its provider.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorretia.app.ext.dp

class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#E4ECFF")
    }

    private var barColor = Color.parseColor("#E4ECFF")
    private var markerColor = Color.parseColor("#2A62FF")

    private var barWidth = 4f.dp
    private var barSpacing = 2f.dp
    private var cornerRadius = 2f.dp
    private var minBarHeight = 8f.dp

    private var dataProvider: WaveDataProvider? = null

    private val rectF = RectF()
    private var barTotalWidth = 0f
    /**
     * The number of bars that fit between the paddings; it stays 0 until onSizeChanged first runs
     * and is at least 1 after that.
     */
    private var maxBars = 0

    private var markerLineWidth = 1f.dp
    private var markerTopRadius = 3f.dp
    private var markerBottomRadius = 4f.dp

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = markerColor
        strokeWidth = markerLineWidth
    }

    /**
     * Each entry is a data index at which a marker is drawn, with 0 being the rightmost bar.
     */
    private val markers = ArrayList<Int>()

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private var lastUpdateTime = 0L
    private val minUpdateInterval = 16L

    private fun calculateDimensions() {
        barTotalWidth = barWidth + barSpacing
        // A usable width of 300 divided by a bar-plus-gap of 6 gives 50 bars.
        maxBars = ((width - paddingStart - paddingEnd) / barTotalWidth).toInt().coerceAtLeast(1)
    }

    private fun drawMarker(canvas: Canvas, x: Float, viewHeight: Float) {
        // The marker spans the middle half of the view height, from one quarter to three quarters.
        val top = viewHeight / 2 - viewHeight / 4f
        val bottom = viewHeight / 2 + viewHeight / 4f
        canvas.drawLine(x, top, x, bottom, markerPaint)

        // 两端圆点
        canvas.drawCircle(x, top, markerTopRadius, markerPaint)
        canvas.drawCircle(x, bottom, markerBottomRadius, markerPaint)
    }

    private fun updateMarkersPosition() {
        val it = markers.listIterator()
        while (it.hasNext()) {
            val oldValue = it.next()
            val newValue = oldValue + 1
            // Markers shifted past the last visible bar are removed, so the list stays bounded.
            if (newValue >= maxBars) {

                it.remove()
            } else {
                it.set(newValue)
            }
        }
    }

    fun addMarker() {
        markers.add(0)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Unregistering first keeps a reattached view from being registered twice with a provider
        // that does not deduplicate.
        dataProvider?.let {
            it.unregisterView(this)
            it.registerView(this)
        }
    }

    override fun onDetachedFromWindow() {
        dataProvider?.unregisterView(this)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val provider = dataProvider ?: return
        val data = provider.getLatestData(maxBars)
        val centerY = height.toFloat() / 2f

        // Drawing starts one gap in from the right padding and moves left by barTotalWidth for
        // each sample.
        var drawX = (width - paddingEnd - barSpacing)

        data.forEachIndexed { index, amplitude ->

            val barHeight = if (amplitude <= 0) minBarHeight else
                ((height.toFloat() - minBarHeight) * amplitude + minBarHeight)

            val left = drawX - barWidth
            val right = drawX

            val top = centerY - barHeight / 2
            val bottom = centerY + barHeight / 2

            rectF.set(left, top, right, bottom)
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
            if (markers.contains(index)) {
                val markerX = right - barWidth / 2

                drawMarker(canvas, markerX, height.toFloat())
            }

            drawX -= barTotalWidth
        }



    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateDimensions()

    }

    fun requestWaveUpdate() {
        val now = System.currentTimeMillis()
        // Calls within 16 ms of the last accepted one are dropped, so markers move once per
        // accepted update rather than once per sample.
        if (now - lastUpdateTime < minUpdateInterval) return
        lastUpdateTime = now
        updateMarkersPosition()

        invalidate()
    }

    fun setDataProvider(provider: WaveDataProvider) {
        // Unregistering from the old provider first stops it from still calling this view.
        dataProvider?.unregisterView(this)
        dataProvider = provider
        provider.registerView(this)
    }
}
