/*
 * Shows a full-screen, dismissible web-address guide on the activity's decor view, lets the user
 * copy the address, and records the guide as handled through OverlayGuideManager.HomeWebGuide.
 * Callers go through showIfNeeded, which checks the queue, the recording state and competing
 * overlays, retrying on a timer before it calls show. show adds the view and then calls attach,
 * which wires the clicks and starts the enter animation after the card stack is laid out. hide
 * fades everything out and removes the view when the card animation ends, and the dismissed flag
 * makes hiding one-shot.
 */
package com.lorretia.app.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import com.bumptech.glide.Glide
import com.lorretia.app.R
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.databinding.PopHomeWebGuideBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.guide.overlay.OverlayGuideDialog
import com.lorretia.app.ui.guide.overlay.OverlayGuideManager
import com.lorretia.app.utils.TextStyler
import com.lorretia.app.view.Toasty
import com.lorretia.app.webUrl

/**
 * The constructor is private, so instances come only from show.
 */
class HomeWebGuideAlertView private constructor(context: Context) : FrameLayout(context) {

    private val binding = PopHomeWebGuideBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This flag is set once by hide. It blocks repeated hides and stops a late layout callback
     * from starting the enter animation.
     */
    private var dismissed = false
    /**
     * Ensures the GIF load and the enter animation run at most once per instance.
     */
    private var enterAnimationStarted = false

    init {
        // These are the start values that runEnterAnimation animates from. The backdrop and card
        // are transparent, the card is at 92% size and shifted 16dp down (48px at density 3), and
        // the character image is at 90% size.
        binding.vBackdrop.alpha = 0f
        binding.card.alpha = 0f
        binding.card.scaleX = 0.92f
        binding.card.scaleY = 0.92f
        binding.card.translationY = 16f * resources.displayMetrics.density
        binding.ivIpHello.alpha = 0f
        binding.ivIpHello.scaleX = 0.9f
        binding.ivIpHello.scaleY = 0.9f
    }

