/*
 * Stateless single-instance dialog action that only dismisses the dialog.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.view.CustomDialog

internal object PermissionDismissCallback : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
