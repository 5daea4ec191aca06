/*
 * Suspending call that passes params unchanged to kAudioApi.audioUpdate and returns its result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioApi
import java.util.HashMap

suspend inline fun updateAudioRequest(params: HashMap<String, Any>) = kAudioApi.audioUpdate(params)
