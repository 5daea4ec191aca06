/*
 * Shows a full-screen dialog whose bottom panel offers four share actions and reports the chosen
 * one to the caller. Only the companion show creates an instance, and it calls bind before
 * showing, so the layout, window styling and listeners exist first. bind dims and guards the rows
 * according to the two flags, then passes the root to setupSwipeToDismiss. The drag uses the
 * shared dragStartY and dragging fields, and every close path ends in dismiss, which resets the
 * panel offset.
 */
package com.lorretia.app.ui.detail.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.Toasty

/**
 * 音频结果「分享」底部样式单。
 *
 * 样式知识：使用 `sheet_record_result_share.xml` 布局渲染。
 *
 * 业务知识：调用侧通过 [OnSelectAction] 接收四个动作（链接 / 音频文件 / 转写 / AI 总结）。
 */
class RecordResultShareSheet private constructor(context: Context) : Dialog(context) {

    enum class ShareAction { LINK, AUDIO, TRANSCRIPTION, SUMMARY }

    /**
     * Called with the chosen action just before the sheet dismisses itself; a disabled row never
     * calls it.
     */
    fun interface OnSelectAction {
        fun invoke(action: ShareAction)
    }

    /**
     * The view the swipe gesture moves; bind assigns it and dismiss resets its offset.
     */
    private var sharePanel: View? = null

    private fun bind(isZxEnabled: Boolean, isSummaryEnabled: Boolean, onSelect: OnSelectAction) {
        val content = LayoutInflater.from(context).inflate(R.layout.sheet_record_result_share, null)
        setContentView(content)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // The window fills the screen and has a transparent background, so the layout decides
        // where the panel sits; FLAG_DIM_BEHIND with dimAmount 0.50 darkens what lies behind.
        window?.let { w ->
            val lp = w.attributes
            // 四边不留边距，让面板宽度 = 屏幕宽度
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.dimAmount = 0.50f
            lp.windowAnimations = R.style.BottomDialogAnimation
            w.attributes = lp
            w.setBackgroundDrawable(ColorDrawable())
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // 系统导航条颜色：白色
            w.navigationBarColor = Color.WHITE
            // Android 10+ 额外设置窗口外观
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Stops the system from adding a contrast scrim over the white navigation bar.
                w.setNavigationBarContrastEnforced(false)
            }
        }

        // 点击遮罩关闭
        content.findViewById<View>(R.id.share_dim_view)?.setOnClickListenerWithLocalLog { dismiss() }
        // Must be set before setupSwipeToDismiss runs, because that method returns early without
        // wiring the drag when this is null.
        sharePanel = content.findViewById<View>(R.id.share_panel_root)

        val linkRow = content.findViewById<View>(R.id.row_link)
        val audioRow = content.findViewById<View>(R.id.row_audio)
        val transcriptRow = content.findViewById<View>(R.id.row_transcript)
        val summaryRow = content.findViewById<View>(R.id.row_summary)

        // Disabled rows are dimmed to 0.38 alpha but keep their click listeners, and the guards
        // inside those listeners turn taps into no-ops.
        linkRow.alpha = if (isZxEnabled) 1f else 0.38f
        transcriptRow.alpha = if (isZxEnabled) 1f else 0.38f
        summaryRow.alpha = if (isSummaryEnabled) 1f else 0.38f

        linkRow.setOnSingleClickListener {
            // Link and transcription ignore taps silently while disabled, whereas the summary row
            // explains itself with a toast.
            if (!isZxEnabled) return@setOnSingleClickListener
            onSelect.invoke(ShareAction.LINK)
            dismiss()
        }
        audioRow.setOnSingleClickListener {
            onSelect.invoke(ShareAction.AUDIO)
            dismiss()
        }
        transcriptRow.setOnSingleClickListener {
            if (!isZxEnabled) return@setOnSingleClickListener
            onSelect.invoke(ShareAction.TRANSCRIPTION)
            dismiss()
        }
        summaryRow.setOnSingleClickListener {
            if (!isSummaryEnabled) {
                Toasty.show("AI总结完成后可用")
                return@setOnSingleClickListener
            }
            onSelect.invoke(ShareAction.SUMMARY)
            dismiss()
        }

        setupSwipeToDismiss(content)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss(root: View) {
        val panel = sharePanel ?: return
        // Without a drag zone in the layout the sheet still works, but without swipe-to-dismiss.
        val dragZone = root.findViewById<View>(R.id.share_drag_zone) ?: return
        // 下拉面板：超过 100dp 松手即滑出并关闭，否则回弹
        dragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragStartY = event.rawY
                    // Returning true on DOWN keeps the following MOVE and UP events coming to this
                    // listener, and dragging ignores any gesture that did not start here.
                    dragging = true
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    val dy = event.rawY - dragStartY
                    // Upward movement is clamped to 0, so the panel can only be pulled down; for
                    // example, a finger 150 px above the start leaves the panel at rest.
                    panel.translationY = if (dy < 0f) 0f else dy
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    if (panel.translationY > 100.dp) {
                        // The target clears the panel's own height plus 120.dp; with a height of
                        // 800 and 120.dp equal to 360 it is 1160, so the panel leaves view before
                        // dismiss runs in the end action.
                        val target = panel.height.toFloat() + 120.dp
                        panel.animate().translationY(target).setDuration(160L).withEndAction { dismiss() }.start()
                    } else {
                        panel.animate().translationY(0f).setDuration(180L).start()
                    }
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            isZxEnabled: Boolean,
            isSummaryEnabled: Boolean,
            onSelect: OnSelectAction,
        ): RecordResultShareSheet {
            val sheet = RecordResultShareSheet(context)
            sheet.bind(isZxEnabled, isSummaryEnabled, onSelect)
            sheet.show()
            return sheet
        }
    }

    /**
     * Touch state shared between the drag callbacks: the rawY at DOWN and whether a drag is
     * active.
     */
    private var dragStartY = 0f
    private var dragging = false

    override fun dismiss() {
        // 复位面板 translation
        sharePanel?.translationY = 0f
        super.dismiss()
    }
}
