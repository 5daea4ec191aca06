/*
 * Turns plain text into a SpannableString by applying each TextRangeStyle's color, bold and
 * relative-size settings as separate spans over that range's clamped start..end. Ranges are
 * applied in list order, and overlapping ranges each add their own spans without being merged.
 */
package com.lorretia.app.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

/**
 * 文本样式应用工具类
 *
 * 用法：
 * ```
 * val ranges = listOf(
 *     TextStyler.TextRangeStyle(startIndex = 0, length = 2, color = Color.BLACK),
 *     TextStyler.TextRangeStyle(startIndex = 2, length = 2, color = 0xFFFF0000.toInt()),
 * )
 * val spannable = TextStyler.makeup("今天天气真好", ranges)
 * textView.text = spannable
 * ```
 */
object TextStyler {

    /**
     * 定义文本范围样式
     */
    data class TextRangeStyle(
        val startIndex: Int,
        val length: Int,
        val color: Int? = null,
        val bold: Boolean = false,
        val relativeSize: Float? = null
    )

    /**
     * 对文本应用多段样式。支持颜色、加粗与相对字号，越界与负区间会被跳过
     */
    fun makeup(text: String, ranges: List<TextRangeStyle>): SpannableString {
        val spannable = SpannableString(text)
        ranges.forEach { range ->
            val start = range.startIndex
            // The end is clamped to the text length, so an overrunning range is shortened: for
            // text length 6, start 4 and length 5, the end is 6.
            val end = (range.startIndex + range.length).coerceAtMost(text.length)
            // Skips ranges whose start lies outside the text and ranges with zero or negative
            // length (start 2, length 0 gives end 2). Empty text skips every range.
            if (start !in text.indices || end <= start) return@forEach

            // A range with null color, bold false and null relativeSize adds no span at all.
            val color = range.color
            if (color != null) {
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (range.bold) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            range.relativeSize?.let { rel ->
                spannable.setSpan(
                    RelativeSizeSpan(rel),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }
}