    private fun applyCardShadow() {
        // The shadow color setters exist only from API 28, so older devices keep the default
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.outlineSpotShadowColor = 0x3342E9E6
            binding.card.outlineAmbientShadowColor = 0x3342E9E6
        }
    }

    private fun applyCopyButtonShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.btnCopy.outlineAmbientShadowColor = 0x3342E9E6
            binding.btnCopy.outlineSpotShadowColor = 0x3342E9E6
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attach() {
        applyCardShadow()
        applyCopyButtonShadow()
        bindTitle()
        binding.tvUrl.text = context.getString(R.string.home_web_guide_url_prefix, webUrl)
        // Tapping the backdrop or the close button hides with markShown, so every dismissal counts
        // as handled.
        binding.vBackdrop.setOnClickListenerWithLocalLog { hide(true) }
        binding.btnClose.setOnClickListenerWithLocalLog { hide(true) }
        binding.btnClose.expandTouchArea(12.dp)
        // Copies the same webUrl shown in tvUrl, confirms with a toast, then dismisses.
        binding.btnCopy.setOnSingleClickListener {
            copyTextToClipboard(context, webUrl)
            Toasty.show(context.getString(R.string.web_entrance_copy_success))
            hide(true)
        }
        // doOnLayout fires right away if the stack is already laid out, otherwise at its next
        // layout. The flags stop a start after an early dismissal.
        binding.cardStack.doOnLayout {
            if (!dismissed && !enterAnimationStarted) {
                enterAnimationStarted = true
                Glide.with(this).asGif().load(R.drawable.ip_hello).into(binding.ivIpHello)
                runEnterAnimation()
            }
        }
    }

    private fun bindTitle() {
        val title = context.getString(R.string.home_web_guide_title)
        val highlight = context.getString(R.string.home_web_guide_title_highlight)
        // If highlight is missing, indexOf gives -1 and the plain title is used. For example, a
        // highlight found at index 5 with length 3 colors characters 5 to 7.
        val start = title.indexOf(highlight)
        if (start >= 0) {
            binding.tvTitle.text = TextStyler.makeup(
                title,
                listOf(
                    TextStyler.TextRangeStyle(start, highlight.length, 0xFF38DCDD.toInt())
                )
            )
        } else {
            binding.tvTitle.text = title
        }
    }

    private fun hide(markShown: Boolean) {
        // Repeated taps during the 220ms fade-out return here.
        if (dismissed) return
        dismissed = true
        // Every caller in this class passes true.
        if (markShown) {
            OverlayGuideManager.HomeWebGuide.markHandled()
        }
        binding.vBackdrop.animate().alpha(0f).setDuration(220L).start()
        // Only the card's end action detaches the view, so the backdrop and image fades must not
        // run longer than the card's.
        binding.card.animate()
            .alpha(0f)
            .scaleX(0.94f)
            .scaleY(0.94f)
            .translationY(12f * resources.displayMetrics.density)
            .setDuration(220L)
            .withEndAction { (parent as? ViewGroup)?.removeView(this) }
            .start()
        binding.ivIpHello.animate().alpha(0f).setDuration(220L).start()
    }

    private fun runEnterAnimation() {
        binding.vBackdrop.animate().alpha(1f).setDuration(280L).start()
        binding.card.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .setDuration(280L)
            .setInterpolator(DecelerateInterpolator())
            .start()
        binding.ivIpHello.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(280L)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    companion object {
        /**
         * 引导提示顺序队列
         * 优先级：WebEntranceBottomPopView > OverlayGuideDialog > HomeWebGuideAlertView
         * 1. WebEntranceBottomPopView 和 OverlayGuideDialog 展示时，引导页不展示，也不占用“已处理”状态
         * 2. 录音过程中引导页不展示，也不占用“已处理”状态
         * 3. 没有其他视图介入时，再尝试展示弱提示引导页
         */
        private const val RETRY_DELAY_MS = 800L
        private const val MAX_RETRY_COUNT = 8

        /**
         * Checks only the decor view's direct children, which is where show adds the view.
         */
        fun isVisible(activity: Activity): Boolean {
            val root = activity.window.decorView as? ViewGroup ?: return false
            return (0 until root.childCount).any { root.getChildAt(it) is HomeWebGuideAlertView }
        }

        fun show(activity: Activity): HomeWebGuideAlertView? {
            // Checks the queue again because show can be called directly.
            if (!OverlayGuideManager.HomeWebGuide.shouldShow()) return null
            val root = activity.window.decorView as ViewGroup
            // Removes any earlier instance so that at most one guide is attached. The snapshot
            // allows removal during the loop.
            root.getChildren().filterIsInstance<HomeWebGuideAlertView>().forEach { root.removeView(it) }
            val view = HomeWebGuideAlertView(activity)
            root.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            view.attach()
            return view
        }

        fun canPresent(activity: Activity): Boolean {
            if (WebEntranceBottomPopView.isVisible(activity)) return false
            if (OverlayGuideDialog.isAnyVisible()) return false
            return true
        }

        fun showIfNeeded(
            activity: Activity,
            justFinishedRecording: Boolean,
            retryCount: Int = MAX_RETRY_COUNT,
            onAttemptFinished: (() -> Unit)? = null,
        ) {
            // The queue must allow showing, the decor must be attached, the process must not be
            // skipped and recording must be idle. Only after those checks does the retry logic
            // start.
            val queue = OverlayGuideManager.HomeWebGuide

            if (!queue.shouldShow()) {
                onAttemptFinished?.invoke()
                return
            }
            // Returns without invoking onAttemptFinished while the decor is detached.
            if (!activity.window.decorView.isAttachedToWindow) return
            if (queue.shouldSkipForThisProcess()) {
                onAttemptFinished?.invoke()
                return
            }

            if (justFinishedRecording || isCurrentlyRecording()) {
                // 录音/暂停过程中，本次不处理，也不消费“已处理”的标记
                return
            }

            // Another overlay is up, so the method polls every 800ms. With the default of 8, that
            // is at most 9 attempts over about 6.4 seconds. When the count reaches 0 it stops
            // silently, without the callback.
            if (!canPresent(activity)) {
                if (retryCount > 0) {
                    postDelayed(activity, RETRY_DELAY_MS) {
                        showIfNeeded(
                            activity,
                            isCurrentlyRecording(),
                            retryCount - 1,
                            onAttemptFinished
                        )
                    }
                }
                return
            }
            show(activity)
            onAttemptFinished?.invoke()
        }

        private fun isCurrentlyRecording(): Boolean {
            // A paused recording counts as recording, so the guide also waits during a pause.
            return AudioRecordManager.isServiceRecording() || AudioRecordManager.isServicePaused()
        }

        private fun postDelayed(activity: Activity, delayMs: Long, block: () -> Unit) {
            activity.window.decorView.postDelayed({
                // Drops the retry if the activity is finishing or destroyed before the delay ends.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    block()
                }
            }, delayMs)
        }
    }
}

// 取子视图快照，遍历时可安全移除
private fun ViewGroup.getChildren(): Sequence<View> = List(childCount) { getChildAt(it) }.asSequence()
