/*
 * Share-link handler for the moments channel: it logs the click, closes the dialog, then calls
 * shareToWx with true, where ShareLinkWeChatCallback passes false.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog

/**
 * AudioTransferFragment: showShareLinkDialog 中分享到微信朋友圈
 *   { shareClickAnalytic("微信朋友圈"); shareLinkDialog.dismiss(); shareToWx(it, true) }
 */
internal class ShareLinkMomentsCallback(
    private val fragment: AudioTransferFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        fragment.shareClickAnalytic("微信朋友圈")
        shareLinkDialog.dismiss()
        fragment.shareToWx(shareUrl, true)
    }
}
