/*
 * Mutable record of one recognized speaker; copy() makes a detached duplicate so later name edits
 * can be compared against an earlier snapshot.
 */
package com.lorretia.app.ui.detail.speaker

class AudioSpeakerRegData {
    var recordingId: Int = 0
    var speakerId: Int = 0
    var startMs: Long = 0
    var userName: String = ""

    fun copy(): AudioSpeakerRegData {
        val data = AudioSpeakerRegData()
        data.recordingId = recordingId
        data.speakerId = speakerId
        data.userName = userName
        data.startMs = startMs
        return data
    }
}
