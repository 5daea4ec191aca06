/*
 * Calls swapToOuter(1, 0) only when the captured wasSuccess is false and the detail's current
 * state is "success".
 */
package com.lorretia.app.ui.detail

class LandSummaryOnSettledAction(
    private val wasSuccess: Boolean,
    private val activity: AudioDetailV2Activity
) : ()->Unit {
    override fun invoke() {
        if (!wasSuccess && activity.detailEntity?.state == "success") {
            activity.swapToOuter(1, 0)
        }

    }
}
