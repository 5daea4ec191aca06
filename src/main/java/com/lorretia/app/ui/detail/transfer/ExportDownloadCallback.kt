/*
 * Download-finished callback for export. The progress dialog always closes; a successful download
 * also closes the export dialog, if one exists, before the file goes to ShareUtils.shareFile,
 * while a failed one only shows a toast.
 */
package com.lorretia.app.ui.detail.transfer

import android.content.Context
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.DownloadDialog
import com.lorretia.app.view.Toasty

/**
 * AudioTransferFragment: export 下载回调
 *   downloadDialog.dismiss()
 *   if (success) { exportDialog?.dismiss(); ShareUtils.shareFile(requireContext(), filePath, "") }
 *   else Toasty.show("下载失败")
 */
internal class ExportDownloadCallback(
    private val downloadDialog: DownloadDialog,
    private val fragment: AudioTransferFragment
) : (Boolean, String, String?) -> Unit {
    override fun invoke(success: Boolean, filePath: String, url: String?) {
        downloadDialog.dismiss()
        if (success) {
            // exportDialog is nullable; when it is null this step is skipped and sharing still
            // runs.
            fragment.exportDialog?.dismiss()
            val appContext: Context = fragment.requireContext()
            ShareUtils.shareFile(appContext, filePath,"")
        } else {
            Toasty.show("下载失败")
        }
    }
}
