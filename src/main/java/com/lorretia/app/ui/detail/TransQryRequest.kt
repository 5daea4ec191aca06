/*
 * Suspending call that passes params unchanged to kAudioDetailApi.transQry and returns its result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi
import java.util.HashMap

suspend inline fun transQryRequest(params: HashMap<String, Any>) = kAudioDetailApi.transQry(params)
