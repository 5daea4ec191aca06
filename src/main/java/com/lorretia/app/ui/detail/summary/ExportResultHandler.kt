/*
 * Completes an export download: the progress dialog is dismissed on either outcome, then the file
 * at filePath goes to ShareUtils.shareFile, or a failure toast is shown.
 */
package com.lorretia.app.ui.detail.summary

import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.DownloadDialog
import com.lorretia.app.view.Toasty

internal class ExportResultHandler(private val downloadDialog: DownloadDialog, private val fragment: AudioSummaryFragment) : (Boolean, String, String?) -> Unit {
        override fun invoke(success: Boolean, filePath: String, fileName: String?) {
            downloadDialog.dismiss()
            if (success) {
                ShareUtils.shareFile(fragment.requireContext(), filePath, "")
            } else {
                Toasty.show("下载失败")
            }
        }
}
