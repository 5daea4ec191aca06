/*
 * Suspends on kAudioApi.importBigSound with the given params map and returns its BaseResult
 * without changing it.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioApi
import java.util.HashMap

suspend fun importFileCall(
    params: HashMap<String, Any>,
): BaseResult<Int> = kAudioApi.importBigSound(
    params
)
