/*
 * Review-prompt dialog action that closes the dialog, then opens RoastActivity from the detail
 * activity.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.ui.setting.RoastActivity
import com.lorretia.app.view.CustomDialog
import kotlin.jvm.functions.Function1

internal class ReviewPromptRoastAction(
    private val activity: AudioDetailV2Activity
) : Function1<CustomDialog, Unit> {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        RoastActivity.open(activity)
    }
}
