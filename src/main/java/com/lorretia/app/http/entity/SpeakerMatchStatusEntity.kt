/*
 * Mutable holder for a voiceprint match status, null until set.
 */
package com.lorretia.app.http.entity

class SpeakerMatchStatusEntity {

    /**
     * 声纹匹配状态
     * [com.lorretia.app.http.entity.SpeakerMatchStatus]
     */
    var speakerMatchStatus: String? = null
}
