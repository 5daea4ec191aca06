/*
 * Dialog callback that dismisses the dialog and then finishes the recording activity, closing the
 * screen.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.view.CustomDialog

class DismissRecordPermissionDialogAndFinish(private val activity: AudioRecordActivity) : (CustomDialog) -> Unit {
            override fun invoke(dialog: CustomDialog) {
                dialog.dismiss()
                activity.finish()
            }
        }
