/*
 * Finishes a share download: dismisses the progress dialog, then shares the file at filePath on
 * success or shows a failure toast.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.DownloadDialog
import com.lorretia.app.view.Toasty

internal class ClickShareResultHandler(private val downloadDialog: DownloadDialog, private val fragment: AudioSummaryFragment) : (Boolean, String, String?) -> Unit {

    override fun invoke(success: Boolean, filePath: String, fileName: String?) {
        // Dismissed before branching, so the dialog closes on both outcomes.
        downloadDialog.dismiss()
        if (success) {
            ShareUtils.shareFile(fragment.requireContext(), filePath, "")
        } else {
            Toasty.show("下载失败")
        }
    }
}
