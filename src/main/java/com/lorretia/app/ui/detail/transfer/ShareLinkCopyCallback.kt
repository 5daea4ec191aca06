/*
 * Copy-link action of the share-link dialog: it copies the URL together with the current recording
 * name through ShareUtils.copyShareLinkURL, records the click, then closes the dialog.
 */
package com.lorretia.app.ui.detail.transfer

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.utils.ShareUtils

/**
 * AudioTransferFragment: showShareLinkDialog 中复制链接
 *   { ShareUtils.copyShareLinkURL(requireContext(), it, detailEntity.recordingName); shareClickAnalytic("复制链接"); dismiss }
 */
internal class ShareLinkCopyCallback(
    private val fragment: AudioTransferFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {
    override fun invoke(url: String) {
        // fragment.detailEntity is read at click time, so the name comes from the entity current
        // when the user taps, not when the dialog was built.
        ShareUtils.copyShareLinkURL(fragment.requireContext(), url, fragment.detailEntity.recordingName)
        fragment.shareClickAnalytic("复制链接")
        shareLinkDialog.dismiss()
    }
}
