/*
 * Permission dialog action that closes the dialog, then opens the app's permission settings from
 * the detail activity, passing 1006.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.view.CustomDialog
import kotlin.jvm.functions.Function1

internal class PermissionSettingsCallback(
    private val activity: AudioDetailV2Activity
) : Function1<CustomDialog, Unit> {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        navigateToAppPermissionsSettings(activity, 1006)
    }
}
