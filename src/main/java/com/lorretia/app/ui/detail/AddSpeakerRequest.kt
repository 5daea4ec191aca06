/*
 * Passes the params map to the audio API's addSpeaker call.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioApi

suspend fun addSpeakerRequest(
    params: HashMap<String, Any>
) = kAudioApi.addSpeaker(params)
