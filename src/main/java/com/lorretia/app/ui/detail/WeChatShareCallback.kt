/*
 * Shares the link to a WeChat chat by logging the choice, closing the dialog and calling
 * shareWebLinkToWx with false. The Moments callback is the same apart from that flag.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import kotlin.jvm.functions.Function1

internal class WeChatShareCallback(
    private val activity: AudioDetailV2Activity,
    private val shareLinkDialog: AudioShareLinkDialog,
    private val entity: AudioDetailEntity
) : Function1<String, Unit> {

    override fun invoke(url: String) {
        activity.shareLinkClickAnalytic("微信")
        shareLinkDialog.dismiss()
        activity.shareWebLinkToWx(url, entity, false)
    }
}
