/*
 * Routes each speaker-match status reply to the transcript fragment and the activity, which either
 * finishes the match flow or schedules another poll.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.SpeakerMatchStatusEntity

// Ignores results from stale polling generations; keeps polling until the match settles.
class SpeakerMatchStatusCallback(private val gen: Int,
    private val activity: AudioDetailV2Activity) : (SpeakerMatchStatusEntity?) -> Unit {
    override fun invoke(st: SpeakerMatchStatusEntity?) {
        if (gen != activity.speakerMatchPollGeneration) {
            return
        }
        when (st?.speakerMatchStatus) {
            "processing" -> activity.transferFragment
                  ?.prepareRealTimePreciseTranscribeLayout()


            else -> {}
        }
        // A null reply or any status other than success and fail, processing included, reschedules
        // with the same gen. Success and fail end polling here.
        when (st?.speakerMatchStatus) {
            "success", "fail" -> {
                activity.transferFragment?.hideRealTimePreciseBannerIfNeeded()
                activity.landSummaryOnSpeakerMatchSettled()
            }


            else -> activity.scheduleSpeakerMatchTick(gen)
        }

    }
}
