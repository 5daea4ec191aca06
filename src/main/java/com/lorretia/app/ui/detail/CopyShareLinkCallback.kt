/*
 * Handles the share dialog's copy action by copying the URL with the recording's name. It then
 * logs the choice for analytics and closes the dialog.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.utils.ShareUtils
import kotlin.jvm.functions.Function1

internal class CopyShareLinkCallback(
    private val activity: AudioDetailV2Activity,
    private val entity: AudioDetailEntity,
    private val shareLinkDialog: AudioShareLinkDialog
) : Function1<String, Unit> {

    override fun invoke(url: String) {
        ShareUtils.copyShareLinkURL(activity, url, entity.recordingName)
        activity.shareLinkClickAnalytic("复制链接")
        // The dialog closes only after the copy and the analytics call, so the dialog stays open
        // if either of them throws.
        shareLinkDialog.dismiss()
    }
}
