/*
 * Shows one transient text bubble above an anchor view in a PopupWindow, then animates it away
 * after a delay. The singleton holds the current popup, its anchor and the pending hide runnable,
 * so each show first tears down any earlier bubble. Measuring and placement are posted to the
 * anchor's queue and run later; both that step and the delayed hide check that their popup is
 * still the current one before acting, so an old bubble never places or clears a newer one.
 */
package com.lorretia.app.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.PopupWindow
import android.widget.TextView

import com.lorretia.app.ext.dp

object SpeechBubble {

    private const val BUBBLE_HORIZONTAL_PADDING_DP = 16
    private const val BUBBLE_VERTICAL_PADDING_DP = 10
    private const val BUBBLE_CORNER_DP = 16

    /** 气泡与锚点之间的垂直间距（dp） */
    private const val BUBBLE_ANCHOR_GAP_DP = 8

    private const val BUBBLE_TEXT_COLOR = "#252525"
    private const val BUBBLE_BORDER_COLOR = "#F9FEFF"
    private const val BUBBLE_BORDER_WIDTH_DP = 0.5f

    private const val BUBBLE_HOST_HORIZONTAL_MARGIN_DP = 16

    /**
     * Set by show and cleared by dismiss or by the hide animation's end action; the anchor is kept
     * so the pending hide can be removed from its queue.
     */
    private var currentPopup: PopupWindow? = null
    private var currentAnchor: View? = null
    private var pendingDismiss: Runnable? = null

    /**
     * 在 [anchor] 上方展示一段轻量提示。
     * - 使用 PopupWindow，不占用布局层级（不影响其他 View 的排布与命中测试）
     * - 同时只显示一个气泡；重复调用会立刻替换
     * - 气泡贴在锚点上方，水平居中；屏幕不够宽时自动收缩
     */
    fun show(
        text: CharSequence,
        anchor: View,
        durationMs: Long = 2000L,
    ) {
        dismiss()

        val ctx = anchor.context
        val tv = TextView(ctx).apply {
            this.text = text
            setTextSize(14f)
            setTextColor(Color.parseColor(BUBBLE_TEXT_COLOR))
            gravity = Gravity.CENTER
            val padH = BUBBLE_HORIZONTAL_PADDING_DP.dp
            val padV = BUBBLE_VERTICAL_PADDING_DP.dp
            setPadding(padH, padV, padH, padV)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = BUBBLE_CORNER_DP.dp.toFloat()
                val borderPx = BUBBLE_BORDER_WIDTH_DP.dp.toInt()
                // The stroke is never thinner than 1 px, whatever
                // BUBBLE_BORDER_WIDTH_DP.dp.toInt() yields.
                setStroke(borderPx.coerceAtLeast(1), Color.parseColor(BUBBLE_BORDER_COLOR))
            }
        }

