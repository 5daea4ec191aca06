/*
 * Suspending call that passes params unchanged to kAudioDetailApi.updateDetail and returns its
 * result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi
import java.util.HashMap

suspend inline fun updateDetailRequest(params: HashMap<String, Any>) = kAudioDetailApi.updateDetail(params)
