/*
 * Builds a loading placeholder: a centered caption stacked above three shimmer bars in a vertical
 * layout, with a 20dp spacer before each bar. The bars begin shimmering when the view is attached
 * to a window and stop when it is detached. Callers can also start and stop them directly, or
 * replace the caption text.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Skeleton loading view with a title and shimmer-animated bars
 * simulating loading content.
 */
class SkeletonLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Truncates toward zero; at density 2.625, dp(14) gives 36.75, which becomes 36 px.
     */
    private fun dp(value: Int): Int = (value * density).toInt()
    private fun dp(value: Float): Float = value * density

    private val titleLabel: TextView
    private val bar1: ShimmerBar
    private val bar2: ShimmerBar
    private val bar3: ShimmerBar

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Bottom padding is zero, so the last bar sits at the bottom edge.
        setPadding(dp(16), dp(14), dp(16), 0)

        titleLabel = TextView(context).apply {
            text = "正在生成会议摘要和关键词 ..."
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.parseColor("#7F88A9"))
            gravity = Gravity.CENTER
        }
        addView(titleLabel, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ))

        bar1 = ShimmerBar(context, widthFactor = 0.92f, durationMs = 1050L, delayMs = 0L)
        bar2 = ShimmerBar(context, widthFactor = 0.48f, durationMs = 1220L, delayMs = 220L)
        bar3 = ShimmerBar(context, widthFactor = 0.76f, durationMs = 1120L, delayMs = 440L)

        // Each spacer comes before its bar, so the first spacer separates the title from bar1 and
        // nothing follows bar3.
        addBarSpacer()
        addView(bar1)
        addBarSpacer()
        addView(bar2)
        addBarSpacer()
        addView(bar3)
    }

    private fun addBarSpacer() {
        addView(View(context), LayoutParams(
            LayoutParams.MATCH_PARENT,
            dp(20)
        ))
    }

    /**
     * Starting here and stopping on detach means every reattach restarts all three bars.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimating()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimating()
    }

    fun setSkeletonTitle(text: String) {
        titleLabel.text = text
    }

    fun startAnimating() {
        bar1.startShimmer()
        bar2.startShimmer()
        bar3.startShimmer()
    }

    fun stopAnimating() {
        bar1.stopShimmer()
        bar2.stopShimmer()
        bar3.stopShimmer()
    }
}
