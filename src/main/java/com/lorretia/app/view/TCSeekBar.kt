/*
 * Draws a progress bar directly on a Canvas, either vertical (filling bottom-up) or horizontal
 * (filling left-to-right), with a ring-shaped thumb at the fill edge and small dot markers beside
 * the track. Configuration comes from XML attributes in init. After that, setters clamp progress,
 * max and markers into [minProgress, maxProgress] and call invalidate so that onDraw repaints.
 * Markers can be given as progress values or as milliseconds, and the millisecond form is
 * converted through totalDurationMs, which must be set first. Touch sets progress directly and
 * reports to an OnSeekBarChangeListener, while isUserTracking blocks programmatic setProgress
 * during a drag.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lorretia.app.R
import kotlin.math.max
import kotlin.math.min

class TCSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Orientation(val value: Int) {
        VERTICAL(0),
        HORIZONTAL(1);

        companion object {
            /**
             * Unknown attribute values fall back to VERTICAL, so only the value 1 gives a
             * horizontal bar.
             */
            fun fromValue(value: Int): Orientation {
                return values().find { it.value == value } ?: VERTICAL
            }
        }
    }

    /**
     * Callbacks arrive in this order: start on ACTION_DOWN, progress only when the integer
     * progress actually changes, and stop on ACTION_UP or ACTION_CANCEL.
     */
    interface OnSeekBarChangeListener {
        /**
         * position is the raw touch coordinate along the bar's axis in view pixels (y when
         * vertical, x when horizontal) and is not clamped to the view.
         */
        fun onProgressChanged(seekBar: TCSeekBar, progress: Int, position: Float)
        fun onStartTrackingTouch(seekBar: TCSeekBar)
        fun onStopTrackingTouch(seekBar: TCSeekBar)
    }

    // UI默认值定义
    // 默认尺寸规范
    private val DEFAULT_WIDTH = dpToPx(60)
    private val DEFAULT_HEIGHT = dpToPx(300)
    private val DEFAULT_TRACK_SIZE = dpToPx(3)
    private val DEFAULT_THUMB_RADIUS = dpToPx(5)
    /**
     * dpToPx truncates, so 1.5dp at density 2.75 gives 4.125, which becomes 4px.
     */
    private val DEFAULT_CORNER_RADIUS = dpToPx(1.5f)

    // 默认颜色规范（十六进制）
    private val DEFAULT_PROGRESS_COLOR = Color.parseColor("#ECF1FF")
    private val DEFAULT_TRACK_COLOR = Color.parseColor("#ECF1FF")
    private val DEFAULT_THUMB_COLOR = Color.parseColor("#94A8E3")
    private val DEFAULT_THUMB_STROKE_WIDTH = dpToPx(2)

    // Marker 默认值
    private val DEFAULT_MARKER_COLOR = Color.parseColor("#FF7E39")
    private val DEFAULT_MARKER_RADIUS = dpToPx(1.5f).toFloat()
    private val DEFAULT_MARKER_DISTANCE = dpToPx(4f).toFloat()

    private var trackSize: Int = DEFAULT_TRACK_SIZE
    private var thumbRadius: Int = DEFAULT_THUMB_RADIUS
    private var cornerRadius: Int = DEFAULT_CORNER_RADIUS
    private var progressColor: Int = DEFAULT_PROGRESS_COLOR
    private var trackColor: Int = DEFAULT_TRACK_COLOR
    private var thumbColor: Int = DEFAULT_THUMB_COLOR
    private var maxProgress: Int = 100
    private var progress: Int = 0
    private var orientation: Orientation = Orientation.VERTICAL

    private var thumbStrokeWidth: Int = DEFAULT_THUMB_STROKE_WIDTH

    private var markerColor: Int = DEFAULT_MARKER_COLOR
    private var markerRadius: Float = DEFAULT_MARKER_RADIUS
    private var markerDistance: Float = DEFAULT_MARKER_DISTANCE

    /**
     * Markers are stored as progress values, not pixels; duplicates are kept and every entry is
     * drawn.
     */
    private val markers = mutableListOf<Int>()

    // 视图相关
    private val trackRect = RectF()
    private val progressRect = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    // 标记点画笔
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private var onSeekBarChangeListener: OnSeekBarChangeListener? = null
    /**
     * While this is 0, the time-based marker methods return without doing anything.
     */
    private var totalDurationMs: Long = 0L
    private var isUserTracking = false
    /**
     * Lower bound of the progress range. Nothing in this class reassigns it, so every range here
     * starts at 0.
     */
    private var minProgress = 0

    init {
        // 从自定义属性读取配置（索引对应 R.styleable.TCSeekBar），未设置时使用默认值
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCSeekBar, defStyleAttr, 0)
        trackSize = typedArray.getDimensionPixelSize(12, DEFAULT_TRACK_SIZE)
        thumbRadius = typedArray.getDimensionPixelSize(9, DEFAULT_THUMB_RADIUS)
        cornerRadius = typedArray.getDimensionPixelSize(0, DEFAULT_CORNER_RADIUS)
        progressColor = typedArray.getColor(7, DEFAULT_PROGRESS_COLOR)
        trackColor = typedArray.getColor(11, DEFAULT_TRACK_COLOR)
        thumbColor = typedArray.getColor(8, DEFAULT_THUMB_COLOR)
        thumbStrokeWidth = typedArray.getDimensionPixelSize(10, DEFAULT_THUMB_STROKE_WIDTH)
        maxProgress = typedArray.getInt(4, 100)
        progress = typedArray.getInt(6, 0)
        orientation = Orientation.fromValue(typedArray.getInt(5, 0))
        markerColor = typedArray.getColor(1, DEFAULT_MARKER_COLOR)
        markerRadius = typedArray.getDimension(3, DEFAULT_MARKER_RADIUS)
        markerDistance = typedArray.getDimension(2, DEFAULT_MARKER_DISTANCE)
        typedArray.recycle()

        // 应用配置到画笔
        trackPaint.color = trackColor
        progressPaint.color = progressColor
        thumbPaint.color = thumbColor
        
        // 绘制描边圆
        thumbPaint.style = Paint.Style.STROKE
        thumbPaint.strokeWidth = thumbStrokeWidth.toFloat()
        
        // 初始化标记点画笔
        markerPaint.color = markerColor
        
        // 圆角不能大于轨道宽度的一半
        if (cornerRadius > trackSize / 2) {
            cornerRadius = trackSize / 2
        }
    }

    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
    private fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

    /** 设置最大进度 */
    fun setMax(newMax: Int) {
        // Ignores values at or below minProgress, which keeps the (maxProgress - minProgress)
        // divisor in onDraw non-zero; progress above the new max is pulled down to it.
        if (newMax > minProgress) {
            this.maxProgress = newMax
            if (progress > newMax) progress = newMax
            invalidate()
        }
    }

    /** 获取最大进度 */
    fun getMax(): Int = maxProgress

    /** 设置当前进度 */
    fun setProgress(newProgress: Int) {
        // While the user is dragging, outside updates are dropped so the thumb stays under the
        // finger.
        if (isUserTracking) return
        // For example, with a range of 0..100, 150 becomes 100 and -5 becomes 0.
        this.progress = newProgress.coerceIn(minProgress, maxProgress)
        invalidate()
    }

    /** 获取当前进度 */
    fun getProgress(): Int = progress

    /** 设置总时长（毫秒） */
    fun setTotalDuration(durationMs: Long) {
        // Negative durations are stored as 0, which turns off the time-based marker methods.
        this.totalDurationMs = if (durationMs < 0) 0 else durationMs
    }

    /** 添加标记（使用进度值） */
    fun addMarker(progress: Int) {
        markers.add(progress.coerceIn(minProgress, maxProgress))
        invalidate()
    }

    /** 添加标记（使用时间，毫秒） */
    fun addMarkerByTime(timeMs: Long) {
        if (totalDurationMs <= 0) return
        // The Long multiplication happens before the division to keep precision: 30000ms of
        // 120000ms with max 100 gives 3000000 / 120000 = 25. Times outside the duration are
        // clamped first.
        val progress = (timeMs.coerceIn(0, totalDurationMs) * maxProgress / totalDurationMs).toInt()
        addMarker(progress)
    }

    /** 设置所有标记（使用进度值） */
    fun setMarkers(markerList: List<Int>) {
        markers.clear()
        markers.addAll(markerList.map { it.coerceIn(minProgress, maxProgress) })
        invalidate()
    }

    /** 设置所有标记（使用时间，毫秒） */
    fun setMarkersByTime(timeListMs: List<Long>) {
        // Without a duration, this returns early and the existing markers stay untouched.
        if (totalDurationMs <= 0) return
        val progressList = timeListMs.map { timeMs ->
            (timeMs.coerceIn(0, totalDurationMs) * maxProgress / totalDurationMs).toInt()
        }
        setMarkers(progressList)
    }

    /** 清除所有标记 */
    fun clearMarkers() {
        markers.clear()
        invalidate()
    }

    fun setOnSeekBarChangeListener(onSeekBarChangeListener: OnSeekBarChangeListener?) {
        this.onSeekBarChangeListener = onSeekBarChangeListener
    }

    fun getOnSeekBarChangeListener(): OnSeekBarChangeListener? = onSeekBarChangeListener

    fun getOrientation(): Orientation = orientation

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val finalWidth: Int
        val finalHeight: Int

        if (orientation == Orientation.VERTICAL) {
            // Across the bar, there is room for a marker on each side plus the wider of the track
            // and thumb, plus 4dp. At density 2, this is (3*2+8)=14, times 2 is 28, plus
            // max(6,20)=20, plus 8, giving 56px.
            val calculatedWidth = (markerRadius * 2 + markerDistance).toInt() * 2 + max(trackSize, thumbRadius * 2) + dpToPx(4)
            val calculatedHeight = DEFAULT_HEIGHT

            // EXACTLY takes the parent size, AT_MOST caps the preferred size at the parent's
            // limit, and UNSPECIFIED uses the preferred size.
            finalWidth = when (widthMode) {
                MeasureSpec.EXACTLY -> widthSize
                MeasureSpec.AT_MOST -> min(calculatedWidth, widthSize)
                else -> calculatedWidth
            }

            finalHeight = when (heightMode) {
                MeasureSpec.EXACTLY -> heightSize
                MeasureSpec.AT_MOST -> min(calculatedHeight, heightSize)
                else -> calculatedHeight
            }
        } else {
            val calculatedWidth = DEFAULT_WIDTH
            val calculatedHeight = (markerRadius * 2 + markerDistance).toInt() * 2 + max(trackSize, thumbRadius * 2) + dpToPx(4)

            finalWidth = when (widthMode) {
                MeasureSpec.EXACTLY -> widthSize
                MeasureSpec.AT_MOST -> min(calculatedWidth, widthSize)
                else -> calculatedWidth
            }

            finalHeight = when (heightMode) {
                MeasureSpec.EXACTLY -> heightSize
                MeasureSpec.AT_MOST -> min(calculatedHeight, heightSize)
                else -> calculatedHeight
            }
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (orientation == Orientation.VERTICAL) {
            drawVertical(canvas)
            // Markers are drawn after the track and thumb, so they paint on top of them.
            drawMarkersVertical(canvas)
        } else {
            drawHorizontal(canvas)
            drawMarkersHorizontal(canvas)
        }
    }

    private fun drawVertical(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // 绘制底色（未填充区域）
        val trackLeft = (width - trackSize) / 2f
        val trackRight = trackLeft + trackSize
        trackRect.set(trackLeft, 0f, trackRight, height)
        canvas.drawRoundRect(trackRect, cornerRadius.toFloat(), cornerRadius.toFloat(), trackPaint)

        // 绘制进度条填充（从底部向上）
        val progressHeight = ((progress - minProgress).toFloat() / (maxProgress - minProgress) * height)
        // progressRect 从底部开始，到计算出的高度结束
        val progressTop = height - progressHeight
        val progressBottom = height
        progressRect.set(trackLeft, progressTop, trackRight, progressBottom)
        canvas.drawRoundRect(progressRect, cornerRadius.toFloat(), cornerRadius.toFloat(), progressPaint)

        // 绘制滑块：中心点在progressTop，限制在[thumbRadius, height-thumbRadius]范围内
        val centerX = width / 2f
        // The clamp keeps the whole thumb inside the view at both ends; at progress 0, centerY
        // would be 400 but becomes 400 - thumbRadius.
        val centerY = progressTop.coerceIn(thumbRadius.toFloat(), height - thumbRadius)

        // 白色实心底色画笔
        val whiteFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        // 先绘制白色实心圆（完全填充圆形区域）
        canvas.drawCircle(centerX, centerY, thumbRadius.toFloat(), whiteFillPaint)

        // 再绘制描边圆
        canvas.drawCircle(centerX, centerY, thumbRadius - thumbStrokeWidth / 2f, thumbPaint)
    }

    private fun drawHorizontal(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // 绘制底色（未填充区域）
        val trackTop = (height - trackSize) / 2f
        val trackBottom = trackTop + trackSize
        trackRect.set(0f, trackTop, width, trackBottom)
        canvas.drawRoundRect(trackRect, cornerRadius.toFloat(), cornerRadius.toFloat(), trackPaint)

        // 绘制进度条填充
        val progressWidth = ((progress - minProgress).toFloat() / (maxProgress - minProgress) * width)
        progressRect.set(0f, trackTop, progressWidth, trackBottom)
        canvas.drawRoundRect(progressRect, cornerRadius.toFloat(), cornerRadius.toFloat(), progressPaint)

        // 绘制滑块
        val centerX = progressWidth.coerceIn(thumbRadius.toFloat(), width - thumbRadius)
        val centerY = height / 2f

        // 白色实心底色画笔
        val whiteFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        // 先绘制白色实心圆（完全填充圆形区域）
        canvas.drawCircle(centerX, centerY, thumbRadius.toFloat(), whiteFillPaint)

        // 再绘制描边圆
        canvas.drawCircle(centerX, centerY, thumbRadius - thumbStrokeWidth / 2f, thumbPaint)
    }

    /** 垂直方向绘制标记点（在进度条右侧） */
    private fun drawMarkersVertical(canvas: Canvas) {
        if (markers.isEmpty()) return

        val height = height.toFloat()
        // Uses integer arithmetic on width and trackSize. Adding markerDistance and markerRadius
        // leaves a gap of exactly markerDistance between the track's edge and the dot's edge.
        val trackRight = (width + trackSize) / 2

        markers.forEach { progressValue ->
            val markerY = height * (1 - ((progressValue - minProgress).toFloat() / (maxProgress - minProgress)))
            val markerX = trackRight + markerDistance + markerRadius
            
            // 绘制标记点（使用属性中的颜色和半径）
            canvas.drawCircle(markerX, markerY, markerRadius, markerPaint)
        }
    }

    /** 水平方向绘制标记点 */
    private fun drawMarkersHorizontal(canvas: Canvas) {
        if (markers.isEmpty()) return

        val width = width.toFloat()
        val trackTop = (height - trackSize) / 2

        markers.forEach { progressValue ->
            val markerX = width * ((progressValue - minProgress).toFloat() / (maxProgress - minProgress))
            // In the horizontal layout, markers sit above the track, their centres markerDistance
            // + markerRadius above its top edge.
            val markerY = trackTop - markerDistance - markerRadius
            
            // 绘制标记点（使用属性中的颜色和半径）
            canvas.drawCircle(markerX, markerY, markerRadius, markerPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar does not consume touches, so they go to the views behind it.
        if (!isEnabled) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isUserTracking = true
                onSeekBarChangeListener?.onStartTrackingTouch(this)
                updateProgress(event)
                // Stops ancestors such as scroll containers from taking over the gesture while the
                // thumb is dragged.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                updateProgress(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The final position is applied while tracking is still on, so a last
                // onProgressChanged can arrive before onStopTrackingTouch.
                updateProgress(event)
                isUserTracking = false
                onSeekBarChangeListener?.onStopTrackingTouch(this)
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Consuming every action is what keeps MOVE and UP events coming after DOWN.
        return true
    }

    private fun updateProgress(event: MotionEvent) {
        val newProgress = if (orientation == Orientation.VERTICAL) {
            val y = event.y.coerceIn(0f, height.toFloat())
            // y is scaled against maxProgress with the top giving max: on a 400px view, y = 300
            // gives (1 - 0.75) * 100 = 25.
            minProgress + ((1 - y / height) * maxProgress).toInt()
        } else {
            val x = event.x.coerceIn(0f, width.toFloat())
            minProgress + ((x / width) * maxProgress).toInt()
        }.coerceIn(minProgress, maxProgress)

        // Listeners are called only when the integer value changes, so small moves within one step
        // report nothing.
        if (newProgress != progress) {
            progress = newProgress
            invalidate()
            val touchY = if (orientation == Orientation.VERTICAL) event.y else event.x
            onSeekBarChangeListener?.onProgressChanged(this, progress, touchY)
        }
    }
}
