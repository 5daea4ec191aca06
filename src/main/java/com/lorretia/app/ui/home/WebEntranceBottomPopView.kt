/*
 * Shows a bottom sheet that displays webUrl with a copy button, as a full-screen overlay added
 * straight onto an activity's decor view. show() removes any existing instance, adds a new one and
 * then calls attach(). attach() wires the listeners and starts the slide-up enter animation once
 * the panel has a layout. The sheet closes on a backdrop tap, after a copy, or when dragged down
 * past a density-scaled threshold. Each of these ends in hide(), which slides the panel out and
 * detaches the view; the dismissed and enterAnimationStarted flags keep entry and removal from
 * running twice.
 */
package com.lorretia.app.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorretia.app.R
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.databinding.PopWebEntranceBottomBinding
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.Toasty
import com.lorretia.app.webUrl

class WebEntranceBottomPopView private constructor(context: Context) : FrameLayout(context) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this FrameLayout's child.
     */
    private val binding: PopWebEntranceBottomBinding =
        PopWebEntranceBottomBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set once by hide(); it makes later hide() calls no-ops and stops a pending layout callback
     * from starting the enter animation.
     */
    private var dismissed = false
    /**
     * Ensures only one of the two start paths in attach() runs the enter animation.
     */
    private var enterAnimationStarted = false

    /**
     * 60 dp in pixels; at density 3 this is 180 px.
     */
    private val dragDismissThresholdPx: Int by lazy {
        (60 * resources.displayMetrics.density).toInt()
    }
    private var isDragging = false
    /**
     * Both start values are captured on ACTION_DOWN, so later moves are measured from where the
     * drag began.
     */
    private var dragStartTouchY = 0f
    private var dragStartTranslationY = 0f

    /**
     * The panel starts a full screen height below its place and the backdrop starts invisible, so
     * nothing shows before the enter animation.
     */
    init {
        binding.vBackdrop.alpha = 0f
        binding.panel.translationY = resources.displayMetrics.heightPixels.toFloat()
        applyHeroSize()
    }

    private fun applyHeroSize() {
        // On a 1080 px wide screen, w = 864 and h = (864 * 0.76166666).toInt() = 658.
        val w = (resources.displayMetrics.widthPixels * HERO_WIDTH_RATIO).toInt()
        val h = (w * HERO_HEIGHT_RATIO).toInt()
        val lp = binding.ivHero.layoutParams
        lp.width = w
        lp.height = h
        binding.ivHero.layoutParams = lp
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attach() {
        binding.tvUrl.text = webUrl
        applyCopyButtonShadow()
        // Reads root window insets, so it depends on show() having added the view to the decor
        // first; without insets the nav bar part is 0.
        applyBottomInset()

        binding.vBackdrop.setOnClickListenerWithLocalLog { hide() }
        binding.btnCopy.setOnSingleClickListener {
            copyTextToClipboard(context, webUrl)
            Toasty.show(context.getString(R.string.web_entrance_copy_success))
            hide()
        }
        setupDragGesture()

        // panel.height is only meaningful after layout; if no layout exists yet, the animation
        // waits for the first layout pass.
        if (binding.panel.isLaidOut && !binding.panel.isLayoutRequested) {
            if (!dismissed && !enterAnimationStarted) {
                enterAnimationStarted = true
                runEnterAnimation()
            }
            return
        }

        binding.panel.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed at once, so the listener handles only the first layout change.
                v.removeOnLayoutChangeListener(this)
                if (!dismissed && !enterAnimationStarted) {
                    enterAnimationStarted = true
                    runEnterAnimation()
                }
            }
        })
    }

    private fun runEnterAnimation() {
        val panel = binding.panel
        // Falls back to the screen height when the panel height is still 0.
        val offset = panel.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        binding.vBackdrop.alpha = 0f
        panel.translationY = offset.toFloat()

        binding.vBackdrop.animate()
            .alpha(1f)
            .setDuration(180L)
            .start()

        panel.animate()
            .translationY(0f)
            .setDuration(260L)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    // Dragging the panel down past the threshold dismisses the pop; otherwise it springs back.
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragGesture() {
        binding.dragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is in screen coordinates, so moving the panel under the finger does not
                    // skew the delta.
                    dragStartTouchY = event.rawY
                    dragStartTranslationY = binding.panel.translationY
                    isDragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isDragging) return@setOnTouchListener false
                    val deltaY = event.rawY - dragStartTouchY
                    // Only downward movement changes the panel; an upward move leaves it at its
                    // last position, never above where the drag began.
                    if (deltaY > 0) {
                        binding.panel.translationY = dragStartTranslationY + deltaY
                    }
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!isDragging) return@setOnTouchListener false
                    isDragging = false
                    val deltaY = event.rawY - dragStartTouchY
                    // ACTION_CANCEL is handled the same as a release. At density 2 the threshold
                    // is 120 px: a 150 px drag slides the panel out, while a 100 px drag springs
                    // it back to 0.
                    if (deltaY > dragDismissThresholdPx) {
                        binding.panel.animate()
                            .translationY(binding.panel.height.toFloat())
                            .setDuration(220L)
                            .setInterpolator(AccelerateInterpolator())
                            .withEndAction { hide(skipAnimation = true) }
                            .start()
                    } else {
                        binding.panel.animate()
                            .translationY(0f)
                            .setDuration(220L)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * The navigation bar's bottom inset is added to the base padding so the content sits above the
     * bar.
     */
    private fun applyBottomInset() {
        val insets = ViewCompat.getRootWindowInsets(binding.panel)?.getInsets(WindowInsetsCompat.Type.navigationBars())
        val navBar = insets?.bottom ?: 0
        val baseBottomPadding = resources.getDimensionPixelSize(R.dimen.web_entrance_pop_bottom_padding)
        binding.panel.setPadding(
            binding.panel.paddingLeft,
            binding.panel.paddingTop,
            binding.panel.paddingRight,
            baseBottomPadding + navBar,
        )
    }

    private fun applyCopyButtonShadow() {
        // Outline shadow colors exist from API 28; older versions keep the default shadow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        binding.btnCopy.outlineAmbientShadowColor = 0x3342E9E6
        binding.btnCopy.outlineSpotShadowColor = 0x3342E9E6
    }

    fun hide(skipAnimation: Boolean = false) {
        // Repeat calls, such as a backdrop tap during the drag-out animation, return here.
        if (dismissed) {
            return
        }
        dismissed = true

        // If the parent is not a ViewGroup, nothing is removed.
        val onDone: () -> Unit = {
            (parent as? ViewGroup)?.removeView(this)
        }

        if (skipAnimation) {
            onDone()
            return
        }

        // The backdrop fade (160 ms) ends before the panel slide (220 ms); removal waits for the
        // panel.
        binding.vBackdrop.animate()
            .alpha(0f)
            .setDuration(160L)
            .start()

        binding.panel.animate()
            .translationY(binding.panel.height.toFloat())
            .setDuration(220L)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(onDone)
            .start()
    }

    companion object {
        private const val HERO_WIDTH_RATIO = 0.8f
        private const val HERO_HEIGHT_RATIO = 0.76166666f

        fun show(activity: Activity): WebEntranceBottomPopView {
            val decor = activity.window.decorView as ViewGroup
            // Walks from the end because each removal shifts the indices of later children.
            for (i in decor.childCount - 1 downTo 0) {
                val child = decor.getChildAt(i)
                if (child is WebEntranceBottomPopView) {
                    decor.removeView(child)
                }
            }

            val view = WebEntranceBottomPopView(activity)
            decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // attach() must follow addView so that insets and layout refer to the attached view.
            view.attach()
            return view
        }

        /**
         * Checks only the decor's direct children; a decor that is not a ViewGroup counts as not
         * visible.
         */
        fun isVisible(activity: Activity): Boolean {
            val decor = activity.window.decorView as? ViewGroup ?: return false
            for (i in 0 until decor.childCount) {
                if (decor.getChildAt(i) is WebEntranceBottomPopView) {
                    return true
                }
            }
            return false
        }
    }
}
