/*
 * Dialog button callback that dismisses the dialog first and then calls openAppInAppStore with the
 * MineFragment's hosting activity.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.openAppInAppStore
import com.lorretia.app.view.CustomDialog

internal class StoreDialogClick(private val fragment: MineFragment) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        openAppInAppStore(fragment.requireActivity())
    }
}
