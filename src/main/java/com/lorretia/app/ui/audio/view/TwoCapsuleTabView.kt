/*
 * Shows two text labels with an indicator that slides under the selected one, and reports user
 * taps through onTabSelected. The indicator is half the width left after 4dp of padding on each
 * side, and it is positioned by translationX. Both are recomputed after the first layout pass and
 * on every size change. selectTab and setSelectedSilently update the same state, and only a user
 * tap logs and fires the callback.
 */
package com.lorretia.app.ui.audio.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.lorretia.app.databinding.ViewTwoCapsuleTabBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.LocalLogHook

/**
 * 双标签胶囊切换：点击直接切换滑块位置；首帧与样式一次校准。
 */
class TwoCapsuleTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val SLIDE_MS = 250L
        private const val SIDE_PADDING_DP = 4f
    }

    private val binding = ViewTwoCapsuleTabBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Selected label index, 0 or 1, kept in that range by the guards in selectTab and
     * setSelectedSilently.
     */
    private var currentIndex = 0

    private val typefaceMedium: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val typefaceRegular: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    private val labels: List<TextView> by lazy {
        listOf(binding.twoCapsuleTabFirst, binding.twoCapsuleTabSecond)
    }

    var onTabSelected: ((Int) -> Unit)? = null

    private var indicatorAnimator: ValueAnimator? = null

    init {
        labels.forEachIndexed { index, textView ->
            textView.setOnSingleClickListener { selectTab(index, fromUser = true) }
        }
        // Posted so the width is known. The first placement uses the current tab.
        post {
            updateIndicatorWidth()
            placeIndicator(currentIndex, animate = false)
            applyTypefaces(currentIndex)
        }
    }

    private fun applyTypefaces(selected: Int) {
        labels.forEachIndexed { index, tv ->
            tv.typeface = if (index == selected) typefaceMedium else typefaceRegular
        }
    }

    /**
     * Width of one half of the track in pixels, e.g. width 300 at density 2 leaves 284 after
     * padding and gives 142. Returns 0 before layout or when the padding uses up the width, and
     * callers then do nothing.
     */
    private fun computeSegW(): Float {
        val padPx = SIDE_PADDING_DP * resources.displayMetrics.density
        val innerWidth = width - 2 * padPx
        return if (innerWidth <= 0f) 0f else innerWidth / 2f
    }

    /**
     * Index 1 shifts the indicator by one segment width, and index 0 returns it to its layout
     * position. The animation starts from the current translationX, so a tap during a slide
     * continues from where the indicator is, and the earlier animator is cancelled so only one
     * writes the property.
     */
    private fun placeIndicator(index: Int, animate: Boolean) {
        val segW = computeSegW()
        if (segW <= 0f) return
        val targetX = index * segW
        if (!animate) {
            indicatorAnimator?.cancel()
            binding.twoCapsuleTabIndicator.translationX = targetX
            return
        }
        indicatorAnimator?.cancel()
        indicatorAnimator = ValueAnimator.ofFloat(binding.twoCapsuleTabIndicator.translationX, targetX).apply {
            duration = SLIDE_MS
            interpolator = DecelerateInterpolator(1.6f)
            addUpdateListener { animator ->
                binding.twoCapsuleTabIndicator.translationX = animator.animatedValue as Float
            }
            start()
        }
    }

    private fun updateIndicatorWidth() {
        val segW = computeSegW()
        if (segW <= 0f) return
        binding.twoCapsuleTabIndicator.updateLayoutParams<ViewGroup.LayoutParams> {
            width = segW.toInt()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateIndicatorWidth()
        placeIndicator(currentIndex, animate = false)
    }

    /**
     * Out-of-range and already-selected indexes are ignored, so a repeat tap never fires the
     * callback.
     */
    fun selectTab(index: Int, fromUser: Boolean = false) {
        if (index !in 0..1 || index == currentIndex) return
        currentIndex = index
        applyTypefaces(index)
        placeIndicator(index, animate = true)
        if (fromUser) {
            LocalLogHook.logTabSelect(this, index, labels[index].text?.toString())
            onTabSelected?.invoke(index)
        }
    }

    /**
     * Behaves like selectTab with fromUser false: the indicator still animates, but nothing is
     * logged or reported.
     */
    fun setSelectedSilently(index: Int) {
        if (index !in 0..1 || index == currentIndex) return
        currentIndex = index
        applyTypefaces(index)
        placeIndicator(index, animate = true)
    }

    /**
     * Changes only the text, leaving the selection and indicator position as they are.
     */
    fun setTabLabels(first: CharSequence, second: CharSequence) {
        binding.twoCapsuleTabFirst.text = first
        binding.twoCapsuleTabSecond.text = second
    }
}
