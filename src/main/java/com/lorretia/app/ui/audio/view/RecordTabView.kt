/*
 * Draws a three-label tab bar with an indicator strip one segment wide that moves under the
 * selected label. Selection state lives in currentIndex and the label typefaces, while the
 * indicator position is kept separately. Callers can drive the indicator by scroll progress or an
 * animated slide, while selectTab with animate=true only changes selection and reports it. Segment
 * width comes from the view's current width, so indicator work is skipped until the view has been
 * measured and redone on each size change.
 */
package com.lorretia.app.ui.audio.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.lorretia.app.databinding.ViewRecordTabBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.LocalLogHook

/**
 * 录音详情顶部 Tab 视图。
 *
 * - 三段标签等宽分布，左右各留 4dp 边距
 * - 下方指示条宽度为单段宽度，随选中 tab 平移
 * - 选中 tab 使用 Medium 字体，未选中使用 Regular 字体
 *
 * 使用方式：
 *  - 通过 [onTabSelected] 注册选中回调（用户点击或程序化切换都会触发）
 *  - [selectTab] 切换 tab
 *  - [noteTabLabel] / [asrTabLabel] / [summaryTabLabel] 暴露各标签 TextView
 */
class RecordTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewRecordTabBinding.inflate(LayoutInflater.from(context), this)

    /**
     * recordTabNote, recordTabAsr and recordTabSummary map to indexes 0, 1 and 2 in this order.
     */
    private val labels by lazy {
        listOf(binding.recordTabNote, binding.recordTabAsr, binding.recordTabSummary)
    }
    private val typefaceMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val typefaceRegular = Typeface.create("sans-serif", Typeface.NORMAL)

    /**
     * Starts at DEFAULT_SELECTED_INDEX (1) without firing onTabSelected.
     */
    private var currentIndex = DEFAULT_SELECTED_INDEX
    private var fallbackAnimator: ValueAnimator? = null

    val noteTabLabel: TextView get() = binding.recordTabNote
    val asrTabLabel: TextView get() = binding.recordTabAsr
    val summaryTabLabel: TextView get() = binding.recordTabSummary

    /** 选中回调：参数 = index（0:会议速记 1:精转 2:总结），选中索引变化时触发，程序化 selectTab 也会触发。 */
    var onTabSelected: ((Int) -> Unit)? = null

    init {
        labels.forEachIndexed { index, tv ->
            tv.setOnSingleClickListener { selectTab(index, animate = true) }
        }
        applyTypefaces(currentIndex)
        // Width is still 0 during init, so indicator sizing is deferred until after layout.
        post { syncIndicatorToCurrent() }
    }

    private fun applyTypefaces(selected: Int) {
        labels.forEachIndexed { index, tv ->
            tv.typeface = if (index == selected) typefaceMedium else typefaceRegular
        }
    }

    /** 单段宽度：两侧各缩进 4dp 后，将可用宽度三等分 */
    private fun computeSegW(): Float {
        val density = resources.displayMetrics.density
        val sidePadPx = SIDE_PADDING_DP * density
        // E.g. width 1080px at density 3: 1080 - 24 = 1056 usable, so each segment is 352px and
        // index 2 sits at 704px.
        val usable = width - 2f * sidePadPx
        // Returning 0 before layout makes every caller skip positioning.
        if (usable <= 0f) return 0f
        return usable / 3f
    }

    /**
     * 设置指示条位置（不改变 [currentIndex] 与字体）。
     */
    private fun placeIndicatorImmediate(index: Int) {
        val segW = computeSegW()
        if (segW <= 0f) return
        binding.recordTabIndicator.translationX = segW * index
    }

    /** 同步指示条宽度与位置到当前 [currentIndex] */
    private fun syncIndicatorToCurrent() {
        updateIndicatorWidth()
        placeIndicatorImmediate(currentIndex)
    }

    private fun updateIndicatorWidth() {
        val segW = computeSegW()
        if (segW <= 0f) return
        val params = binding.recordTabIndicator.layoutParams
        params.width = segW.toInt()
        binding.recordTabIndicator.layoutParams = params
    }

    /**
     * 跟手滑动：取消正在进行的动画，将指示条位置直接设置到对应进度（0f~2f）。
     * 不改变当前选中 [currentIndex]。
     */
    fun followScrollProgress(progress: Float) {
        fallbackAnimator?.cancel()
        val segW = computeSegW()
        if (segW <= 0f) return
        // Progress outside the three segments is pinned, e.g. 2.4 stays at 704px with 352px
        // segments.
        val clamped = progress.coerceIn(0f, 2f)
        binding.recordTabIndicator.translationX = segW * clamped
    }

    /**
     * Re-fits width and position after layout or rotation, snapping without animation.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        updateIndicatorWidth()
        placeIndicatorImmediate(currentIndex)
    }

    /**
     * 切换到指定 tab。
     *  - 选中字体实时切换 Medium/Regular
     *  - [animate]=true 时此处不移动指示条
     *  - [animate]=false 时取消动画并将指示条硬切到目标位置
     *  - 选中索引变化时触发 [onTabSelected]（无论是用户点击还是程序化）
     */
    fun selectTab(index: Int, animate: Boolean) {
        if (index !in 0..2) return
        // Computed before currentIndex is overwritten; re-selecting the current tab updates
        // typefaces but skips logging and the callback.
        val changed = currentIndex != index
        currentIndex = index
        applyTypefaces(index)
        // With animate=true the indicator is left where it is, for slideIndicatorTo or
        // followScrollProgress to move.
        if (!animate) {
            fallbackAnimator?.cancel()
            syncIndicatorToCurrent()
        }
        if(changed){
            val name = listOf("会议速记", "精转", "总结").getOrNull(index)
            LocalLogHook.logTabSelect(this, index, name)
            // Runs after currentIndex and typefaces are updated, so the callback sees the new
            // state.
            onTabSelected?.invoke(index)
        }
    }

    /**
     * 将指示条动画平移到指定索引对应位置。
     * 仅调整指示条，不改变 [currentIndex] 和字体。
     */
    fun slideIndicatorTo(index: Int) {
        if (index !in 0..2) return
        val segW = computeSegW()
        if (segW <= 0f) return
        val targetX = segW * index
        fallbackAnimator?.cancel()
        // Animates from the indicator's current translationX, so a slide that starts mid-drag or
        // mid-animation continues without a jump.
        val animator = ValueAnimator.ofFloat(
            binding.recordTabIndicator.translationX, targetX
        ).apply {
            duration = FALLBACK_SLIDE_MS
            interpolator = DecelerateInterpolator(1.6f)
            addUpdateListener { binding.recordTabIndicator.translationX = it.animatedValue as Float }
        }
        animator.start()
        // Kept so followScrollProgress, selectTab and the next slide can cancel it.
        fallbackAnimator = animator
    }

    companion object {
        private const val SIDE_PADDING_DP = 4f
        const val DEFAULT_SELECTED_INDEX = 1

        private const val FALLBACK_SLIDE_MS = 250L
    }
}
