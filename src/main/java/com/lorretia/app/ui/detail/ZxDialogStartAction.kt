/*
 * Handles the dialog's start callback by closing the dialog, copying the chosen options onto the
 * activity and starting transcription.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioZxLanguageEntity
import com.lorretia.app.http.entity.AudioZxSceneEntity
import com.lorretia.app.utils.LogUtils

/** 关闭弹窗，保存所选语言、场景与自动重命名设置后开始精转 */
internal class ZxDialogStartAction(private val activity: AudioDetailV2Activity) : Function3<AudioZxLanguageEntity?, AudioZxSceneEntity?, Int?, Unit> {
    override fun invoke(
        lang: AudioZxLanguageEntity?,
        scene: AudioZxSceneEntity?,
        autoRename: Int?
    ) {
        // A null dialog is skipped; the selections are still saved and transcription still starts.
        activity.audioZxTransferDialog?.dismiss()
        activity.selectLanguage = lang
        activity.selectScene = scene
        activity.autoRename = autoRename
        LogUtils.i(activity.TAG, "手动开启转写 startTransfer")
        // The three fields are assigned before this call, so anything read during startZx already
        // holds this dialog's choices, including nulls.
        activity.startZx()
    }
}
