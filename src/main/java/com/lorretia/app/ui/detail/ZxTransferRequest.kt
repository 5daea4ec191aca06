/*
 * Suspending call that passes params unchanged to kAudioDetailApi.zxTransfer and returns its
 * result.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.kAudioDetailApi
import java.util.HashMap

suspend inline fun zxTransferRequest(params: HashMap<String, Any>) = kAudioDetailApi.zxTransfer(params)
