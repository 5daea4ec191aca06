/*
 * Review-prompt dialog action that closes the dialog, then calls openAppInAppStore with the detail
 * activity.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.openAppInAppStore
import com.lorretia.app.view.CustomDialog
import kotlin.jvm.functions.Function1

internal class ReviewPromptStoreAction(
    private val activity: AudioDetailV2Activity
) : Function1<CustomDialog, Unit> {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        openAppInAppStore(activity)
    }
}
