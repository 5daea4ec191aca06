/*
 * Arranges children left to right in rows, wrapping to a new row when the next child would pass
 * the right padding edge, and adds no rows past maxLines. onMeasure does all the placement and
 * records each placed child's rectangle in childLayouts. onLayout only applies those stored
 * rectangles, so it depends on a measure pass having run first. Spacing goes between neighbours on
 * the same row and between rows, never at the start of a row.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import kotlin.math.max

/**
 * 流式 layout
 */
class AudioTagsFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * One child's position, computed while measuring, together with its 1-based row number.
     */
    data class ChildLayoutInfo(
        val child: View,
        val left: Int,
        val top: Int,
        val width: Int,
        val height: Int,
        val lineIndex: Int
    )

    private val childLayouts = mutableListOf<ChildLayoutInfo>()

    /**
     * Each setter calls requestLayout, so a changed limit or spacing triggers a new measure pass.
     */
    var maxLines = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }
    var horizontalSpacing = 3.dp
        set(value) {
            field = value
            requestLayout()
        }
    var verticalSpacing = 3.dp
        set(value) {
            field = value
            requestLayout()
        }

    init {
        // 处理 xml 配置属性
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.AudioTagsFlowLayout,
            0,
            0
        )
        try {
            // Attributes are read by raw index into the styleable array; the defaults match the
            // field initialisers, and these assignments go through the setters.
            maxLines = typedArray.getInt(1, Int.MAX_VALUE)
            horizontalSpacing = typedArray.getDimensionPixelSize(0, 3.dp)
            verticalSpacing = typedArray.getDimensionPixelSize(2, 3.dp)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children without an entry, such as GONE views or those past the row limit, are not
        // positioned here.
        childLayouts.forEach { info ->
            info.child.layout(
                info.left, info.top, info.left + info.width, info.top + info.height
            )
        }
    }

    private var currentLineHeight = 0 // 记录当前行已测量的最大高度

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val maxWidth = specWidthSize - paddingStart - paddingEnd
        var currentX = paddingStart
        var currentY = paddingTop
        // Reset on every pass, because the row height and stored positions from a previous measure
        // no longer apply.
        currentLineHeight = 0
        childLayouts.clear()

        val childCount = childCount
        var currentLine = 1

        // 遍历每个子视图进行测量并计算其位置
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            // 略过不可见视图
            if (child.visibility == GONE) continue

            // 测量子视图
            measureChild(
                child,
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // 如果已超过最大行数，不再布局该视图
            if (currentLine > maxLines) {
                // currentLine only grows while it is below maxLines, so this branch is taken only
                // when maxLines is less than 1, which then leaves every child unplaced.
                continue
            }

            // 检查是否需要换行
            val spacing = if (childLayouts.isNotEmpty() && childLayouts.last().lineIndex == currentLine) {
                horizontalSpacing // 仅在同一行才添加间距
            } else {
                0 // 新行不加间距
            }

            // With paddingStart 0, maxWidth 300, spacing 9 and currentX 250, a 50 px child needs
            // 309 and wraps.
            if (currentX + spacing + childWidth > paddingStart + maxWidth) {
                // 如果达到最大行数，则不继续布局
                if (currentLine >= maxLines) {
                    // On the last allowed row, a child that does not fit is skipped, but a
                    // narrower child after it can still fill the space that remains.
                    continue
                }

                currentLine++
                currentX = paddingStart // 换行后新行的起始位置
                // The next row starts below the tallest child of the finished row, plus the
                // vertical spacing.
                currentY += currentLineHeight + verticalSpacing
                currentLineHeight = 0

                // 换行后再次计算水平间距
                val newHorizontalSpacing = if (childLayouts.isNotEmpty() && childLayouts.last().lineIndex == currentLine) {
                    horizontalSpacing
                } else {
                    0
                }
                currentX += newHorizontalSpacing
            } else {
                currentX += spacing
            }

            // 添加当前子视图的布局信息
            childLayouts.add(
                ChildLayoutInfo(
                    child = child,
                    left = currentX,
                    top = currentY,
                    width = childWidth,
                    height = childHeight,
                    lineIndex = currentLine
                )
            )

            // 更新当前行的最大高度
            currentLineHeight = max(currentLineHeight, childHeight)

            // 更新当前X坐标
            currentX += childWidth
        }

        // 计算总高度
        val totalHeight = currentY + currentLineHeight + paddingBottom

        // 设置测量的尺寸
        setMeasuredDimension(
            resolveSize(specWidthSize, widthMeasureSpec), resolveSize(totalHeight, heightMeasureSpec)
        )
    }
}
