package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kApiService
import tf.t_2

/**
 * Thin wrapper that returns the result as is, with no unwrapping or error handling.
 */
private suspend fun uploadImage(requestBody: t_2): BaseResult<String> {
    return kApiService.uploadImage(body = requestBody)
}
