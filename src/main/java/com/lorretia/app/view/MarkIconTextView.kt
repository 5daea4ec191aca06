/*
 * A TextView that highlights marked character ranges and draws a marker icon at the right edge of
 * each line holding one or more mark starts. setMarkData parses "start,length" strings against the
 * current text, applies background highlights and stores the clamped start offsets. onDraw then
 * counts the starts on each laid-out line. Space for the icon is reserved as right padding by
 * setIconArea, which init calls with defaults, so setMarkData should run after the text is set.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lorretia.app.R

class MarkIconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var iconSingle: Drawable? = null // 1 个 mark
    private var iconMulti: Drawable? = null // >1 个 mark（带数字）
    private var iconSizePxInt = 0
    private var iconAreaWidthPx = 0

    /**
     * Set up for the count label drawn over the multi-mark icon. The alignment is set again to
     * LEFT in onDraw.
     */
    private val iconTextPaintMulti = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 8 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    private fun dp2px(dp: Float): Float = dp * resources.displayMetrics.density
    private var markStarts: List<Int> = emptyList()

    init {
        // 默认资源
        setIconResources(R.drawable.record_mark, R.drawable.asr_marker_icon_multi)
        setIconArea(20f, 6f) // 默认区域宽度 26dp
    }

    /**
     * Overwrites the right padding with icon size plus gap, e.g. 20dp + 6dp at density 3 gives 60
     * + 18 = 78 px.
     */
    fun setIconArea(iconSizeDp: Float, gapDp: Float) {
        val iconSizePx = dp2px(iconSizeDp)
        val gapPx = dp2px(gapDp)
        iconSizePxInt = iconSizePx.toInt()
        iconAreaWidthPx = (iconSizePx + gapPx).toInt() // 预留空间

        // TextView 右边留出空白区域
        setPadding(paddingLeft, paddingTop, iconAreaWidthPx, paddingBottom)
    }

    fun setIconResources(singleResId: Int, multiResId: Int) {
        iconSingle = ContextCompat.getDrawable(context, singleResId)
        iconMulti = ContextCompat.getDrawable(context, multiResId)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a text layout exists.
        val layout = layout ?: return
        val lineCount = layout.lineCount

        for (i in 0 until lineCount) {
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)

            // 统计这一行里有多少个起点命中
            val markHits = markStarts.count { pos ->
                pos in lineStart until lineEnd
            }
            // A start counts toward a line only when it falls in [lineStart, lineEnd). A start
            // clamped to the text length therefore matches no line.
            if (markHits <= 0) continue

            val lineTop = layout.getLineTop(i)
            val lineHeight = layout.getLineBottom(i) - lineTop
            val iconRight = width
            val iconLeft = iconRight - iconSizePxInt
            // This centres the icon vertically in its line, e.g. a line height of 80 and an icon
            // of 60 gives an offset of 10.
            val iconTop = lineTop + (lineHeight - iconSizePxInt) / 2
            val iconBottom = iconTop + iconSizePxInt

            if (markHits == 1) {
                // ✅ 一个 mark 用 iconSingle
                iconSingle?.let { icon ->
                    icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    icon.draw(canvas)
                }
            } else {
                // ✅ 多个 mark 用 iconMulti，并画数字
                iconMulti?.let { icon ->
                    icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    icon.draw(canvas)

                    // Counts above nine are capped at "9+" so the label stays within the icon.
                    val text = if (markHits > 9) "9+" else markHits.toString()

                    // 文字画在图标右侧中轴
                    iconTextPaintMulti.textAlign = Paint.Align.LEFT
                    // Subtracting half of (descent + ascent) centres the glyphs on the icon's
                    // vertical middle. Left alignment from 3 px right of the icon's centre puts
                    // the text on the icon's right half.
                    canvas.drawText(
                        text,
                        (iconLeft + iconRight) / 2f + 3, // 朝右偏移
                        (iconTop + iconBottom) / 2f - (iconTextPaintMulti.descent() + iconTextPaintMulti.ascent()) / 2,
                        iconTextPaintMulti
                    )
                }
            }
        }
    }

    /** 设置完整标记数据 (格式: start,length) */
    fun setMarkData(markData: List<String>) {
        val textLength = text?.length ?: 0

        // 创建一个新的 SpannableString
        val spannable = SpannableString(text ?: "")

        // 用于保存所有有效的起始位置
        val startPositions = mutableListOf<Int>()

        // 解析每项的 start 和 length
        markData.forEach { item ->
            val parts = item.trim().split(",")
            // Entries that do not split into two parts, or whose parts are not integers, are
            // skipped silently.
            if (parts.size == 2) { // 必须是 "start,length" 格式
                val start = parts[0].toIntOrNull()
                val length = parts[1].toIntOrNull()
                if (start != null && length != null) {
                    val safeStart = start.coerceIn(0, textLength)
                    // Both ends are clamped to the text. With a text length of 6, "5,3" highlights
                    // 5..6, while "10,2" records start 6 and adds no span.
                    val safeEnd = (start + length).coerceIn(0, textLength)
                    // 保存有效的开始位置
                    startPositions.add(safeStart)

                    // 设置背景色
                    if (safeEnd > safeStart) {
                        spannable.setSpan(
                            BackgroundColorSpan(Color.parseColor("#FFFAC2")), // 你可以换成动态颜色
                            safeStart,
                            safeEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }

        // Replaces all previous starts, then resets the text and redraws.
        markStarts = startPositions
        setText(spannable)
        invalidate()
    }
}
