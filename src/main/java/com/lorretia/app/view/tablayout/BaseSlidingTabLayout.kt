/*
 * Builds a row of tab views inside a horizontal scroll view and keeps three things in step with
 * the pager: title styling, scroll position, and an indicator drawn in onDraw. Subclasses pass
 * pager callbacks to onPagerScrolled and onPagerSelected and implement onTabClick. setTitles must
 * run first, or the others find no tab to act on. currentTab and currentOffset are the state
 * shared by scrollToCurrentTab and onDraw.
 */
package com.lorretia.app.view.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.lorretia.app.R
import com.lorretia.app.databinding.LayoutTabBinding

/**
 * The strip shared by SlidingTabLayout (ViewPager) and SlidingTabVp2Layout (ViewPager2): one layout_tab
 * per title, the selected title in tl_textSelectColor (bold with tl_textBold), an indicator under it
 * that follows the pager as it scrolls, and the strip scrolled so the selected tab stays in view.
 */
abstract class BaseSlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * The only child of the scroll view; its child index equals the tab index held in currentTab.
     */
    private val tabsContainer = LinearLayout(context)
    /**
     * Bindings kept parallel to tabsContainer's children, so titles can be restyled by index.
     */
    private val tabs = ArrayList<LayoutTabBinding>()
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRect = RectF()
    private val indicatorHeight: Float
    private val indicatorWidth: Float
    private val indicatorCornerRadius: Float
    private val indicatorMarginBottom: Float
    private val textSelectColor: Int
    private val textUnselectColor: Int
    private val textSize: Float
    private val textBold: Boolean
    private val tabPadding: Int
    private val tabSpaceEqual: Boolean

    private var currentTab = 0
    private var currentOffset = 0f

    init {
        val density = resources.displayMetrics.density
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout, defStyleAttr, 0)
        indicatorPaint.color = typedArray.getColor(R.styleable.SlidingTabLayout_tl_indicatorColor, Color.parseColor("#FF3D7BFF"))
        indicatorHeight = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicatorHeight, 3 * density)
        // A positive width fixes the indicator to that size, centred on the tab; zero or less lets
        // it span the whole tab, as onDraw shows.
        indicatorWidth = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicatorWidth, 16 * density)
        indicatorCornerRadius = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicatorCornerRadius, indicatorHeight / 2f)
        indicatorMarginBottom = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_indicatorMarginBottom, 2 * density)
        textSelectColor = typedArray.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#FF1A1A1A"))
        textUnselectColor = typedArray.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#FF8A8F99"))
        textSize = typedArray.getDimension(R.styleable.SlidingTabLayout_tl_textSize, 15 * resources.displayMetrics.scaledDensity)
        textBold = typedArray.getBoolean(R.styleable.SlidingTabLayout_tl_textBold, true)
        tabPadding = typedArray.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_tabPadding, (12 * density).toInt())
        tabSpaceEqual = typedArray.getBoolean(R.styleable.SlidingTabLayout_tl_tabSpaceEqual, false)
        typedArray.recycle()

        // Fill viewport stretches the container to the visible width, so weighted tabs from
        // tl_tabSpaceEqual share the full strip when they fit.
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        // A ViewGroup skips onDraw by default, and the indicator is painted there.
        setWillNotDraw(false)
        clipChildren = false
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The pager moves to this tab. */
    protected abstract fun onTabClick(position: Int)

    protected fun setTitles(titles: Array<String>) {
        // Rebuilds from scratch, so calling again replaces every tab and its click listener.
        tabsContainer.removeAllViews()
        tabs.clear()
        val inflater = LayoutInflater.from(context)
        titles.forEachIndexed { index, title ->
            val tab = LayoutTabBinding.inflate(inflater, tabsContainer, false)
            tab.tvTabTitle.text = title
            tab.tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            tab.root.setPadding(tabPadding, 0, tabPadding, 0)
            // index is captured per tab, so each click reports its own position.
            tab.root.setOnClickListener { onTabClick(index) }
            val params = if (tabSpaceEqual) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            tabsContainer.addView(tab.root, params)
            tabs.add(tab)
        }
        // Keeps the earlier selection while it is still in range. With no titles it becomes 0, and
        // scrollToCurrentTab and onDraw then return early because getChildAt gives null.
        updateSelection(currentTab.coerceIn(0, maxOf(titles.size - 1, 0)))
    }

    protected fun onPagerScrolled(position: Int, positionOffset: Float) {
        // position is the page the swipe starts from, and positionOffset is the fraction moved
        // towards the next page. Only the scroll and the indicator follow this; title styling
        // waits for onPagerSelected.
        currentTab = position
        currentOffset = positionOffset
        scrollToCurrentTab()
        invalidate()
    }

    protected fun onPagerSelected(position: Int) {
        updateSelection(position)
    }

    private fun updateSelection(position: Int) {
        currentTab = position
        tabs.forEachIndexed { index, tab ->
            val selected = index == position
            tab.tvTabTitle.setTextColor(if (selected) textSelectColor else textUnselectColor)
            tab.tvTabTitle.typeface = if (selected && textBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        scrollToCurrentTab()
        invalidate()
    }

    private fun scrollToCurrentTab() {
        val tab = tabsContainer.getChildAt(currentTab) ?: return
        val next = tabsContainer.getChildAt(currentTab + 1)
        // Interpolates between this tab's centre and the next one's. For centres 60 and 180 at
        // offset 0.25 the result is 90; in a 200 px wide strip the target is −10, which
        // HorizontalScrollView's scrollTo clamps to 0.
        val center = tab.left + tab.width / 2f +
            if (next != null) (next.left + next.width / 2f - tab.left - tab.width / 2f) * currentOffset else 0f
        val target = (center - width / 2f).toInt()
        if (target != scrollX) scrollTo(target, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabsContainer.getChildAt(currentTab) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        val next = tabsContainer.getChildAt(currentTab + 1)
        // Each edge moves towards the matching edge of the next tab by the offset, so the
        // indicator stretches smoothly between tabs of different widths.
        if (next != null && currentOffset > 0f) {
            left += (next.left - tab.left) * currentOffset
            right += (next.right - tab.right) * currentOffset
        }
        if (indicatorWidth > 0f) {
            val center = (left + right) / 2f
            left = center - indicatorWidth / 2f
            right = center + indicatorWidth / 2f
        }
        // tab.left is measured inside tabsContainer, which sits after paddingLeft, so paddingLeft
        // is added. The bar's bottom edge sits indicatorMarginBottom above the bottom padding.
        val bottom = height - paddingBottom - indicatorMarginBottom
        indicatorRect.set(left + paddingLeft, bottom - indicatorHeight, right + paddingLeft, bottom)
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint)
    }
}
