package com.lorretia.app.ui.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R

/**
 * Wrapper view encapsulating BgGradient + chat_icon + input_card.
 * Supports a morph animation (progress 0→1) that shrinks the input card
 * into a small, horizontally centered pill.
 *
 * progress 0 = expanded
 * progress 1 = compact (small pill)
 */
class SummaryInputBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private fun dp(value: Int): Int = (value * density).toInt()
    private fun dp(value: Float): Float = value * density

    // ── Morph dimensions (dp → px at runtime) ──
    // Expanded state
    private val expandedHeightPx = dp(52f).toFloat()
    private val expandedCornerPx = dp(16f).toFloat()
    private val expandedTextSp = 16f
    private val expandedPaddingStartPx = dp(14f).toFloat()
    private val expandedPaddingEndPx = dp(20f).toFloat()
    private val expandedSideMarginPx = dp(23f).toFloat()

    // Compact state
    private val compactWidthPx = dp(190f).toFloat()
    private val compactHeightPx = dp(34f).toFloat()
    private val compactCornerPx = dp(17f).toFloat()
    private val compactTextSp = 14f
    private val compactPaddingStartPx = dp(36f).toFloat()
    private val compactPaddingEndPx = dp(10f).toFloat()

    // Views
    private val cardBg = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = expandedCornerPx
    }
    private val cardView: FrameLayout
    private val placeholder: TextView
    private val chatIcon: ImageView
    private val bgGradient: View

    // Morph state
    var morphProgress: Float = 0f
        private set
    private var morphAnimator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_summary_input_bar, this, true)
        cardView = findViewById(R.id.input_card)
        placeholder = findViewById(R.id.tv_input_placeholder)
        chatIcon = findViewById(R.id.iv_chat_icon)
        bgGradient = findViewById(R.id.bg_gradient)

        cardView.background = cardBg
        clipChildren = false
        clipToPadding = false

        // Apply shadow helpers to card on API 28+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cardView.outlineSpotShadowColor = 0x29000000
            cardView.outlineAmbientShadowColor = 0x29000000
        }

        // Let clicks go to this view rather than its children
        placeholder.isClickable = false
        placeholder.isFocusable = false
        chatIcon.isClickable = false
        isClickable = true
        isFocusable = true

        // Apply initial state
        applyMorph(0f)
    }

    /**
     * Set morph progress. 0 = expanded, 1 = compact.
     * @param animated if true, animates over 250ms
     */
    fun setMorphProgress(progress: Float, animated: Boolean) {
        val target = progress.clamp(0f, 1f)
        // A repeat call for the current value is skipped only when nothing is animating; otherwise
        // it still cancels the running animator.
        if (target == morphProgress && morphAnimator?.isRunning != true) return

        // Cancel first so a running animator cannot overwrite the new value on its next frame.
        morphAnimator?.cancel()

        if (!animated) {
            applyMorph(target)
            return
        }

        // Starts from the current progress, so reversing mid-animation continues from the
        // on-screen state without a jump.
        morphAnimator = ValueAnimator.ofFloat(morphProgress, target).apply {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { applyMorph(it.animatedValue as Float) }
            start()
        }
    }

    private fun applyMorph(p: Float) {
        // Updated on every frame, so it always matches what is drawn and serves as the start value
        // for the next animation.
        morphProgress = p
        // resolve available width from parent
        val parentWidth = (parent as? android.view.View)?.width?.toFloat() ?: resources.displayMetrics.widthPixels.toFloat()
        // Example: parent 1080 px at density 3 gives a margin of 69 px per side and an expanded
        // width of 942 px.
        val expandedWidthPx = parentWidth - expandedSideMarginPx * 2f // left + right margin

        // Width
        val widthPx = lerp(expandedWidthPx, compactWidthPx, p)
        // Height
        val heightPx = lerp(expandedHeightPx, compactHeightPx, p)
        // Corner
        val cornerPx = lerp(expandedCornerPx, compactCornerPx, p)
        // Side margin that centers the card horizontally, never negative
        val compactLeftMargin = (parentWidth - widthPx) / 2f
        // Clamped to 0 when the card is wider than the parent.
        val leftMarginPx = if (compactLeftMargin < 0f) 0f else compactLeftMargin

        // Apply card layout params
        val lp = cardView.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = widthPx.toInt()
        lp.height = heightPx.toInt()
        lp.leftMargin = leftMarginPx.toInt()
        lp.rightMargin = leftMarginPx.toInt()
        // Reassigning the params requests a new layout. Changing the fields alone would not.
        cardView.layoutParams = lp

        // Apply corner radius
        cardBg.cornerRadius = cornerPx

        // Apply alpha: icon fades in as progress rises
        chatIcon.alpha = p

        // Apply alpha: gradient fades out as progress rises
        bgGradient.alpha = 1f - p

        // Apply text padding
        val paddingStartPx = lerp(expandedPaddingStartPx, compactPaddingStartPx, p)
        val paddingEndPx = lerp(expandedPaddingEndPx, compactPaddingEndPx, p)
        placeholder.setPadding(paddingStartPx.toInt(), 0, paddingEndPx.toInt(), 0)

        // Apply text size
        val textSp = lerp(expandedTextSp, compactTextSp, p)
        // Text size is interpolated too: p=0.5 gives 15sp.
        placeholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp)
    }

    /**
     * Linear interpolation: lerp(52, 34, 0.5) = 43.
     */
    private fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t

    private fun Float.clamp(min: Float, max: Float): Float {
        return if (this < min) min else if (this > max) max else this
    }

    /**
     * Width and margins depend on the parent width, so the current progress is applied again after
     * a resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-apply morph to reposition at correct margin
        applyMorph(morphProgress)
    }
}
