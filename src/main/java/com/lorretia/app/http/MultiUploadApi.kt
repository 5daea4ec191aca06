/*
 * Declares the endpoints for a chunked upload: init, check which chunks exist, upload each chunk,
 * finish, then poll.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.MultiPollEntity
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import okhttp3.RequestBody

/**
 * Only upload sends a raw RequestBody with a fixed extra header. The others post a map.
 */
interface MultiUploadApi {

    // 初始化
    @POST("common/multi/init")
    suspend fun multiInit(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Int>

    // 查询分片
    @POST("common/multi/check")
    suspend fun multiCheck(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<Int>>

    // 上传分片
    @Headers("uploadLimitSizeImgLikeWindToken: YOUR_UPLOAD_TOKEN")
    @POST("common/multi/uploadFile")
    suspend fun upload(@Body file: RequestBody): BaseResult<String>

    // 完成上传
    @POST("common/multi/finish")
    suspend fun multiFinish(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Int>

    /**
     * Returns a MultiPollEntity instead of a bare value.
     */
    @POST("common/multi/poll")
    suspend fun multiPoll(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<MultiPollEntity>

}
