/*
 * Forwards a share request to the transcript fragment only when that fragment exists and is
 * attached, passing the activity's clickShare as the follow-up.
 */
package com.lorretia.app.ui.detail

class ClickShareTranscriptCallback(private val activity: AudioDetailV2Activity) : () -> Unit {
    override fun invoke() {
        if (activity.transferFragment != null && activity.transferFragment!!.isAdded) {
            activity.transferFragment?.shareTranscriptFromExternalSheet { activity.clickShare() }
        }
    }
}
