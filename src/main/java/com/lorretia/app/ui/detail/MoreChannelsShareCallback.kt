/*
 * Handles the dialog's more-channels choice by passing the URL to ShareUtils.shareWebUrl, then
 * logs the choice for analytics and closes the dialog.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.utils.ShareUtils
import kotlin.jvm.functions.Function1

internal class MoreChannelsShareCallback(
    private val activity: AudioDetailV2Activity,
    private val shareLinkDialog: AudioShareLinkDialog
) : Function1<String, Unit> {

    override fun invoke(url: String) {
        ShareUtils.shareWebUrl(activity, url)
        activity.shareLinkClickAnalytic("更多渠道")
        shareLinkDialog.dismiss()
    }
}
