/*
 * Uploads a multipart image body through kApiService as a suspend call and returns its BaseResult
 * unchanged.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.kApiService
import okhttp3.MultipartBody

internal suspend fun uploadImage(requestBody: MultipartBody): BaseResult<String> {
    return kApiService.uploadImage(body = requestBody)
}
