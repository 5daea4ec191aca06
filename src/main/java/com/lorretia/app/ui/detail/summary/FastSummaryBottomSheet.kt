/*
 * Shows a bottom-sheet dialog that summarises one recording, which callers open only through the
 * companion show function. show builds the sheet, lays out a bold title above a FastSummaryView,
 * starts one request for the recording and then displays the dialog. The view receives the
 * response, or null if the request fails. A seek request from the view is passed to the caller as
 * seconds, and the sheet then closes itself.
 */
package com.lorretia.app.ui.detail.summary

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.loadHttp
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope

/**
 * 智能速览底部弹窗：展示 [FastSummaryView]，数据经 [kAudioApi] 的 quickLookQry 与 [loadHttp] 加载。
 */
class FastSummaryBottomSheet private constructor(context: Context) : BottomSheetDialog(context) {

    /**
     * Declared as a fun interface, so callers can pass a plain lambda that takes seconds.
     */
    fun interface OnSeekToTime {
        operator fun invoke(seconds: Int)
    }

    private fun bindAndFetch(
        scope: CoroutineScope,
        recordingId: Int,
        onSeekToTime: OnSeekToTime?,
    ) {
        // Android 12 及以上为窗口启用 FLAG_BLUR_BEHIND 并更新窗口属性。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window?.let {
                it.setBackgroundBlurRadius(20)
                it.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                val attributes = it.attributes
                attributes.blurBehindRadius = 20
                it.attributes = attributes
            }
        }
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        // 弹窗高度为屏幕高度的 85%，标题「智能速览」。
        val sheetHeight = (context.resources.displayMetrics.heightPixels * 0.85f).toInt()

        container.addView(TextView(context).apply {
            text = "智能速览"
            textSize = 16f
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            setPadding(0, dp(16), 0, dp(16))
            typeface = Typeface.DEFAULT_BOLD
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))

        val view = FastSummaryView(context).apply {
            // The sheet closes after every seek, even when no caller callback was given.
            this.onSeekToTime = { time ->
                onSeekToTime?.invoke(time)
                dismiss()
            }
        }
        // A height of 0 with weight 1 lets the summary view take all height left below the title.
        container.addView(
            view,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ),
        )
        setContentView(container)

        (view.parent as? ViewGroup)?.apply {
            // The view's parent is the container, which only has layout params once setContentView
            // has attached it. Its height becomes 85% of the screen, so a 2400px screen gives
            // 2040px.
            val lp = layoutParams
            if (lp != null) {
                lp.height = sheetHeight
            }
        }

        val params = mapOf("recordingId" to recordingId)
        // A successful response goes to the view, and on failure the view gets null.
        scope.loadHttp(
            { kAudioApi.quickLookQry(params) },
            { view.apply(it) },
            { _, _ -> view.apply(null) },
            false,
        )
    }

    /**
     * Converts dp to pixels and truncates the result: 16dp at density 2.75 is 44px.
     */
    private fun dp(v: Int): Int = (v * context.resources.displayMetrics.density).toInt()

    companion object {
        /**
         * 创建并显示一个 [FastSummaryBottomSheet]，返回实例便于调用方持有用于 dismiss。
         *
         * @param onSeekToTime 速览视图请求跳转时回调秒数，随后关闭弹窗；可空。
         */
        fun show(
            context: Context,
            scope: CoroutineScope,
            recordingId: Int,
            onSeekToTime: OnSeekToTime? = null,
        ): FastSummaryBottomSheet {
            val sheet = FastSummaryBottomSheet(context)
            // The content is bound and the request started before the dialog is shown.
            sheet.bindAndFetch(scope, recordingId, onSeekToTime)
            sheet.show()
            return sheet
        }
    }
}
