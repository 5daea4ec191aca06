/*
 * Handles taps on the bottom camera button. It selects the first tab, logs a photo event, and
 * shows a popup above the button whose two actions take a photo or pick an image from the gallery.
 */
package com.lorretia.app.ui.audio

import android.view.View
import com.lorretia.app.ui.audio.view.RecordPhotoOptionPopup
import com.lorretia.app.utils.TalkingDataAnalytics

class CameraButtonClick(
    private val activity: AudioRecordActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.viewBinding.recordTabView.selectTab(0, true)
        TalkingDataAnalytics.onEvent(activity, "photo")
        // The button stays disabled until the posted runnable re-enables it 500 ms later, so
        // repeat taps within that window are ignored.
        activity.viewBinding.itcBottomCamera.isEnabled = false
        RecordPhotoOptionPopup(
            activity,
            TakePhotoAction(activity),
            PickGalleryImageAction(activity)
        ).showAbove(activity.viewBinding.itcBottomCamera)
        activity.viewBinding.itcBottomCamera.postDelayed(AudioRecordInitRunnable(activity), 500L)
    }

    private class AudioRecordInitRunnable(
        private val activity: AudioRecordActivity,
    ) : Runnable {
        override fun run() {
            activity.viewBinding.itcBottomCamera.isEnabled = true
        }
    }
}
