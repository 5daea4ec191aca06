/*
 * Handles one speaker-match poll result by either settling the poll or scheduling another tick.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.SpeakerMatchStatusEntity

internal class SpeakerMatchTickCallback(
    private val generation: Int,
    private val activity: AudioDetailV2Activity
) : Function1<SpeakerMatchStatusEntity?, Unit> {
    override fun invoke(entity: SpeakerMatchStatusEntity?) {
        // Results from an outdated generation are dropped without rescheduling, so only the newest
        // poll loop keeps ticking.
        if (generation != activity.speakerMatchPollGeneration) return
        // success and fail both settle the poll; processing, any other status or a null entity
        // reschedule with the same generation.
        when (entity?.speakerMatchStatus) {
            "success",
            "fail" -> {
                activity.transferFragment?.hideRealTimePreciseBannerIfNeeded()
                activity.landSummaryOnSpeakerMatchSettled()
            }

            "processing" -> activity.scheduleSpeakerMatchTick(generation)
            else -> {
                activity.scheduleSpeakerMatchTick(generation)
            }
        }
    }
}
