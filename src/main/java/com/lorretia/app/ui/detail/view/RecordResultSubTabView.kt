/*
 * Renders a row of sub-tab text labels with a sliding underline indicator, a caret icon that sits
 * just after the selected label, and an optional + button at the right edge. Selection flows
 * through selectIndex, which calls applyLabelStyles to restyle labels and place the caret, and
 * then animateIndicator to move the underline. Both placement steps run inside post blocks so that
 * they read label positions after layout. bindOuter swaps the label set through setLabels and
 * resets the selection to 0. The selectedIndex, currentOuter and caretEnabledIndexes fields
 * together decide which label is bold and whether the caret shows.
 */
package com.lorretia.app.ui.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * 「录音结果」一级 Tab 下的子 Tab。
 *
 * - 一级 Tab 0 时：[会议速记 | 精准转写]（或仅 [精准转写]）。
 * - 一级 Tab 1 时：[AI纪要 | 智能速览]，选中 label 位于 [caretEnabledIndexes] 时右侧显示 caret；
 *   此时右侧显示 + 按钮（见 [setPlusButtonVisible]）。
 */
class RecordResultSubTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private fun dp(value: Int): Int = (value * density).toInt()
    private fun dp(value: Float): Float = value * density

    private val labels = mutableListOf<TextView>()
    private val labelGapDp = 14
    private val caretReservedWidthDp = 20

    private val labelsContainer: LinearLayout
    private val indicator: View
    private val plusButton: ImageView

    /**
     * 选中 label 右侧的 caret 图标，仅对 [caretEnabledIndexes] 中的下标显示。
     */
    private val caretButton: ImageView

    /**
     * The setter restyles right away, so the caret appears or hides without a new selection.
     * Assigning an equal set does nothing.
     */
    var caretEnabledIndexes: Set<Int> = emptySet()
        set(value) {
            if (field == value) return
            field = value
            applyLabelStyles()
        }

    /**
     * Holds the running indicator slide, so a later placement can cancel it or continue from it.
     */
    private var animator: android.animation.ValueAnimator? = null

    /** 当前一级 Tab 下标，决定 caret 是否可见。 */
    private var currentOuter: Int = 0

    /**
     * Outside code can only change this through selectByCode or bindOuter, which keeps it within
     * the label range.
     */
    var selectedIndex: Int = 0
        private set

    /** 用户点击切换子 Tab 后回调。 */
    var onTabChanged: ((Int) -> Unit)? = null

    /** 点击 caret 图标时回调。 */
    var onCaretTap: (() -> Unit)? = null

    /** 点击右侧 + 按钮时回调。 */
    var onPlusTap: (() -> Unit)? = null

    init {
        labelsContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        addView(labelsContainer, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
        ).apply {
            // The 56dp end margin equals the + button's 44dp width plus its 12dp end margin, so
            // labels never run under the button.
            marginStart = dp(16); marginEnd = dp(56)
        })

        addLabel(buildLabel(0))
        addLabel(buildLabel(1))

        indicator = View(context).apply {
            val indBg = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                setColor(Color.parseColor("#10001D"))
                cornerRadius = dp(1.5f).toFloat()
            }
            background = indBg
            visibility = View.INVISIBLE
        }
        // The indicator is 14dp wide and has a 16dp start margin. animateIndicator subtracts that
        // 16dp again, so its translationX is measured from this view's start edge.
        addView(indicator, LayoutParams(dp(14), dp(3)).apply {
            gravity = Gravity.START or Gravity.BOTTOM
            marginStart = dp(16)
            bottomMargin = dp(4)
        })

        plusButton = ImageView(context).apply {
            setImageResource(R.drawable.ic_func_add)
            scaleType = ImageView.ScaleType.CENTER
            visibility = View.GONE
            setOnSingleClickListener { onPlusTap?.invoke() }
        }
        addView(plusButton, LayoutParams(dp(44), dp(44)).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            marginEnd = dp(12)
        })

        // Caret 按钮，仅在指定下标生效（通过 caretEnabledIndexes）
        caretButton = ImageView(context).apply {
            setImageResource(R.drawable.ic_rs_tab_sel)
            scaleType = ImageView.ScaleType.FIT_CENTER
            visibility = View.GONE
            setOnSingleClickListener { onCaretTap?.invoke() }
        }
        addView(caretButton, LayoutParams(dp(20), dp(20)).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // With a zero start margin, the caret's translationX alone sets its left edge, and
            // applyLabelStyles sets that to the selected label's right edge.
            marginStart = dp(0)
        })

        // labelsReady is still false here, so the indicator stays invisible until setLabels runs.
        applyLabelStyles()
    }

    private fun addLabel(label: TextView) {
        labels.add(label)
        labelsContainer.addView(label, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ).apply { marginEnd = dp(labelGapDp) })
    }

    private fun buildLabel(index: Int): TextView = TextView(context).apply {
        textSize = 14f
        setTextColor(Color.parseColor("#10001D"))
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
        setOnSingleClickListener {
            // The position is looked up at click time rather than captured, so it stays correct
            // after setLabels adds or removes labels.
            val code = labels.indexOf(this)
            if (code >= 0) selectIndex(code, fromUser = true)
        }
    }

    /**
     * Programmatic selection never fires onTabChanged, even when the index changes.
     */
    fun selectByCode(index: Int) {
        selectIndex(index, fromUser = false)
    }

    val tabCount: Int get() = labels.size

    /** 供外部 popup 锚定到 caret 图标位置。 */
    val caretAnchor: View get() = caretButton

    /** 供外部 popup 锚定到 + 按钮位置。 */
    val plusAnchor: View get() = plusButton

    fun setLabels(titles: List<String>) {
        if (titles.isEmpty()) return
        // After the first call, the same titles in the same order skip the rebuild and restyle.
        if (labelsReady && labels.map { it.text?.toString().orEmpty() } == titles) return
        // Labels are reused, added or removed at the end, so the existing TextViews keep their
        // click listeners.
        while (labels.size < titles.size) addLabel(buildLabel(labels.size))
        while (labels.size > titles.size) {
            val removed = labels.removeAt(labels.lastIndex)
            labelsContainer.removeView(removed)
        }
        titles.forEachIndexed { index, text -> labels[index].text = text }
        // Example: with index 1 selected and the titles reduced to ["精准转写"], the selection is
        // clamped to 0.
        if (selectedIndex >= titles.size) selectedIndex = (titles.size - 1).coerceAtLeast(0)
        labelsReady = true
        applyLabelStyles()
        // This is posted so the indicator is placed after the new labels have been laid out.
        post { animateIndicator(animated = false) }
    }

    private var labelsReady = false

    fun setPlusButtonVisible(visible: Boolean) {
        plusButton.visibility = if (visible) View.VISIBLE else View.GONE
        val params = labelsContainer.layoutParams as? LayoutParams ?: return
        // Switching between 56dp and 16dp frees the space the + button takes when it is shown.
        val newEnd = dp(if (visible) 56 else 16)
        if (params.marginEnd != newEnd) {
            params.marginEnd = newEnd
            labelsContainer.layoutParams = params
            post { animateIndicator(animated = false) }
        }
    }

    /**
     * 一级 Tab 切换时调用，更新内部 [currentOuter] 状态与子 Tab 标签。
     *
     * @param showMeetingNoteTab 仅一级 Tab 0 时有效：true 显示会议速记 + 精准转写，
     *   false 只显示精准转写。
     */
    fun bindOuter(outer: Int, showMeetingNoteTab: Boolean = true) {
        currentOuter = outer
        if (outer == 0) {
            val labels = if (showMeetingNoteTab) listOf("会议速记", "精准转写")
            else listOf("精准转写")
            setLabels(labels)
            plusButton.GONE()
        } else {
            setLabels(listOf("AI纪要", "智能速览"))
            // 一级 Tab 1 时显示 + 按钮
            plusButton.VISIBLE()
        }
        // This always resets to the first sub-tab, and onTabChanged is not fired.
        selectByCode(0)
    }

    private fun selectIndex(index: Int, fromUser: Boolean) {
        // Out-of-range indexes are ignored, and the state stays unchanged.
        if (index < 0 || index >= labels.size) return
        val prev = selectedIndex
        selectedIndex = index
        applyLabelStyles()
        val changed = prev != index
        // Reselecting the current tab snaps the indicator without animation. Only a real change
        // slides it.
        animateIndicator(animated = changed)
        if (changed && fromUser) onTabChanged?.invoke(index)
    }

    private fun applyLabelStyles() {
        // 仅在选中子 Tab 位于某 caretEnabledIndex 时显示 caret
        val caretOn = currentOuter == 1 && caretEnabledIndexes.contains(selectedIndex)
        labels.forEachIndexed { labelIndex, label ->
            val isSel = labelIndex == selectedIndex
            label.typeface = if (isSel) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            label.alpha = if (isSel) 1f else 0.4f
            val lp = label.layoutParams as? LinearLayout.LayoutParams
            // 仅当该 label 被选中且 caret 可显示时，给它留出 marginEnd 放 caret
            val endGap = when {
                // Example: the selected label's end margin grows from 14dp to 34dp, which makes
                // room for the 20dp caret before the next label.
                caretOn && isSel -> dp(labelGapDp + caretReservedWidthDp)
                else -> dp(labelGapDp)
            }
            if (lp != null && lp.marginEnd != endGap) {
                lp.marginEnd = endGap
                label.layoutParams = lp
            }
        }
        if (caretOn) {
            caretButton.visibility = View.VISIBLE
            val selLabel = labels[selectedIndex]
            // This is posted because selLabel.right reflects the enlarged margin only after the
            // next layout pass.
            selLabel.post {
                // 将 caret 定位到 labelsContainer 内的相对位置，再映射到本 View 坐标。
                val containerStart = (labelsContainer.left).toFloat()
                val candidate = selLabel.right.toFloat() + containerStart
                caretButton.translationX = candidate
                // The indicator is placed again here, since the margin change may have shifted the
                // labels.
                animateIndicator(animated = false)
            }
        } else {
            caretButton.visibility = View.GONE
        }
    }

    private fun animateIndicator(animated: Boolean) {
        val target = labels.getOrNull(selectedIndex) ?: return
        // This is posted so target.left, target.width and indicator.width are read after layout
        // rather than as zero.
        target.post {
            val left = target.left.toFloat()
            // Example: with container.left = 32px, label left = 0, width = 100px and indicator
            // width = 28px, the value is 0 + 36 + 32 = 68. Subtracting dp(16) = 32px gives 36px,
            // which centres the indicator under the label.
            val indicatorTranslation = left + (target.width - indicator.width) / 2f + labelsContainer.left
            // A placement that arrives while a slide is running continues as a slide to the new target.
            val sliding = animated || animator?.isRunning == true
            // The old slide is cancelled before the new one starts, so two animators never write
            // translationX at once.
            animator?.cancel()
            if (!sliding) {
                indicator.translationX = indicatorTranslation - dp(16)
            } else {
                // The slide starts from the current translationX, so an interrupted slide
                // continues smoothly rather than jumping.
                animator = android.animation.ValueAnimator.ofFloat(
                    indicator.translationX, indicatorTranslation - dp(16),
                ).apply {
                    duration = 220
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { indicator.translationX = it.animatedValue as Float }
                    start()
                }
            }
            // The indicator first becomes visible only after setLabels has marked the labels
            // ready.
            if (labelsReady && indicator.visibility != View.VISIBLE) indicator.visibility = View.VISIBLE
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A resize moves the labels, so the indicator snaps back under the selected one.
        animateIndicator(animated = false)
    }
}
