/*
 * String constants for the voiceprint matching states carried by SpeakerMatchStatusEntity.
 */
package com.lorretia.app.http.entity

/**
 * [com.lorretia.app.http.entity.SpeakerMatchStatusEntity.speakerMatchStatus]
 */
object SpeakerMatchStatus {
    const val success = "success"
    const val fail = "fail"
    const val processing = "processing"
}
