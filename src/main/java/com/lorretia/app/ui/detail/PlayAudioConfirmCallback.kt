/*
 * Confirms the play-reminder dialog: it closes it, saves the do-not-remind choice and starts
 * playback.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AUDIO_PLAY_REMIND
import com.lorretia.app.view.CustomDialog
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

internal class PlayAudioConfirmCallback(
    private val remindDialog: AudioPlayRemindDialog,
    private val activity: AudioDetailV2Activity,
    private val playPath: Ref.ObjectRef<String>
) : Function1<CustomDialog, Unit> {

    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        // Only a checked box writes false; an unchecked one leaves the stored preference as it
        // was.
        if (remindDialog.isNotRemind) {
            PreferenceUtils.putBoolean(SP_AUDIO_PLAY_REMIND, false)
        }
        // The ObjectRef itself is passed on, so playback uses whatever path it holds at this
        // moment.
        AudioDetailV2Activity.doPlay(activity, playPath)
    }
}
