/*
 * A three-tab capsule switcher: each label click calls selectTab, which stores the index, gives
 * that label the medium typeface, slides one shared indicator under it and passes the index to
 * onTabSelected. setSelectedSilently does the same steps but skips the callback. Indicator size
 * and position come from the view's width, so that work waits for a post after first layout and
 * runs again in onSizeChanged. currentIndex is the state all of these paths read.
 */
package com.lorretia.app.ui.audio.language

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.lorretia.app.databinding.ViewAsrLangCapsuleTabBinding
import com.lorretia.app.ext.setOnSingleClickListener

class AsrLangCapsuleTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var currentIndex = 0
    var onTabSelected: ((Int) -> Unit)? = null

    private val binding = ViewAsrLangCapsuleTabBinding.inflate(LayoutInflater.from(context), this)

    private val labels: List<TextView> by lazy {
        listOf(
            binding.asrLangTabRecent,
            binding.asrLangTabCommon,
            binding.asrLangTabDialect
        )
    }

    private val typefaceMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val typefaceRegular = Typeface.create("sans-serif", Typeface.NORMAL)

    private var indicatorAnimator: ValueAnimator? = null

    init {
        labels.forEachIndexed { index, label ->
            label.setOnSingleClickListener { selectTab(index) }
        }
        // During construction the width is still 0, so both indicator methods would return early;
        // posting runs them after layout.
        post {
            updateIndicatorWidth()
            placeIndicator(currentIndex, false)
            applyTypefaces(currentIndex)
        }
    }

    private fun applyTypefaces(selected: Int) {
        labels.forEachIndexed { index, label ->
            label.typeface = if (index == selected) typefaceMedium else typefaceRegular
        }
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    /**
     * Each slot is a third of the width minus 8dp, using integer division. For example, at density
     * 2 a width of 616px gives 600, so each slot is 200 and index 2 moves the indicator to 400.
     */
    private fun placeIndicator(targetIndex: Int, animated: Boolean) {
        val totalWidth = width - dp(8)
        if (totalWidth <= 0) return
        val stepWidth = totalWidth / 3
        val targetTranslation = (targetIndex * stepWidth).toFloat()

        if (!animated) {
            indicatorAnimator?.cancel()
            binding.asrLangTabIndicator.translationX = targetTranslation
            return
        }

        // The running slide is cancelled so it cannot keep writing translationX. The new slide
        // starts from the current position, so a reversal partway through stays smooth.
        indicatorAnimator?.cancel()
        indicatorAnimator = ValueAnimator.ofFloat(
            binding.asrLangTabIndicator.translationX, targetTranslation
        ).apply {
            duration = 250L
            addUpdateListener {
                binding.asrLangTabIndicator.translationX = it.animatedValue as Float
            }
            start()
        }
    }

    private fun updateIndicatorWidth() {
        val totalWidth = width - dp(8)
        if (totalWidth <= 0) return
        val tabWidth = totalWidth / 3
        binding.asrLangTabIndicator.layoutParams =
            binding.asrLangTabIndicator.layoutParams.apply { width = tabWidth }
    }

    /**
     * After a resize the indicator jumps straight to its slot, because no tab changed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateIndicatorWidth()
        placeIndicator(currentIndex, false)
    }

    fun selectTab(index: Int) {
        // An out-of-range index, or tapping the tab that is already selected, does nothing and
        // fires no callback.
        if (index !in 0..2 || index == currentIndex) return
        currentIndex = index
        applyTypefaces(index)
        placeIndicator(index, true)
        onTabSelected?.invoke(index)
    }

    /**
     * 与 [selectTab] 的动画一致；不触发 [onTabSelected]。
     */
    fun setSelectedSilently(index: Int) {
        if (index !in 0..2 || index == currentIndex) return
        currentIndex = index
        applyTypefaces(index)
        placeIndicator(index, true)
    }

}