        // 用 PopupWindow + WRAP_CONTENT：弹窗自身只占内容大小，不会拉伸
        val popup = PopupWindow(
            tv,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            isOutsideTouchable = false
            isFocusable = false
            // Not touchable, so touches on the bubble's area go to the window beneath;
            // animationStyle 0 turns off the window animation so only the view animations below
            // run.
            isTouchable = false
            animationStyle = 0
            // 透明背景，让 GradientDrawable 自己负责外形
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Recorded before either posted callback runs, which is what lets them detect that a later
        // show has replaced this popup.
        currentPopup = popup
        currentAnchor = anchor

        // anchor attach 后再测量与定位，保证 screen 坐标有效
        anchor.post {
            // anchor 已经换了气泡
            if (currentPopup != popup) return@post

            // 气泡水平边距（单位 px）：屏幕最左/最右各留这么多空位；中间自由收缩气泡
            val hostMargin = BUBBLE_HOST_HORIZONTAL_MARGIN_DP.dp
            // Falls back to the display width when the root view has not been laid out yet and
            // reports 0.
            val rootW = anchor.rootView.width.takeIf { it > 0 }
                ?: ctx.resources.displayMetrics.widthPixels
            // 气泡最大宽 = 屏宽 - 两侧 hostMargin；最窄由文字撑开，不主动收缩
            val maxBubbleW = (rootW - hostMargin * 2).coerceAtLeast(0)

            // 关键：先让 TextView 在"最大宽度"约束下测量——超过的文字会自动换行；
            // 这样气泡自然收缩；再用变量接住实际高度/宽度用于定位
            tv.maxWidth = maxBubbleW
            val wSpec = View.MeasureSpec.makeMeasureSpec(maxBubbleW, View.MeasureSpec.AT_MOST)
            val hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // AT_MOST lets short text keep its natural width while longer text wraps at
            // maxBubbleW; the height is unconstrained so it grows with the wrapped lines.
            tv.measure(wSpec, hSpec)
            val bubbleW = tv.measuredWidth
            val bubbleH = tv.measuredHeight

            val loc = IntArray(2)
            anchor.getLocationOnScreen(loc)
            val anchorCenterX = loc[0] + anchor.width / 2

            // 水平居中对齐到指尖，但左右留 hostMargin 避免贴边：
            // - 中间：气泡中心 = 指尖中心；
            // - 左侧：锚点在最左，气泡整体向右平移让出 hostMargin；
            // - 右侧：同理向左平移。
            val minX = hostMargin
            val maxX = rootW - bubbleW - hostMargin
            // Example: hostMargin 48, rootW 1080, bubbleW 300 and an anchor centred at x 100 give
            // 100 - 150 = -50, raised to 48; centred at 1000 gives 850, lowered to 732.
            val xScreen = (anchorCenterX - bubbleW / 2).coerceIn(minX, maxX)

            // y：锚点上方，留一段 BUBBLE_ANCHOR_GAP 间距
            val gapPx = BUBBLE_ANCHOR_GAP_DP.dp
            // The bubble's bottom edge sits gapPx above the anchor's top; anchor top 1500, bubble
            // height 120 and gap 24 give y 1356.
            val yScreen = loc[1] - bubbleH - gapPx

            // If showing fails, placement stops without the entrance animation; the delayed hide
            // still runs and its dismiss is guarded too.
            runCatching { popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xScreen, yScreen) }
                .onFailure { return@post }

            // 弹出动画：scale 0.82→1.0 配合透明度 0→1，中途 Overshoot 让节奏有弹性。
            tv.alpha = 0f
            tv.scaleX = 0.82f
            tv.scaleY = 0.82f
            // 主位移：气泡从"下方 8dp 处"向上弹回目标位置
            tv.translationY = 8.dp.toFloat()
            tv.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .translationY(0f)
                .setDuration(320L)
                .setInterpolator(OvershootInterpolator(1.4f))
                .start()
        }

        // 隐藏动画：alpha→0，缩到 0.92，向上 6dp；结束后安静消失
        val cleanup = Runnable {
            // A bubble replaced by a later show is skipped here, since that call's dismiss has
            // already closed it.
            if (currentPopup != popup) return@Runnable
            tv.animate()
                .alpha(0f)
                .scaleX(0.92f)
                .scaleY(0.92f)
                .translationY(-6.dp.toFloat())
                .setDuration(220L)
                .withEndAction {
                    // PopupWindow.dismiss 带异常保护
                    runCatching { popup.dismiss() }
                    // Clears the shared state only if no newer bubble was shown during the 220 ms
                    // hide animation.
                    if (currentPopup === popup) {
                        currentPopup = null
                        currentAnchor = null
                    }
                }
                .start()
        }
        // Stored so that dismiss can remove it from the anchor's queue before it fires.
        pendingDismiss = cleanup
        anchor.postDelayed(cleanup, durationMs)
    }

    /** 主动清理当前气泡 */
    fun dismiss() {
        // The scheduled hide is cancelled first, then the state is cleared before closing, so any
        // posted placement from this bubble sees it is no longer current.
        currentAnchor?.let { a -> pendingDismiss?.let { a.removeCallbacks(it) } }
        pendingDismiss = null
        val popup = currentPopup
        currentPopup = null
        currentAnchor = null
        // Closing is wrapped in runCatching, so an exception from PopupWindow.dismiss does not
        // escape this method.
        popup?.let { p -> runCatching { p.dismiss() } }
    }
}
