/*
 * Download-finished callback for the share action. It always closes the progress dialog, then
 * either hands the downloaded file to ShareUtils.shareFile or shows a failure toast.
 */
package com.lorretia.app.ui.detail.transfer

import android.content.Context
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.DownloadDialog
import com.lorretia.app.view.Toasty

/**
 * AudioTransferFragment: clickShare 下载回调
 *   downloadDialog.dismiss()
 *   if (success) ShareUtils.shareFile(requireContext(), filePath, "") else Toasty.show("下载失败")
 */
internal class ClickShareDownloadCallback(
    private val downloadDialog: DownloadDialog,
    private val fragment: AudioTransferFragment
) : (Boolean, String, String?) -> Unit {
    override fun invoke(success: Boolean, filePath: String, url: String?) {
        // Dismissed before the branch so the dialog closes whichever way the download ends.
        downloadDialog.dismiss()
        if (success) {
            val appContext: Context = fragment.requireContext()
            ShareUtils.shareFile(appContext, filePath,"")
        } else {
            Toasty.show("下载失败")
        }
    }
}
