/*
 * A sentence recognition result with non-null defaults: empty strings and zero duration.
 */
package com.lorretia.app.http.entity

data class SentenceRecognitionEntity(
    var result : String = "",
    var audioDuration : Long = 0,
    var requestId : String = ""
)
