/*
 * Click handler for the dialog's close button that logs an analytics event before closing the
 * dialog.
 */
package com.lorretia.app.ui.detail

import android.view.View
import com.lorretia.app.utils.TalkingDataAnalytics

/** 上报转写结束事件，关闭弹窗，并取消精转后的自动总结 */
internal class ZxDialogCloseAction(private val activity: AudioDetailV2Activity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        TalkingDataAnalytics.onEvent(
            activity,
            "transcription_end",
            mapOf("reason" to "精转时长足够但没有开始")
        )
        activity.audioZxTransferDialog?.dismiss()
        // Clearing this flag means a later successful polling result in ZxPollingResultCallback
        // will not start an automatic summary.
        activity.pendingAutoSummaryAfterZx = false
    }
}
