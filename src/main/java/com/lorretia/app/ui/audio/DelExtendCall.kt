/*
 * Suspends on kAudioDetailApi.delExtend with the given params map and returns its untyped
 * BaseResult without changing it.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioDetailApi
import java.util.HashMap

suspend fun delExtendCall(
    params: HashMap<String, Any>,
): BaseResult<Any> = kAudioDetailApi.delExtend(
    params
)
