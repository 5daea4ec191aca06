/*
 * Suspending call that passes params unchanged to kAudioDetailApi.transAsync and returns its
 * result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi
import java.util.HashMap

suspend inline fun transAsyncRequest(params: HashMap<String, Any>) = kAudioDetailApi.transAsync(params)
