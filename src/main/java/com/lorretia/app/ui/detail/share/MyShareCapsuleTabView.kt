/*
 * A two-option capsule tab control built on FrameLayout: a capsule-shaped selector view sits
 * behind two fixed-size labels and slides horizontally to whichever label is selected. Both taps
 * and selectByCode go through selectIndex, which updates the label typefaces and moves the
 * selector. Only a user tap that changes the selection logs the choice and calls onTabChanged. On
 * a size change the selector jumps, without animation, to the current index.
 */
package com.lorretia.app.ui.detail.share

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.LocalLogHook

class MyShareCapsuleTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * density is declared before the dp-derived sizes because property initializers run in order;
     * if it came later, dp() would read 0f and every size would be zero.
     */
    private val density = resources.displayMetrics.density
    private val tabWidthPx = 78f.dp()
    private val tabHeightPx = 36f.dp()
    private val sidePaddingPx = 4f.dp()
    private val tabGapPx = 4f.dp()

    private val typefaceMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val typefaceRegular = Typeface.create("sans-serif", Typeface.NORMAL)

    private val selector: View
    private val labels: Array<TextView>
    private var sliderAnimator: ValueAnimator? = null

    var selectedIndex = 0
        private set

    var onTabChanged: ((Int) -> Unit)? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_my_share_tab_outer)

        selector = View(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.abc_bg_capsule_tab_selected)
        }
        // The selector is added before the labels so FrameLayout draws it beneath their text.
        addView(selector, LayoutParams(
            tabWidthPx.toInt(),
            tabHeightPx.toInt()
        ).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            marginStart = sidePaddingPx.toInt()
        })

        labels = Array(2) { index ->
            TextView(context).apply {
                setText(
                    if (index == 0) R.string.my_share_tab_valid else R.string.my_share_tab_expired
                )
                textSize = 14f
                setTextColor(Color.parseColor("#10001D"))
                gravity = Gravity.CENTER
                typeface = if (index == 0) typefaceMedium else typefaceRegular
                setOnSingleClickListener { selectIndex(index, true) }
            }.also { label ->
                addView(label, LayoutParams(
                    tabWidthPx.toInt(),
                    tabHeightPx.toInt()
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    // The labels are laid out side by side: index 0 gets a 4dp margin and index 1
                    // gets 4 + 78 + 4 = 86dp. That is exactly one slideDistance (82dp) from the
                    // selector's own 4dp start.
                    marginStart = (sidePaddingPx + index * (tabWidthPx + tabGapPx)).toInt()
                })
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        animateSelector(selectedIndex, false)
    }

    fun selectByCode(index: Int) {
        selectIndex(index, false)
    }

    private fun selectIndex(index: Int, fromUser: Boolean) {
        // Indexes outside the two tabs are ignored, and no state changes.
        if (index !in 0..1) return
        val changed = index != selectedIndex
        selectedIndex = index
        labels.forEachIndexed { i, label ->
            label.typeface = if (i == index) typefaceMedium else typefaceRegular
        }
        // Reselecting the current tab snaps the selector into place instead of animating it.
        animateSelector(index, changed)
        if (changed && fromUser) {
            LocalLogHook.logTabSelect(this, index, labels[index].text?.toString())
            onTabChanged?.invoke(index)
        }
    }

    private fun animateSelector(index: Int, animate: Boolean) {
        // A running slide is cancelled so two animators never drive translationX at once. The new
        // slide starts from wherever the old one stopped.
        sliderAnimator?.cancel()
        val slideDistance = tabWidthPx + tabGapPx
        val target = if (index == 0) 0f else slideDistance
        if (!animate) {
            selector.translationX = target
            return
        }
        ValueAnimator.ofFloat(selector.translationX, target).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener { selector.translationX = it.animatedValue as Float }
            start()
            // The animator is kept so the next call can cancel it.
            sliderAnimator = this
        }
    }

    private fun Float.dp(): Float = this * density
}
