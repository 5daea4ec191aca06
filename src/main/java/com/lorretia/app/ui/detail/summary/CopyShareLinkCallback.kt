/*
 * Passes the chosen share URL and the recording name from the fragment's detail entity to
 * ShareUtils.copyShareLinkURL, then dismisses the share-link dialog.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.utils.ShareUtils

internal class CopyShareLinkCallback(private val fragment: AudioSummaryFragment, private val shareLinkDialog: AudioShareLinkDialog) : (String) -> Unit {
    override fun invoke(url: String) {
        ShareUtils.copyShareLinkURL(fragment.requireContext(), url, fragment.detailEntity.recordingName)
        shareLinkDialog.dismiss()
    }
}
