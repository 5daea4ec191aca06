/*
 * A two-tab header view that sets the selected label's typeface to medium and slides an indicator
 * view sideways by setting its translationX. Tapping a label calls selectTab, which updates
 * currentIndex, the typefaces and the indicator position, and fires onTabSelected only when the
 * index really changes. Callers can also drag the indicator with a 0–1 progress through
 * followScrollProgress. The indicator offset comes from segmentWidth, which may depend on the
 * measured width, so placement is repeated after the first layout and on every size change.
 */
package com.lorretia.app.ui.home.mine

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.databinding.ViewUsageDetailTabBinding
import com.lorretia.app.ext.setOnSingleClickListener

class UsageDetailTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val typefaceMedium: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val typefaceRegular: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    /**
     * Receives the new tab index. It fires only from selectTab calls that pass notify = true and
     * actually change the index.
     */
    var onTabSelected: ((Int) -> Unit)? = null

    private var currentIndex: Int = 0

    private val binding: ViewUsageDetailTabBinding = ViewUsageDetailTabBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * The list order sets each tab's index, which selectTab and the indicator offset math rely on.
     */
    private val labels: List<TextView> by lazy {
        listOf(binding.tabDuration, binding.tabSpace)
    }

    init {
        labels.forEachIndexed { index, label ->
            label.setOnSingleClickListener { selectTab(index, notify = true) }
        }
        // Index 0 matches the default currentIndex, so the first label starts out as the selected
        // one.
        applyTypefaces(0)
        // Deferred until after layout so that width is known if segmentWidth has to fall back to
        // measuring.
        post { placeIndicatorImmediate(currentIndex) }
    }

    private fun applyTypefaces(selectedIndex: Int) {
        labels.forEachIndexed { index, label ->
            label.typeface = if (index == selectedIndex) typefaceMedium else typefaceRegular
        }
    }

    private fun horizontalInsetPx(): Float =
        resources.getDimension(R.dimen.usage_detail_tab_horizontal_inset)

    private fun itemGapPx(): Float =
        resources.getDimension(R.dimen.usage_detail_tab_item_gap)

    private fun placeIndicatorImmediate(selectedIndex: Int) {
        val segment = segmentWidth()
        // A zero segment means there is no configured width and no measured width yet. The
        // indicator is left where it is instead of being moved to a wrong offset.
        if (segment <= 0f) return
        // The offset is the segment plus one gap per tab. For example, with segment 100 and gap
        // 12, index 1 sits at 112px.
        val targetX = selectedIndex * (segment + itemGapPx())
        binding.tabIndicator.translationX = targetX
    }

    // Uses the configured item width, or splits the free width between the two tabs.
    private fun segmentWidth(): Float {
        val configured = resources.getDimension(R.dimen.usage_detail_tab_item_width)
        if (configured > 0f) return configured
        // For example, width 400, inset 16 and gap 12 give 356 free pixels, so each tab gets 178.
        val available = width - horizontalInsetPx() * 2 - itemGapPx()
        return if (available > 0f) available / 2f else 0f
    }

    fun followScrollProgress(progress: Float) {
        val segment = segmentWidth()
        if (segment <= 0f) return
        val step = segment + itemGapPx()
        // Progress 0 lines the indicator up with the first tab and 1 with the second. Clamping
        // keeps overscroll from pushing it past either end.
        val clamped = progress.coerceIn(0f, 1f)
        binding.tabIndicator.translationX = clamped * step
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fallback segment width depends on the view width, so the offset has to be recomputed
        // whenever the size changes.
        placeIndicatorImmediate(currentIndex)
    }

    fun selectTab(index: Int, notify: Boolean = false, animate: Boolean = true) {
        // An out-of-range index is ignored, with no state change and no callback.
        if (index !in labels.indices) return
        // Compared before currentIndex is overwritten, so re-selecting the current tab does not
        // notify.
        val changed = currentIndex != index
        currentIndex = index
        applyTypefaces(index)
        if (animate) {
            placeIndicatorImmediate(index)
        } else {
            placeIndicatorImmediate(index)
        }
        if (notify && changed) onTabSelected?.invoke(index)
    }
}
