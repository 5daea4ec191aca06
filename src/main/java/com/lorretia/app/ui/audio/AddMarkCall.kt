/*
 * Suspends on kAudioApi.addMark with the given params map and returns its BaseResult unchanged.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi
import java.util.HashMap

suspend fun addMarkCall(
    params: HashMap<String, Any>,
): BaseResult<Int> = kAudioApi.addMark(
    params
)
