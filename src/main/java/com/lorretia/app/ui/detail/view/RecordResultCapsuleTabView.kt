package com.lorretia.app.ui.detail.view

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

/**
 * Outer tabs of the recording detail: 0 = 记录, 1 = 纪要.
 */
class RecordResultCapsuleTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val tabWidthPx = 64f.dp()
    private val tabHeightPx = 32f.dp()
    private val sidePaddingPx = 3f.dp()
    private val tabGapPx = 2f.dp()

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
        addView(selector, LayoutParams(tabWidthPx.toInt(), tabHeightPx.toInt()).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            marginStart = sidePaddingPx.toInt()
        })

        labels = Array(2) { index ->
            TextView(context).apply {
                text = if (index == 0) "记录" else "纪要"
                textSize = 14f
                setTextColor(Color.parseColor("#10001D"))
                gravity = Gravity.CENTER
                typeface = if (index == 0) typefaceMedium else typefaceRegular
                setOnSingleClickListener { selectIndex(index, true) }
            }.also { label ->
                addView(label, LayoutParams(tabWidthPx.toInt(), tabHeightPx.toInt()).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START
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
        if (index !in 0..1) return
        val changed = index != selectedIndex
        selectedIndex = index
        labels.forEachIndexed { i, label ->
            label.typeface = if (i == index) typefaceMedium else typefaceRegular
        }
        animateSelector(index, changed)
        if (changed && fromUser) {
            onTabChanged?.invoke(index)
        }
    }

    private fun animateSelector(index: Int, animate: Boolean) {
        sliderAnimator?.cancel()
        val target = if (index == 0) 0f else tabWidthPx + tabGapPx
        if (!animate) {
            selector.translationX = target
            return
        }
        ValueAnimator.ofFloat(selector.translationX, target).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener { selector.translationX = it.animatedValue as Float }
            start()
            sliderAnimator = this
        }
    }

    private fun Float.dp(): Float = this * density
}
