/*
 * Dialog callback that dismisses the dialog, opens the app's permission settings with 1005, and
 * finishes the recording activity right after launching them.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.view.CustomDialog

class OpenRecordPermissionSettingsAndFinish(private val activity: AudioRecordActivity) : (CustomDialog) -> Unit {
            override fun invoke(dialog: CustomDialog) {
                dialog.dismiss()
                navigateToAppPermissionsSettings(activity, 1005)
                activity.finish()
            }
        }
