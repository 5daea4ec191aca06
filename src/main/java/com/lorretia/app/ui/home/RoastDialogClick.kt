/*
 * Dialog button callback that dismisses the dialog first and then opens RoastActivity from the
 * fragment's activity.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.ui.setting.RoastActivity
import com.lorretia.app.view.CustomDialog

internal class RoastDialogClick(private val fragment: MineFragment) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        RoastActivity.open(fragment.requireActivity())
    }
}
