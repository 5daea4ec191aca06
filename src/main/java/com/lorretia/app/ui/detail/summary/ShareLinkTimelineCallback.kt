/*
 * Closes the share-link dialog and passes the URL to fragment.shareToWx with true;
 * ShareLinkWxCallback does the same with false.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog

internal class ShareLinkTimelineCallback(private val shareLinkDialog: AudioShareLinkDialog, private val fragment: AudioSummaryFragment) : (String) -> Unit {
    override fun invoke(shareUrl: String) {
        shareLinkDialog.dismiss()
        fragment.shareToWx(shareUrl, true)
    }
}
