/*
 * Suspending call that passes params unchanged to kAudioDetailApi.shortLinkGen and returns its
 * result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi
import java.util.HashMap

suspend inline fun shortLinkGenRequest(params: HashMap<String, Any>) = kAudioDetailApi.shortLinkGen(params)
