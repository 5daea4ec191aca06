package com.lorretia.app.utils

import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.lorretia.app.spToPx

/**
 * 文本行号计算工具
 * 
 * ## 核心功能
 * 
 * 计算指定关键词在文本中显示时所在的行号。
 * 
 * ## 使用方法
 * 
 * ```kotlin
 * val lineNumber = TextLineCalculator.calculateKeywordLineNumber(
 *     fullText = "第一句\n第二句\n关键词在这里",
 *     keyword = "关键词",
 *     textSizeSp = 15f,
 *     containerWidthPx = screenWidth
 * )
 * // 返回: 2 (表示在第3行，从0开始计数)
 * ```
 * 
 */
object TextLineCalculator {

    /**
     * 计算关键词所在的行号
     * 
     * @param fullText 完整文本内容
     * @param keyword 要查找的关键词
     * @param textSizeSp 文本字体大小（sp）
     * @param containerWidthPx 文本容器宽度（像素）
     * @param typeface 字体样式
     * @param lineSpacingMultiplier 行间距倍数
     * @param lineSpacingExtra 额外行间距（像素）
     * @param includeFontPadding 是否包含字体padding
     * @return 关键词所在的行号（从0开始），如果未找到则返回 -1
     */
    fun calculateKeywordLineNumber(
        fullText: String,
        keyword: String,
        textSizeSp: Float,
        containerWidthPx: Int,
        typeface: Typeface = Typeface.DEFAULT,
        lineSpacingMultiplier: Float = 1.0f,
        lineSpacingExtra: Float = 0f,
        includeFontPadding: Boolean = true
    ): Int {
        // A bad size or width returns the same -1 as "not found", so callers cannot tell the two
        // cases apart. The width must be the space actually available for text, or wrapping will
        // differ from the screen.
        if (containerWidthPx <= 0 || textSizeSp <= 0) {
            return -1
        }

        val keywordIndex = fullText.indexOf(keyword)
        if (keywordIndex == -1) {
            return -1
        }

        val textSizePx = spToPx(textSizeSp)
        // Size, typeface, spacing and padding must all match the displaying TextView. Otherwise
        // wrapping, and with it the returned line, can differ.
        val textPaint = TextPaint().apply {
            this.textSize = textSizePx
            this.typeface = typeface
        }

        // 创建 StaticLayout 来计算行信息
        val layout = StaticLayout.Builder.obtain(
            fullText,
            0,
            fullText.length,
            textPaint,
            containerWidthPx
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()

        // 获取关键词所在的行号
        return layout.getLineForOffset(keywordIndex)
    }
}
