/*
 * A mutable record that links a speaker ID and user name to a recording.
 */
package com.lorretia.app.http.entity

class AudioSpeakerEntity {
    var id = 0
    var recordingId = 0
    var speakerId = ""
    var userName = ""
}
