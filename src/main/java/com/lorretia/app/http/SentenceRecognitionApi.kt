/*
 * Declares one multipart POST that uploads a short audio file, with format and language as
 * separate text parts, and returns the recognised sentence in BaseResult.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.SentenceRecognitionEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * One-sentence speech recognition of a short audio file.
 */
interface SentenceRecognitionApi {

    @Multipart
    @POST("hj/asr/sentenceRecognition")
    suspend fun sentenceRecognition(
        @Part file: MultipartBody.Part,
        @Part("format") format: RequestBody,
        @Part("language") language: RequestBody
    ): BaseResult<SentenceRecognitionEntity>
}
