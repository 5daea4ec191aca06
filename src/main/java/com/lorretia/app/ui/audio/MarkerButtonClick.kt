/*
 * Click handler for the marker icon. It selects the first tab, logs a mark event, disables the
 * icon for 1000 ms through a posted runnable to throttle taps, then asks the activity to add a
 * marker.
 */
package com.lorretia.app.ui.audio

import android.view.View
import com.lorretia.app.utils.TalkingDataAnalytics

class MarkerButtonClick(
    private val activity: AudioRecordActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.viewBinding.recordTabView.selectTab(0, true)
        TalkingDataAnalytics.onEvent(activity, "mark")
        activity.viewBinding.markerIcon.isEnabled = false
        activity.viewBinding.markerIcon.postDelayed(AudioRecordDelayedTask(activity), 1000L)
        activity.addMarker(false)
    }

    private class AudioRecordDelayedTask(
        private val activity: AudioRecordActivity,
    ) : Runnable {
        override fun run() {
            activity.viewBinding.markerIcon.isEnabled = true
        }
    }
}
