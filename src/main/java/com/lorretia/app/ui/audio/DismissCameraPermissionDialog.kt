/*
 * Dialog callback that only dismisses the camera-permission dialog, leaving the activity open.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.view.CustomDialog

object DismissCameraPermissionDialog : (CustomDialog) -> Unit {
            override fun invoke(dialog: CustomDialog) {
                dialog.dismiss()
            }
        }
