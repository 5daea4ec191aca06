/*
 * Back action for the export dialog. A caller-supplied handler takes priority; without one, the
 * fragment's shareZxDialog is shown again if it exists, and otherwise nothing happens.
 */
package com.lorretia.app.ui.detail.transfer

import android.app.Dialog

/**
 * AudioTransferFragment: showExportDialog 的返回回调
 *   有外部返回回调则调用它，否则重新显示 shareZxDialog
 */
internal class ShowExportDialogBackCallback(
    private val externalOnBack: (() -> Unit)?,
    private val fragment: AudioTransferFragment
) : () -> Unit {
    override fun invoke() {
        if (externalOnBack != null) {
            externalOnBack.invoke()
        } else {
            val dialog: Dialog? = fragment.shareZxDialog
            dialog?.show()
        }
    }
}
