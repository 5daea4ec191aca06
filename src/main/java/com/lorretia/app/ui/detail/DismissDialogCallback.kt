/*
 * Closes whichever dialog it is handed, shared as one stateless object.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.view.CustomDialog

object DismissDialogCallback : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
