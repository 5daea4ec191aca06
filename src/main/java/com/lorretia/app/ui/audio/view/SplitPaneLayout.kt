/*
 * Splits its height into a top and a bottom pane at a fractional split position, with a drag thumb
 * and a swap button centred on the dividing line. onFinishInflate finds the four children by id
 * and sends thumb touches to handleTouchEvent and button clicks to swapChildViewsPhysically. It
 * then calls hideViews, so the top pane starts out filling the whole height. onMeasure and
 * updateViewsLayout derive the same split line from splitPosition and isViewsHidden, so each
 * change to either is followed by requestLayout. isSwapped records the swap so that hiding or
 * showing can move the children back first.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnClickListenerWithLocalLog

class SplitPaneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Fraction of this view's height given to the top pane, so 0.5 puts the split line at
     * mid-height. Dragging and setSplitPosition clamp it to the min/max pair below, while the
     * theme attributes, hideViews and showViews set it without clamping.
     */
    private var splitPosition = 0.5f
    private var minSplitPosition = 0.2f
    private var maxSplitPosition = 0.8f
    private var isDragging = false
    private var lastRawY = 0f
    private var lastSplitPosition = 0f
    /**
     * These sizes default to dp values converted to pixels, and init may then replace them with
     * theme attributes.
     */
    private var thumbWidth = getDp(48)
    private var thumbHeight = getDp(24)
    private var buttonSize = getDp(48)
    private var buttonMargin = getDp(16)

    /**
     * While true, measuring and layout give the top pane the full height and skip the bottom pane,
     * the thumb and the button.
     */
    private var  isViewsHidden =false

    private var thumb: View? = null
    private var alignButton: View? = null
    private var topArea: View? = null
    private var bottomArea: View? = null

    // 初始的子View列表
    private var initialTopChildren: List<View> = emptyList()
    private var initialBottomChildren: List<View> = emptyList()
    /**
     * Flipped after each button swap. When it is set, hideViews and showViews swap once more, so
     * the children return to the panes they were inflated in.
     */
    private var isSwapped = false

    init {
        // Each read falls back to the value already in the field, and recycle runs in finally so
        // the typed array is released even if a read throws.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SplitPaneLayout,
            defStyleAttr,
            0
        )
        try {
            splitPosition = a.getFloat(R.styleable.SplitPaneLayout_splitPosition, splitPosition)
            minSplitPosition =
                a.getFloat(R.styleable.SplitPaneLayout_minSplitPosition, minSplitPosition)
            maxSplitPosition =
                a.getFloat(R.styleable.SplitPaneLayout_maxSplitPosition, maxSplitPosition)
            thumbWidth =
                a.getDimensionPixelSize(R.styleable.SplitPaneLayout_thumbWidth, thumbWidth)
            thumbHeight =
                a.getDimensionPixelSize(R.styleable.SplitPaneLayout_thumbHeight, thumbHeight)
            buttonSize =
                a.getDimensionPixelSize(R.styleable.SplitPaneLayout_buttonSize, buttonSize)
            buttonMargin =
                a.getDimensionPixelSize(R.styleable.SplitPaneLayout_buttonMargin, buttonMargin)
        } finally {
            a.recycle()
        }
    }

    /**
     * Multiplies by screen density and truncates, e.g. 48 at density 2.75 gives 132 pixels.
     */
    private fun getDp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * 获取顶部区域View
     */
    fun getTopAreaView(): View? {
        return topArea
    }

    /**
     * 获取底部区域View
     */
    fun getBottomAreaView(): View? {
        return bottomArea
    }

    fun getThumbView(): View? {
        return thumb
    }

    fun getAlignButtonView(): View? {
        return alignButton
    }

    fun getSplitPosition(): Float {
        return splitPosition
    }

    /**
     * Children whose id matches none of the four ids stay attached but are never measured or laid
     * out by this class.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // 根据ID获取子View，而不是依赖顺序
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when (child.id) {
                R.id.splitPaneLayout_thumb -> thumb = child
                R.id.splitPaneLayout_topArea -> topArea = child
                R.id.splitPaneLayout_bottomArea -> bottomArea = child
                R.id.splitPaneLayout_alignButton -> alignButton = child
            }
        }

        // 初始化子View列表
        initialTopChildren =
            topArea?.let { (it as? ViewGroup)?.let { viewGroup -> getChildViewsCopy(viewGroup) } }
                ?: emptyList()
        initialBottomChildren =
            bottomArea?.let { (it as? ViewGroup)?.let { viewGroup -> getChildViewsCopy(viewGroup) } }
                ?: emptyList()

        // handleTouchEvent returns true on ACTION_DOWN, so the following move events keep reaching
        // the thumb.
        thumb?.setOnTouchListener { _, event -> handleTouchEvent(event) }
        alignButton?.setOnClickListenerWithLocalLog {
            swapChildViewsPhysically()
            isSwapped = !isSwapped
        }

        hideViews()
    }

    private fun getChildViewsCopy(viewGroup: ViewGroup): List<View> {
        val children = mutableListOf<View>()
        for (i in 0 until viewGroup.childCount) {
            children.add(viewGroup.getChildAt(i))
        }
        return children
    }

    /**
     * Turns vertical finger movement into a change of splitPosition as a fraction of this view's
     * height. Raw screen coordinates are used because the thumb itself moves with each step. Both
     * lastRawY and lastSplitPosition are reset after every move, so each event adds only its own
     * delta. Example: at height 1000, a 100 px move down is a delta of 0.1 and takes 0.5 to 0.6.
     * From 0.75 the same move is clamped to 0.8, and the excess is not carried over.
     */
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawY = event.rawY
                lastSplitPosition = splitPosition
                isDragging = true
                true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val deltaY = event.rawY - lastRawY
                    val parentHeight = height.toFloat()
                    val deltaPercent = deltaY / parentHeight
                    lastRawY = event.rawY

                    val newSplitPosition =
                        (lastSplitPosition + deltaPercent).coerceIn(minSplitPosition, maxSplitPosition)

                    splitPosition = newSplitPosition
                    lastSplitPosition = splitPosition
                    requestLayout()
                    true
                } else {
                    false
                }
            }

            // Ends the drag, and move events return false from here until the next ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                lastSplitPosition = splitPosition
                true
            }

            else -> false
        }

    }


    /**
     * Places the children using the same split line as onMeasure. Example: height 1200 and split
     * 0.5 give splitY 600. The thumb is centred horizontally with its middle on row 600, and the
     * button sits buttonMargin from the right edge with its middle on the same row.
     */
    private fun updateViewsLayout() {
        val width = width
        val height = height
        // Nothing is placed until a size is known.
        if (width == 0 || height == 0) return

        val splitY = if (isViewsHidden) height else  (height * splitPosition).toInt()

        // 布局顶部区域
        topArea?.layout(0, 0, width, splitY)

        // 布局底部区域（如果不是完全隐藏）
        if (!isViewsHidden) {
            bottomArea?.layout(0, splitY, width, height)
        }

        // 布局分隔条
        if (!isViewsHidden) {
            thumb?.let { thumbView ->
                val thumbLeft = (width - thumbWidth) / 2
                val thumbTop = splitY - thumbHeight / 2
                thumbView.layout(
                    thumbLeft,
                    thumbTop,
                    thumbLeft + thumbWidth,
                    thumbTop + thumbHeight
                )
            }
        }

        // 布局对齐按钮
        if (!isViewsHidden) {
            alignButton?.let { button ->
                val buttonLeft = width - this.buttonSize - this.buttonMargin
                val buttonTop = splitY - this.buttonSize / 2
                button.layout(
                    buttonLeft,
                    buttonTop,
                    buttonLeft + this.buttonSize,
                    buttonTop + this.buttonSize
                )
            }
        }
    }

    /**
     * Takes the spec sizes as this view's size whatever their mode. Each child gets an exact size
     * matching the rectangle it later receives in updateViewsLayout, and while hidden only the top
     * pane is measured, at full height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)

        val splitY = if (isViewsHidden) height else   (height * splitPosition).toInt()

        // 测量顶部区域
        topArea?.let { area ->
            val areaWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val areaHeightSpec = MeasureSpec.makeMeasureSpec(splitY, MeasureSpec.EXACTLY)
            area.measure(areaWidthSpec, areaHeightSpec)
        }

        // 测量底部区域（如果不是完全隐藏）
        if (!isViewsHidden) {
            bottomArea?.let { area ->
                val areaWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                val areaHeightSpec = MeasureSpec.makeMeasureSpec(height - splitY, MeasureSpec.EXACTLY)
                area.measure(areaWidthSpec, areaHeightSpec)
            }
        }

        // 测量分隔条
        if (!isViewsHidden) {
            thumb?.let { thumbView ->
                val thumbWidthSpec = MeasureSpec.makeMeasureSpec(thumbWidth, MeasureSpec.EXACTLY)
                val thumbHeightSpec = MeasureSpec.makeMeasureSpec(thumbHeight, MeasureSpec.EXACTLY)
                thumbView.measure(thumbWidthSpec, thumbHeightSpec)
            }
        }

        // 测量对齐按钮
        if (!isViewsHidden) {
            alignButton?.let { button ->
                val buttonWidthSpec = MeasureSpec.makeMeasureSpec(this.buttonSize, MeasureSpec.EXACTLY)
                val buttonHeightSpec =
                    MeasureSpec.makeMeasureSpec(this.buttonSize, MeasureSpec.EXACTLY)
                button.measure(buttonWidthSpec, buttonHeightSpec)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        updateViewsLayout()
    }

    /**
     * Moves every child of the top pane into the bottom pane and the reverse, keeping their order
     * and layout params, and a child without params gets match-parent params. Panes that are not
     * ViewGroups are skipped, and running the swap twice puts every child back where it started.
     */
    private fun swapChildViewsPhysically() {
        val currentSplitPosition = splitPosition

        // 获取当前子View的副本
        val currentTopChildren = topArea?.let { (it as? ViewGroup)?.let { viewGroup -> getChildViewsCopy(viewGroup) } } ?: emptyList()
        val currentBottomChildren = bottomArea?.let { (it as? ViewGroup)?.let { viewGroup -> getChildViewsCopy(viewGroup) } } ?: emptyList()

        // 移除所有子View
        (topArea as? ViewGroup)?.removeAllViews()
        (bottomArea as? ViewGroup)?.removeAllViews()

        // 交换子View：将原来的底部子View放入顶部，原来的顶部子View放入底部
        currentBottomChildren.forEach { child ->
            val params = child.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            (topArea as? ViewGroup)?.addView(child, params)
        }

        currentTopChildren.forEach { child ->
            val params = child.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            (bottomArea as? ViewGroup)?.addView(child, params)
        }

        // 保持当前分割位置
        splitPosition = currentSplitPosition

        // 重新布局
        requestLayout()
    }

    // 公开方法
    fun setSplitPosition(position: Float) {
        splitPosition = position.coerceIn(minSplitPosition, maxSplitPosition)
        lastSplitPosition = splitPosition
        requestLayout()
    }


    /**
     * 隐藏 thumb、alignButton、bottomArea
     * 使用 GONE 扩展方法控制可见性
     */
    fun hideViews() {
        // Repeated calls do nothing until showViews runs.
        if (isViewsHidden) return

        // 如果当前是交换状态，先恢复原始状态
        if (isSwapped) {
            // Undoing the swap first means the full-height top pane shows its original children.
            swapChildViewsPhysically()
            isSwapped = false
        }

        // The split then moves to the bottom edge, outside the min/max range, and the earlier
        // position is lost.
        isViewsHidden = true

        // 隐藏所有UI组件
        thumb?.let { it.GONE() }
        alignButton?.let { it.GONE() }
        bottomArea?.let { it.GONE() }

        // 更新布局
        splitPosition = 1f
        requestLayout()
    }

    /**
     * 显示 thumb、alignButton、bottomArea
     * 使用 VISIBLE 扩展方法控制可见性
     */
    fun showViews() {
        // Reopens at the middle split rather than at the position held before hiding.
        if (!isViewsHidden) return

        // 如果当前是交换状态，先恢复原始状态
        if (isSwapped) {
            swapChildViewsPhysically()
            isSwapped = false
        }

        isViewsHidden = false

        // 显示所有UI组件
        thumb?.let { it.VISIBLE() }
        alignButton?.let { it.VISIBLE() }
        bottomArea?.let { it.VISIBLE() }

        // 更新布局
        splitPosition = 0.5f
        requestLayout()
    }

}
