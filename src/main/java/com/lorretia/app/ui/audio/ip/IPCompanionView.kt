/*
 * Draws a companion character pinned to the bottom-right of a FrameLayout. It swaps between
 * Glide-loaded GIF animations and a static image shown in immersive mode, and can show a shadowed
 * speech bubble laid out to the image's left. Public calls such as showBubble, the limit-prompt
 * methods, hideBubble, markTranscriptionReceived and hideAll change shared state (isShowingBubble,
 * isImmerse, lastTranscriptionAt, bubbleGif) and post or cancel two main-thread runnables, one for
 * bubble auto-dismiss and one for the transcription idle window. onLayout reads that state to
 * place the image and bubble, and tapping the image opens an action menu that opens a recording
 * chat or toggles immersive mode.
 */
package com.lorretia.app.ui.audio.ip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.lorretia.app.R
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ui.chat.ChatActivity
import com.lorretia.app.ui.chat.ChatScene
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.view.Toasty

/**
 * Children are positioned by hand in onLayout rather than by FrameLayout gravity. The bubble
 * container is always inserted at index 0, so it draws beneath both image views.
 */
class IPCompanionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each entry carries the raw resource that animateIP hands to Glide as a GIF. KEYBOARD is only
     * chosen while usesTranscriptionIdleKeyboard is true.
     */
    enum class IPGif(@param:RawRes val rawId: Int) {
        DEFAULT(R.raw.ip_default),
        QUESTION(R.raw.ip_question),
        /** 收到转写后的空闲窗口内展示 */
        KEYBOARD(R.raw.ip_keyboard),
    }

    /** 气泡 IP 状态 */
    enum class BubbleIPAnimation { IDLE, QUESTION }

    // 尺寸（dp / px）
    private val density = context.resources.displayMetrics.density
    /**
     * Pixel sizes are fixed at construction from the display density. For example, at density 2.0
     * the animated image is 120 px square and the immersive image is 80 px square.
     */
    private val ipDisplaySizePx = (60 * density).toInt()
    private val immerseDisplaySizePx = (40 * density).toInt()

    /** IP 图片贴底、距容器右边 8dp */
    private val ipTrailingPx = (8 * density).toInt()

    /** 气泡容器左边缘与 IP 之间的间距 */
    private val bubbleGapToIpPx = (4 * density).toInt()

    /** 气泡底部 Y = 容器底 - 图片高/3 + bubbleVerticalOffsetPx（再加阴影边距） */
    private val bubbleVerticalOffsetPx = 12.0f.toDp

    /** 气泡内文字区：左右 padding、上下 padding（背景图四边各多出一层 [bubbleShadowPaddingPx]） */
    private val bubblePaddingHPx = (12.0f * density).toInt()
    private val bubblePaddingVPx = (10.0f * density).toInt()

    /** 系统阴影的 elevation */
    private val bubbleShadowElevationPx = 16.0f * density
    /**
     * This padding is added on all four sides of the bubble container, so the visible bubble is
     * inset by it and onLayout adds it back when positioning. At density 2.0 it is 64 px per side.
     */
    private val bubbleShadowPaddingPx = (32.0f * density).toInt()   // 足够容纳系统阴影的扩散区域

    /**
     * This animated image stays attached for the view's lifetime; only its visibility and its
     * Glide content change.
     */
    private val gifView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /** 沉浸态固定图（无 GIF） */
    private val immerseView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setImageResource(R.drawable.dada_ip_immerse)
        visibility = View.GONE
    }

    /**
     * These three references are set by installBubble or installStyledBubble and nulled together
     * by removeBubbleContainer. At most one of the two text views is non-null at a time.
     */
    private var bubbleContainer: FrameLayout? = null
    private var bubbleView: TextView? = null
    /** 受限气泡的主标题 */
    private var styledBubbleTitleView: TextView? = null

    /**
     * Both timers post to the main looper, so their runnables update the views on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var dismissTimerRunnable: Runnable? = null
    private var transcriptionIdleRunnable: Runnable? = null
    /** 为 true 时，无气泡、非沉浸时按转写时间切换默认/键盘 GIF */
    var usesTranscriptionIdleKeyboard: Boolean = false
    /**
     * Holds the wall-clock time of the last recorded transcription, or 0 when none has been
     * recorded since the last reset. A value of 0 makes resumeAnimatedIPStateForNonBubble fall
     * back to DEFAULT.
     */
    private var lastTranscriptionAt: Long = 0L
    /**
     * This callback is stored only when showBubble schedules an auto-dismiss. Every other path
     * that drops the bubble clears it without invoking it.
     */
    private var autoDismissCompletion: (() -> Unit)? = null
    var isShowingBubble: Boolean = false
        private set
    /** 当前气泡对应的 IP 动画 */
    private var bubbleGif: IPGif = IPGif.DEFAULT
    /**
     * Sets the length of the window after a transcription callback during which KEYBOARD is kept.
     * Both scheduling paths measure against this same value.
     */
    private val transcriptionIdleMs = 5_000L
    var isImmerse: Boolean = false
        private set

    /** 点击 IP 时弹出的浮层 */
    private var currentMenu: IPCompanionActionMenuPopup? = null

    /** 菜单第一项：由宿主页提供当前录音 id；未设置时使用 [recordingChatId]。 */
    var recordingChatIdProvider: (() -> Int)? = null

    /**
     * Fallback chat id for the first menu item when recordingChatIdProvider is null. A value of 0
     * or below makes the item show a toast instead of opening the chat.
     */
    var recordingChatId: Int = 0

    /** 点击气泡时触发。 */
    var bubbleTapAction: (() -> Unit)? = null

    /**
     * The DEFAULT animation starts at construction, so gifView is visible and animating before any
     * public call, while immerseView starts GONE.
     */
    init {
        addView(gifView, ViewGroup.LayoutParams(ipDisplaySizePx, ipDisplaySizePx))
        addView(immerseView, ViewGroup.LayoutParams(immerseDisplaySizePx, immerseDisplaySizePx))
        // 点击事件：点击 gifView 表示 IP 被点击
        val clickListener = View.OnClickListener { onIpClicked(it) }
        gifView.setOnClickListener(clickListener)
        immerseView.setOnClickListener(clickListener)
        animateIP(IPGif.DEFAULT)
    }

    // ── GIF ─────────────────────────────────────────────────────────

    private fun animateIP(gif: IPGif) {
        // safeGlide returns null while the host Activity is finishing or destroyed. In that case
        // no request is made and gifView keeps whatever it showed.
        safeGlide()?.asGif()?.load(gif.rawId)?.into(gifView)
    }

    // ── 工具 ─────────────────────────────────────────────────────────

    /** 给视图设置系统阴影（elevation + ambient/spot 阴影颜色） */
    private fun applyStandardBubbleShadow(contentView: View) {
        contentView.elevation = bubbleShadowElevationPx
        // Shadow colours can only be set from API 28; older devices keep the default shadow colour
        // at the same elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contentView.outlineAmbientShadowColor = Color.parseColor("#40000000")
            contentView.outlineSpotShadowColor = Color.parseColor("#40000000")
        }
    }

    /** 将 contentView 包进四边都透明边距的容器，避免系统阴影被父布局裁剪 */
    private fun createBubbleContainer(contentView: View): FrameLayout {
        return FrameLayout(context).apply {
            // Turning off child and padding clipping lets the elevation shadow draw into the
            // padding band instead of being cut at the content edge.
            clipChildren = false
            clipToPadding = false
            val pad = bubbleShadowPaddingPx
            setPadding(pad, pad, pad, pad)
            addView(contentView, LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // The padding band is part of the container's hit area, so taps just outside the
            // visible bubble also trigger bubbleTapAction.
            setOnClickListenerWithLocalLog {
                bubbleTapAction?.invoke()
            }
        }
    }

    /**
     * Converts a dp value to pixels by truncation; for example, 12.0f at density 2.75 gives 33 px.
     */
    private val Float.toDp: Int get() = (this * density).toInt()

    private fun scheduleTranscriptionIdleFallback(delayMs: Long) {
        // Cancelling first keeps at most one idle runnable pending, so a new call restarts the
        // window instead of adding a second timer.
        cancelTranscriptionIdleWork()
        val r = Runnable { onTranscriptionIdle() }
        transcriptionIdleRunnable = r
        mainHandler.postDelayed(r, delayMs)
    }

    // ── 布局 ─────────────────────────────────────────────────────────

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // All geometry comes from this view's own size. The active image sits on the bottom edge,
        // ipTrailingPx from the right, and the inactive image is given a zero-size rect at the
        // origin.
        val w = r - l
        val h = b - t
        val imageDps = if (isImmerse) immerseDisplaySizePx else ipDisplaySizePx
        val ipRight = w - ipTrailingPx
        val ipLeft = ipRight - imageDps

        // IP 图：底贴齐容器，整图贴底；沉浸时用固定图区域
        val ipTop = h - imageDps
        gifView.layout(
            if (isImmerse) 0 else ipLeft,
            if (isImmerse) 0 else ipTop,
            if (isImmerse) 0 else ipRight,
            if (isImmerse) 0 else h
        )
        immerseView.layout(
            if (isImmerse) ipLeft else 0,
            if (isImmerse) ipTop else 0,
            if (isImmerse) ipRight else 0,
            if (isImmerse) h else 0
        )

        // 气泡（底部在距 IP 图片底部 1/3 处附近）
        val container = bubbleContainer
        if (container != null) {
            // Computes the width left of the image for the bubble content, clamped at zero. For
            // example, width 1000 at density 2.0 gives ipLeft 864 and content 864 - 8 - 24 = 832.
            var content = ipLeft - bubbleGapToIpPx - 12.0f.toDp // 可用最大宽度
            if (content < 0) content = 0
            bubbleView?.maxWidth = content
            // The styled title is capped at the content width minus the horizontal padding,
            // because that padding belongs to its parent LinearLayout rather than to the title.
            styledBubbleTitleView?.maxWidth = (content - bubblePaddingHPx * 2).coerceAtLeast(0)
            // 注意：container 本身有 shadow padding，最终宽度要加上左右两侧
            container.measure(
                MeasureSpec.makeMeasureSpec(content + bubbleShadowPaddingPx * 2, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // 布局位置：container 的右下角对齐 IP 左侧间距处、图片底部向上 1/3 处（加上 shadow padding 偏移）
            val contentRight = ipLeft - bubbleGapToIpPx
            // Sets the bottom edge of the visible bubble at one third of the image height above
            // the bottom, plus the offset. With h 300 and a 120 px image at density 2.0, this is
            // 300 - 40 + 24 = 284.
            val bottomAnchor = h - imageDps / 3 + bubbleVerticalOffsetPx
            // container 四边各有 shadow padding，所以 left = contentRight - width + shadowPad
            val left = contentRight - container.measuredWidth + bubbleShadowPaddingPx
            val top = bottomAnchor - container.measuredHeight + bubbleShadowPaddingPx
            container.layout(left, top, left + container.measuredWidth, top + container.measuredHeight)
        }
    }

    /** 隐藏气泡、菜单与 IP 图并停止 GIF；保留 [recordingChatId]。 */
    fun hideAll() {
        // Unlike resetCompanionSessionState, this leaves gifView GONE with its Glide request
        // cleared. resetCompanionSessionState is one call that makes it visible again.
        currentMenu?.dismiss()
        currentMenu = null
        cancelDismissTimer()
        autoDismissCompletion = null
        isShowingBubble = false
        removeBubbleContainer()
        cancelTranscriptionIdleWork()
        isImmerse = false
        immerseView.visibility = View.GONE
        gifView.visibility = View.GONE
        clearGifSafely()
        lastTranscriptionAt = 0L
    }

    /** 隐藏气泡（已在沉浸中则不改 gif），空闲时 GIF 按 [usesTranscriptionIdleKeyboard] 恢复默认或键盘。 */
    fun hideBubble() {
        // With no bubble showing, each step changes nothing except the idle GIF refresh, which
        // still reapplies DEFAULT or KEYBOARD when not immersive.
        cancelDismissTimer()
        autoDismissCompletion = null
        isShowingBubble = false
        removeBubbleContainer()
        if (!isImmerse) applyIdleGifAfterBubbleDismissed()
    }

    /** 重置会话态：关闭菜单与气泡、退出沉浸、清空转写时间并回到默认 IP。 */
    fun resetCompanionSessionState() {
        // Differs from hideAll by leaving gifView visible and restarting DEFAULT, so the view is
        // ready for a new session.
        currentMenu?.dismiss()
        currentMenu = null
        cancelDismissTimer()
        autoDismissCompletion = null
        isShowingBubble = false
        removeBubbleContainer()
        isImmerse = false
        immerseView.visibility = View.GONE
        gifView.visibility = View.VISIBLE
        cancelTranscriptionIdleWork()
        lastTranscriptionAt = 0L
        animateIP(IPGif.DEFAULT)
    }

    /** 收到转写回调时调用：按 [usesTranscriptionIdleKeyboard] 显示键盘或恢复默认。 */
    fun markTranscriptionReceived() {
        // When keyboard mode is off, the call does nothing, not even recording the timestamp.
        if (!usesTranscriptionIdleKeyboard) return
        lastTranscriptionAt = System.currentTimeMillis()
        scheduleTranscriptionIdleFallback(transcriptionIdleMs)
        // The timestamp and fallback are still updated while a bubble or the immersive image is
        // shown. resumeAnimatedIPStateForNonBubble can then pick KEYBOARD once that state ends.
        if (isShowingBubble || isImmerse) return
        animateIP(IPGif.KEYBOARD)
    }

    /** 点按 IP：记录点击并弹出操作菜单。 */
    fun onIpClicked(clickedView: View) {
        LocalLogHook.logViewClick(clickedView)
        presentActionMenu()
    }

    /** 收起转写中的「键盘」GIF，改为默认待机 */
    private fun onTranscriptionIdle() {
        // The reference is cleared first because the handler has already dequeued this runnable,
        // so a later cancel has nothing to remove.
        transcriptionIdleRunnable = null
        if (isShowingBubble || isImmerse) return
        animateIP(IPGif.DEFAULT)
    }

    // ── 操作菜单 ─────────────────────────────────────────────────

    private fun presentActionMenu() {
        // Only one menu exists at a time. canLightUp and the anchor both reflect immersive state
        // at the moment of the tap.
        currentMenu?.dismiss()
        currentMenu = IPCompanionActionMenuPopup(
            context,
            canLightUp = isImmerse,
            onAskPartner = {
                openAskPartnerChat()
                currentMenu?.dismiss()
            },
            onSecond = {
                handleSecondMenuAction()
                currentMenu?.dismiss()
            },
        ).also { it.showAboveAnchor(if (isImmerse) immerseView else gifView) }
    }

    private fun handleSecondMenuAction() {
        // The second menu item toggles immersive mode, so the same entry both enters and leaves
        // it.
        if (isImmerse) exitImmerseAndResumeAnimation() else enterImmerse()
    }

    private fun openAskPartnerChat() {
        // When set, the provider wins over recordingChatId even if it returns 0 or less, and the
        // toast is shown then.
        val chatId = recordingChatIdProvider?.invoke() ?: recordingChatId
        if (chatId <= 0) {
            Toasty.show("录音未就绪，请稍后再试")
            return
        }
        ChatActivity.start(context, ChatScene.RECORDING, chatId = chatId)
    }

    /** 进入沉浸：停掉 GIF 并显示固定图 */
    private fun enterImmerse() {
        // The idle runnable is cancelled and the GIF cleared before the flag flips.
        // onTranscriptionIdle and markTranscriptionReceived also check isImmerse before animating.
        cancelTranscriptionIdleWork()
        clearGifSafely()
        isImmerse = true
        gifView.visibility = View.GONE
        immerseView.visibility = View.VISIBLE
        // An existing bubble stays on screen, and the relayout repositions it against the smaller
        // immersive image.
        if (isShowingBubble) {
            requestLayout()
            return
        }
        cancelDismissTimer()
        autoDismissCompletion = null
        isShowingBubble = false
        removeBubbleContainer()
        requestLayout()
    }

    /** 退出沉浸：有气泡时恢复气泡动画，否则应用与空闲转写一致的动画恢复逻辑 */
    private fun exitImmerseAndResumeAnimation() {
        // The GIF resumes from bubble state: bubbleGif when a bubble is shown, otherwise the same
        // DEFAULT or KEYBOARD choice used after a bubble closes.
        isImmerse = false
        immerseView.visibility = View.GONE
        gifView.visibility = View.VISIBLE
        if (isShowingBubble) animateIP(bubbleGif) else resumeAnimatedIPStateForNonBubble()
        requestLayout()
    }

    private fun clearGifSafely() {
        val glide = safeGlide() ?: return
        glide.clear(gifView)
    }

    // ── 移除气泡内容 ─────────────────────────────────────────────

    private fun removeBubbleContainer() {
        // Clearing all three references together keeps updateBubbleText and onLayout from touching
        // a detached bubble.
        bubbleContainer?.let { removeView(it) }
        bubbleContainer = null
        bubbleView = null
        styledBubbleTitleView = null
    }

    private fun safeGlide(): RequestManager? {
        val host = context
        // Glide.with is reached only when the context is not a finishing or destroyed Activity; a
        // non-Activity context always passes this check.
        if (host is Activity && (host.isDestroyed || host.isFinishing)) return null
        return Glide.with(this)
    }

    // ── 内部定时器 ───────────────────────────────────────────────

    private fun cancelDismissTimer() {
        // Removes only the pending runnable; callers clear autoDismissCompletion separately.
        dismissTimerRunnable?.let { mainHandler.removeCallbacks(it) }
        dismissTimerRunnable = null
    }

    /** 气泡关闭后：未沉浸时恢复与空闲转写一致的默认 / 键盘 */
    private fun applyIdleGifAfterBubbleDismissed() = resumeAnimatedIPStateForNonBubble()

    private fun cancelTranscriptionIdleWork() {
        transcriptionIdleRunnable?.let { mainHandler.removeCallbacks(it) }
        transcriptionIdleRunnable = null
    }

    /** 气泡可把 GIF 换成「提问」，隐藏后应恢复空闲或窗口内的键盘动画 */
    private fun resumeAnimatedIPStateForNonBubble() {
        // Falls back to DEFAULT unless keyboard mode is on and a transcription has been recorded.
        if (!usesTranscriptionIdleKeyboard) {
            animateIP(IPGif.DEFAULT)
            return
        }
        val last = lastTranscriptionAt
        if (last == 0L) {
            animateIP(IPGif.DEFAULT)
            return
        }
        // For example, a transcription 2000 ms ago gives idle 2000, which is below 5000, so
        // KEYBOARD is shown and a fallback is scheduled in 3000 ms, ending at the original window.
        val idle = System.currentTimeMillis() - last
        if (idle < transcriptionIdleMs) {
            animateIP(IPGif.KEYBOARD)
            scheduleTranscriptionIdleFallback(transcriptionIdleMs - idle)
        } else {
            animateIP(IPGif.DEFAULT)
        }
    }

    /**
     * Timers and the popup are dropped on detach, but the flags and lastTranscriptionAt keep their
     * values, so a reattached view keeps its old state with no timers running.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentMenu?.dismiss()
        currentMenu = null
        cancelDismissTimer()
        cancelTranscriptionIdleWork()
    }

    // ══════════════════════════════════════════════════════════════
    //  公开 API — showBubble / hideBubble / showDefault / showZxLimit
    // ══════════════════════════════════════════════════════════════

    /**
     * 显示完整气泡 + 切换 IP 动画
     * @param text 气泡文字
     * @param ipAnimation IP 动画状态
     * @param autoDismissDelayMs 自动关闭延迟（ms），0 = 不自动关闭
     * @param autoDismissCompletion 自动关闭后的回调
     */
    fun showBubble(
        text: String,
        ipAnimation: BubbleIPAnimation = BubbleIPAnimation.QUESTION,
        autoDismissDelayMs: Long = 0,
        autoDismissCompletion: (() -> Unit)? = null
    ) {
        // Immersive mode is left and old timers are cleared before the new bubble replaces any
        // existing one. This way a previous auto-dismiss cannot remove the new bubble or fire its
        // old completion.
        leaveImmerseIfNeededForSystemBubble()
        cancelDismissTimer()
        this.autoDismissCompletion = null
        cancelTranscriptionIdleWork()
        installBubble(text)

        // IDLE maps to DEFAULT and QUESTION to QUESTION. The choice is kept in bubbleGif so
        // leaving immersive mode can restore it.
        bubbleGif = if (ipAnimation == BubbleIPAnimation.IDLE) IPGif.DEFAULT else IPGif.QUESTION
        animateIP(bubbleGif)

        // A delay of 0 or less leaves the bubble up until another call removes it, and the passed
        // completion is not stored.
        if (autoDismissDelayMs > 0) {
            this.autoDismissCompletion = autoDismissCompletion
            val r = Runnable { completeAutoDismissedBubble() }
            dismissTimerRunnable = r
            mainHandler.postDelayed(r, autoDismissDelayMs)
        }
    }

    /** 只切换气泡文字，不改动气泡显示状态和自动关闭计时。 */
    fun updateBubbleText(text: String): Boolean {
        // Returns false for the styled limit bubble, whose bubbleView is null, and when no bubble
        // is shown; no text is changed then.
        val view = bubbleView ?: return false
        view.text = text
        requestLayout()
        return true
    }

    private fun completeAutoDismissedBubble() {
        // The completion is captured and cleared before the bubble is removed, so it runs once,
        // after the idle GIF is restored.
        val completion = autoDismissCompletion
        autoDismissCompletion = null
        cancelDismissTimer()
        isShowingBubble = false
        removeBubbleContainer()
        if (!isImmerse) applyIdleGifAfterBubbleDismissed()
        completion?.invoke()
    }

    /** showDefault = 隐藏气泡，IP 恢复空闲 */
    fun showDefault() = hideBubble()

    /** 显示带标题与操作行的受限提示气泡，IP 恢复默认。 */
    private fun showStyledLimitBubble(
        title: CharSequence,
        action: String,
        arrowBoxDp: Float = 14f
    ) {
        // Shares showBubble's preparation steps but never schedules auto-dismiss, so the styled
        // bubble stays until hidden.
        leaveImmerseIfNeededForSystemBubble()
        cancelDismissTimer()
        autoDismissCompletion = null
        cancelTranscriptionIdleWork()
        installStyledBubble(title, action, arrowBoxDp)
        // Recording DEFAULT as bubbleGif means that leaving immersive mode later, while this
        // bubble is up, shows DEFAULT.
        bubbleGif = IPGif.DEFAULT
        animateIP(IPGif.DEFAULT)
    }


    private fun leaveImmerseIfNeededForSystemBubble() {
        if (!isImmerse) return
        isImmerse = false
        immerseView.visibility = View.GONE
        gifView.visibility = View.VISIBLE
        // Drops the current Glide request; callers then start the bubble's animation themselves.
        clearGifSafely()
    }

    private fun installBubble(text: String) {
        // Any earlier bubble of either kind is removed first, so only one container is attached at
        // a time.
        removeBubbleContainer()
        val tv = TextView(context).apply {
            setText(text)
            setBackgroundResource(R.drawable.bg_ip_bubble)
            setPadding(bubblePaddingHPx, bubblePaddingVPx, bubblePaddingHPx, bubblePaddingVPx)
            setTextColor(Color.parseColor("#10001D"))
            textSize = 14.0f
            // 无衬线常规字体
            typeface = android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL)
            setOnClickListenerWithLocalLog { bubbleTapAction?.invoke() }
        }
        bubbleView = tv
        // 气泡用「系统阴影 + 内部 View」：elevation 给均匀的边界阴影，外层大 padding 避免被裁
        applyStandardBubbleShadow(tv)
        val container = createBubbleContainer(tv)
        bubbleContainer = container
        // Index 0 draws the bubble below both image views added in init.
        addView(container, 0, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        // Both install paths set isShowingBubble themselves, so callers need not mark the bubble
        // as shown.
        isShowingBubble = true
        requestLayout()
    }

    private fun installStyledBubble(
        title: CharSequence,
        action: String,
        arrowBoxDp: Float,
    ) {
        removeBubbleContainer()
        val titleMargin = (6f * density).toInt()
        val titleView = TextView(context).apply {
            setText(title)
            textSize = 12f
            setTextColor(Color.parseColor("#7F88A9"))
            setLineSpacing(0f, 1.2f)
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        val actionView = TextView(context).apply {
            setText(action)
            textSize = 12f
            setTextColor(Color.parseColor("#10001D"))
            // Derives a bold style from the TextView's current typeface.
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        }
        val arrowSize = (arrowBoxDp * density).toInt()
        val arrowMargin = (4f * density).toInt()
        val arrowView = ImageView(context).apply {
            setImageResource(R.drawable.dada_record_arrow)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val actionRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(actionView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            addView(arrowView, LinearLayout.LayoutParams(arrowSize, arrowSize).apply {
                marginStart = arrowMargin
            })
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundResource(R.drawable.bg_ip_bubble)
            setPadding(bubblePaddingHPx, bubblePaddingVPx, bubblePaddingHPx, bubblePaddingVPx)
            addView(titleView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            addView(actionRow, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = titleMargin })
        }.also {
            it.setOnClickListenerWithLocalLog { bubbleTapAction?.invoke() }
        }
        // bubbleView is nulled so updateBubbleText returns false for this bubble. onLayout applies
        // its width cap to the title only.
        bubbleView = null
        styledBubbleTitleView = titleView
        applyStandardBubbleShadow(content)
        val container = createBubbleContainer(content)
        bubbleContainer = container
        addView(container, 0, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        isShowingBubble = true
        requestLayout()
    }

    /** 精准转写时长为 0 时的受限气泡 */
    fun showChannelUserZeroQuotaZxLimit() =
        showStyledLimitBubble(
            title = "精准转写时长为0，无法进行实时转写！",
            action = "开通会员立即恢复"
        )

    /** 仅非会员且精准转写免费额度即将用尽时使用，[remainingMinutes] 为剩余分钟数。 */
    fun showNonVipZxRemainingPromo(remainingMinutes: Int) {
        // For example, remainingMinutes 3 makes m the three characters 3分钟, so the colour and bold
        // spans cover indices 6 to 9.
        val m = "${remainingMinutes}分钟"
        val sb = SpannableStringBuilder("精准转写仅剩$m，开通会员解锁精准转写、说话人识别等权益")
        // "精准转写仅剩" 长度 6 个字符
        val mStart = 6
        val mEnd = mStart + m.length
        val cyan = Color.parseColor("#38E5E5")
        sb.setSpan(ForegroundColorSpan(cyan), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(StyleSpan(Typeface.BOLD), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The alignment span covers the whole title so every wrapped line stays centred.
        sb.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Like the other limit prompts, this restores DEFAULT and shows the bubble without
        // auto-dismiss.
        showStyledLimitBubble(
            title = sb,
            action = "开通会员畅享50+权益"
        )
    }

    /** 非会员录音剩余 30 分钟提示 */
    fun showNotVipLast30Min() =
        showStyledLimitBubble(
            title = "非会员仅可录2小时，剩余30:00自动结束",
            action = "开通会员延长至4小时",
            arrowBoxDp = 18f
        )

    /** 非会员只能总结前 5 分钟录音 */
    fun showNotVipSummary() =
        showStyledLimitBubble(
            title = "非会员只能总结前5分钟",
            action = "开通会员畅享50+权益"
        )

    /** 非会员每次只能转写前 5 分钟 */
    fun showZxLimit() =
        showStyledLimitBubble(
            title = "我干不动了！非会员每次只能转写前5分钟",
            action = "开通会员畅享50+权益"
        )
}
