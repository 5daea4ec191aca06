/*
 * Stateless helpers for the price-roll animation, which read and rewrite the first number in a
 * price text and supply the easing and curve math that the transfer animator calls on every frame.
 */
package com.lorretia.app.ui.vip.membercenter

import kotlin.math.pow

/**
 * 特惠价文本工具：提取、格式化价格文案中的数字，以及动画插值计算。
 */
object PromoPriceRollTextHelper {

    private val numberRegex = Regex("[\\d.]+")

    /**
     * 三阶缓出曲线，先快后慢。
     */
    fun easeOutCubic(progress: Float): Float {
        val clamped = progress.coerceIn(0f, 1f)
        return 1f - (1f - clamped).toDouble().pow(3.0).toFloat()
    }

    /**
     * 提取价格模板中的主数字，供协同跳价动画直接复用。
     */
    fun extractPrimaryNumber(text: String): Double? {
        return numberRegex.find(text)?.value?.toDoubleOrNull()
    }

    /**
     * 将模板中的首个数字替换为取整后的数值；模板中没有数字时原样返回。
     */
    fun formatIntegerPrice(template: String, value: Double): String {
        val match = numberRegex.find(template) ?: return template
        // Math.rint rounds halves to the even neighbour, so 2.5 becomes "2" and 3.5 becomes "4".
        return template.replaceRange(match.range, "%.0f".format(Math.rint(value)))
    }

    /**
     * 二次贝塞尔曲线采样点（进度先经缓出曲线处理），用于让飞行层过渡到目标单元格。
     */
    fun quadraticBezierPoint(
        progress: Float,
        startX: Float,
        startY: Float,
        controlX: Float,
        controlY: Float,
        endX: Float,
        endY: Float
    ): Pair<Float, Float> {
        val t = easeOutCubic(progress)
        val u = 1f - t
        val x = (u * u * startX) + (2f * u * t * controlX) + (t * t * endX)
        val y = (u * u * startY) + (2f * u * t * controlY) + (t * t * endY)
        return x to y
    }
}
