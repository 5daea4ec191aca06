/*
 * Forwards a share request to the summary fragment only when that fragment exists and is attached,
 * passing the activity's clickShare as the follow-up.
 */
package com.lorretia.app.ui.detail

class ClickShareSummaryCallback(private val activity: AudioDetailV2Activity) : () -> Unit {
    override fun invoke() {
        if (activity.summaryFragment != null && activity.summaryFragment!!.isAdded) {
            activity.summaryFragment?.shareSummaryFromExternalSheet { activity.clickShare() }
        }
    }
}
