/*
 * Suspend function object that calls audioRepeatZx with its params map; the result body is typed
 * only as Any.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kAudioDetailApi

class RetryZxRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<Any> {
        return kAudioDetailApi.audioRepeatZx(params)
    }
}
