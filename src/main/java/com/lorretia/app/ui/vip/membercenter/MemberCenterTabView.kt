/*
 * Builds a horizontal tab bar with one equal-width item per MemberCenterTab entry and a sliding
 * indicator beneath them. Tapping an item goes through selectTab, which restyles the labels, moves
 * the indicator and reports the change through onTabSelected. The indicator's width and offset
 * come from the view width minus horizontal padding, split into TAB_COUNT segments. Because of
 * that, they are recomputed after the first layout and on every size change. followScrollProgress
 * moves the indicator continuously during swipes.
 */
package com.lorretia.app.ui.vip.membercenter

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorretia.app.R
import com.lorretia.app.databinding.ViewMemberCenterTabBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * 会员中心顶部 Tab 导航栏。
 *
 * 包含：
 * - 3 个等宽 Tab 按钮
 * - 底部滑动指示条（可跟随滚动进度移动）
 */
class MemberCenterTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Segment count used by all indicator geometry, and the upper bound for scroll progress.
         */
        private const val TAB_COUNT = 3
    }

    /**
     * Receives the new index only when a tap changes the selection; selectTab calls without notify
     * stay silent.
     */
    var onTabSelected: ((Int) -> Unit)? = null

    private val binding: ViewMemberCenterTabBinding = ViewMemberCenterTabBinding.inflate(
        LayoutInflater.from(context), this
    )

    data class TabItem(
        val root: LinearLayout,
        val label: TextView
    )

    private val tabItems: List<TabItem>

    private var currentIndex = 0

    private val containerPadPx: Float = resources.getDimension(R.dimen.member_center_tab_container_padding_h)

    private val typefaceMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val typefaceRegular = Typeface.create("sans-serif", Typeface.NORMAL)
    private val colorSelected = ContextCompat.getColor(context, R.color.member_center_tab_text_selected)
    private val colorNormal = ContextCompat.getColor(context, R.color.member_center_tab_text_normal)

    init {
        // Inflate one tab item per MemberCenterTab entry
        tabItems = MemberCenterTab.entries.map { tab ->
            val tabLayout = LayoutInflater.from(context).inflate(
                R.layout.layout_member_center_tab_item, 
                binding.tabItems, 
                false
            ) as LinearLayout
            
            val icon = tabLayout.findViewById<ImageView>(R.id.tab_icon)
            val label = tabLayout.findViewById<TextView>(R.id.tab_label)
            
            icon.setImageResource(tab.iconRes)
            label.setText(tab.titleRes)
            
            // A zero width with weight 1 gives each item an equal share of the row.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            tabLayout.layoutParams = lp
            binding.tabItems.addView(tabLayout)
            
            TabItem(tabLayout, label)
        }

        tabItems.forEachIndexed { index, item ->
            item.root.setOnSingleClickListener {
                selectTab(index, notify = true)
            }
        }

        // Styles the first item as selected to match the starting value of currentIndex.
        applySelectionStyle(0)

        // The width is still 0 during init, so indicator sizing waits until after the first
        // layout.
        post { syncIndicatorToCurrent() }
    }

    // ─── 选中样式（仅文字变色 + 字重切换，无背景）────────────────

    private fun applySelectionStyle(selectedIndex: Int) {
        tabItems.forEachIndexed { index, tab ->
            val active = index == selectedIndex
            tab.label.typeface = if (active) typefaceMedium else typefaceRegular
            tab.label.setTextColor(if (active) colorSelected else colorNormal)
        }
    }

    // ─── 指示条定位 ─────────────────────────────────────────

    private fun computeSegW(): Float {
        // For example, a width of 1080 with 24px padding gives 1032 / 3 = 344 per segment.
        val containerW = width - containerPadPx * 2f
        return if (containerW > 0) containerW / TAB_COUNT else 0f
    }

    private fun placeIndicatorImmediate(index: Float) {
        // Returns early while the view is unmeasured, leaving the indicator where it was.
        val segW = computeSegW().takeIf { it > 0f } ?: return
        // Index 2 with segW 344 and padding 24 gives 2 * 344 + 24 = 712.
        binding.tabIndicator.translationX = index * segW + containerPadPx
    }

    private fun syncIndicatorToCurrent() {
        updateIndicatorWidth()
        placeIndicatorImmediate(currentIndex.toFloat())
    }

    private fun updateIndicatorWidth() {
        val segW = computeSegW().takeIf { it > 0f } ?: return
        binding.tabIndicator.layoutParams = binding.tabIndicator.layoutParams.apply {
            width = segW.toInt()
        }
    }

    // ─── Public API ─────────────────────────────────────────

    fun followScrollProgress(progress: Float) {
        val segW = computeSegW().takeIf { it > 0f } ?: return
        // Progress is a fractional tab position, so 1.5 is halfway between the second and third
        // segments. It is clamped to the range 0 to 2.
        val clamped = progress.coerceIn(0f, (TAB_COUNT - 1).toFloat())
        binding.tabIndicator.translationX = clamped * segW + containerPadPx
    }

    fun selectTab(index: Int, notify: Boolean = false) {
        if (index !in tabItems.indices) return
        // Captured before currentIndex is overwritten, so the callback fires only on a real
        // change. Restyling and repositioning still run when the same tab is selected again.
        val changed = currentIndex != index
        currentIndex = index

        applySelectionStyle(index)
        syncIndicatorToCurrent()

        if (notify && changed) onTabSelected?.invoke(index)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the indicator's width and offset in step with the new width.
        syncIndicatorToCurrent()
    }
}
