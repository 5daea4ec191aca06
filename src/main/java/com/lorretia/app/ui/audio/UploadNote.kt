/*
 * Sends the params map to kAudioApi.uploadNote as a suspend call and returns its result unchanged.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi

internal suspend fun uploadNote(params: HashMap<String, Any>): BaseResult<Any> {
    return kAudioApi.uploadNote(params)
}
