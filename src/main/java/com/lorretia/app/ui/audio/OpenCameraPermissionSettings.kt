/*
 * Dialog callback that dismisses the camera-permission dialog and opens the app's permission
 * settings, passing 1005, while keeping the activity alive.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.view.CustomDialog

class OpenCameraPermissionSettings(private val activity: AudioRecordActivity) : (CustomDialog) -> Unit {
            override fun invoke(dialog: CustomDialog) {
                dialog.dismiss()
                navigateToAppPermissionsSettings(activity, 1005)
            }
        }
