/*
 * Share-link handler for other channels. Here the URL goes to ShareUtils.shareWebUrl before the
 * click is logged and the dialog closed, unlike the two shareToWx handlers, which close the dialog
 * before sharing.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.utils.ShareUtils

/**
 * AudioTransferFragment: showShareLinkDialog 中更多渠道
 *   { ShareUtils.shareWebUrl(requireContext(), it); shareClickAnalytic("更多渠道"); dismiss }
 */
internal class ShareLinkMoreCallback(
    private val fragment: AudioTransferFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {
    override fun invoke(url: String) {
        ShareUtils.shareWebUrl(fragment.requireContext(), url)
        fragment.shareClickAnalytic("更多渠道")
        shareLinkDialog.dismiss()
    }
}
