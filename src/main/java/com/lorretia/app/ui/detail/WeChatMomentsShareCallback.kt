/*
 * Shares the link to WeChat Moments by logging the choice, closing the dialog and calling
 * shareWebLinkToWx with true.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import kotlin.jvm.functions.Function1

internal class WeChatMomentsShareCallback(
    private val activity: AudioDetailV2Activity,
    private val shareLinkDialog: AudioShareLinkDialog,
    private val entity: AudioDetailEntity
) : Function1<String, Unit> {

    override fun invoke(url: String) {
        activity.shareLinkClickAnalytic("微信朋友圈")
        shareLinkDialog.dismiss()
        // Unlike the copy and more-channels callbacks, this one dismisses the dialog before the
        // share call, not after.
        activity.shareWebLinkToWx(url, entity, true)
    }
}
