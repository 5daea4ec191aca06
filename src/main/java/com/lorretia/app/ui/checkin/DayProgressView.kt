/*
 * Draws a row of dots joined by dashed grey lines, one dot per day, with the selected day shown as
 * a larger dark dot. The X position of each dot comes from setRecyclerInfoAuto, which computes the
 * centres of equally wide, equally spaced items, and onDraw draws nothing until that call.
 * setSelectedDay clamps against the count stored by that same call, so positions should be set
 * before a day is selected.
 */
package com.lorretia.app.ui.checkin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DayProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 小圆圈中心 X 坐标，根据 RV 宽度和 item 数量计算 */
    private var circlePositions: List<Float>? = null

    /** 总天数 */
    private var totalDays: Int = 7

    /** 当前选中天 */
    private var selectedDay: Int = 1

    private val paintCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#D7D7D7")
        style = Paint.Style.STROKE
        strokeWidth = dp2px(1f)
        // Dashes are 4dp long with 4dp gaps.
        pathEffect = DashPathEffect(floatArrayOf(dp2px(4f), dp2px(4f)), 0f)
    }

    private val circleColorSelected = Color.parseColor("#10001D")
    private val circleColorNormal = Color.parseColor("#D7D7D7")
    private val circleRadiusSelected = dp2px(3.5f)

    private val circleRadiusNormal = dp2px(2f)

    private fun dp2px(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        val lineGap = dp2px(2f)

        val positions = circlePositions ?: return

        // 画虚线
        for (i in 0 until positions.size - 1) {
            // Each line end sits 4dp from a dot centre (2dp radius plus 2dp gap), which also
            // clears the 3.5dp selected dot.
            val startX = positions[i] + circleRadiusNormal + lineGap
            val endX = positions[i + 1] - circleRadiusNormal - lineGap
            canvas.drawLine(startX, cy, endX, cy, paintLine)
        }

        // 画小圆点
        for (i in positions.indices) {
            val x = positions[i]
            // selectedDay is 1-based, so index 0 is day 1.
            val isSelected = (i + 1) == selectedDay
            paintCircle.color = if (isSelected) circleColorSelected else circleColorNormal
            val radius = if (isSelected) circleRadiusSelected else circleRadiusNormal
            canvas.drawCircle(x, cy, radius, paintCircle)
        }
    }

    /** 自动计算所有 item 居中位置 */
    fun setRecyclerInfoAuto(rvWidthPx: Float, totalItems: Int, spacingPx: Float) {
        // Worked example: width 700, 3 items and spacing 10 give item width (700 - 40) / 3 = 220
        // and centres 120, 350 and 580.
        totalDays = totalItems

        // 每个 item 宽度
        val itemWidth = (rvWidthPx - spacingPx * (totalItems + 1)) / totalItems

        // 计算每个 item 中心 X 坐标
        circlePositions = List(totalItems) { i ->
            spacingPx + itemWidth / 2f + i * (itemWidth + spacingPx)
        }

        invalidate()
    }

    /** 设置选中天 */
    fun setSelectedDay(day: Int) {
        // A value out of range is clamped, so 9 with 7 days selects day 7.
        selectedDay = day.coerceIn(1, totalDays)
        invalidate()
    }
}
