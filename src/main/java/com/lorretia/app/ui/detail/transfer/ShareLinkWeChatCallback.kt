/*
 * Share-link handler for the chat channel: it logs the click, dismisses the dialog, then calls
 * shareToWx with false, where ShareLinkMomentsCallback passes true.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog

/**
 * AudioTransferFragment: showShareLinkDialog 中分享到微信
 *   { shareClickAnalytic("微信"); shareLinkDialog.dismiss(); shareToWx(it, false) }
 */
internal class ShareLinkWeChatCallback(
    private val fragment: AudioTransferFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        fragment.shareClickAnalytic("微信")
        shareLinkDialog.dismiss()
        fragment.shareToWx(shareUrl, false)
    }
}
