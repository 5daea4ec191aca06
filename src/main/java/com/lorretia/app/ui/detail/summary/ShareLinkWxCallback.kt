/*
 * Closes the share-link dialog, then passes the URL to fragment.shareToWx with false, the
 * counterpart of ShareLinkTimelineCallback's true.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog

internal class ShareLinkWxCallback(private val shareLinkDialog: AudioShareLinkDialog, private val fragment: AudioSummaryFragment) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        shareLinkDialog.dismiss()
        fragment.shareToWx(shareUrl, false)
    }

}
