/*
 * Hands the share URL to ShareUtils.shareWebUrl with the fragment's context, then dismisses the
 * share-link dialog once that call returns.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.utils.ShareUtils

internal class OpenShareWebUrlCallback(private val fragment: AudioSummaryFragment, private val shareLinkDialog: AudioShareLinkDialog) : (String) -> Unit {
    override fun invoke(url: String) {
        ShareUtils.shareWebUrl(fragment.requireContext(), url)
        shareLinkDialog.dismiss()
    }
}
