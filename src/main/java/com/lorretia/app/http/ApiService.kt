/*
 * Declares the general endpoints as a Retrofit interface: config switches, session tokens,
 * feedback, disability and student records, logging, uploads, push binding, version and QR code
 * lookup. Each suspend method maps to one relative path, sends either a Map<String, Any> or a
 * MultipartBody body, and returns the server payload wrapped in BaseResult<T>. The shared instance
 * is kApiService in ApiServiceKt.kt.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.AppQrcodeEntity
import com.lorretia.app.http.entity.AppVersionEntity
import com.lorretia.app.http.entity.AsrServerTimeEntity
import com.lorretia.app.http.entity.ConfigQryEntity
import com.lorretia.app.http.entity.DisabilityQryEntity
import com.lorretia.app.http.entity.RandomQuestionItem
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Kotlin compiles Map<String, Any> parameters to Map<String, ? extends Object>; suppressing
 * wildcards keeps the Java signatures exact, since Retrofit rejects parameter types that contain
 * wildcards.
 */
@JvmSuppressWildcards
interface ApiService {


    /**
     * Takes no parameters; the switch value comes back as a String for the caller to interpret.
     */
    @GET("config/qry/hjShowForeverSubscribe")
    suspend fun qryShowForeverSubscribe(): BaseResult<String>

    @POST("hj/sessionToken/qry")
    suspend fun sessionTokenQry(@Body request: Map<String, Any>): BaseResult<Long>

    @POST("hj/sessionToken/renewal")
    suspend fun sessionTokenRenewal(@Body request: Map<String, Any>): BaseResult<Any>

    @POST("issue/add")
    suspend fun issueAdd(@Body request: Map<String, Any>): BaseResult<String>

    @POST("config/qryBatchConfig")
    suspend fun qryBatchConfig(@Body request: Map<String, Any>): BaseResult<ConfigQryEntity>

    /**
     * This static header goes only on this upload request; the caller builds the multipart parts.
     */
    @Headers("uploadLimitSizeImgLikeWindToken: YOUR_UPLOAD_TOKEN")
    @POST("common/file/uploadLimitSizeVideoLikeWind")
    suspend fun upload(@Body body: MultipartBody): BaseResult<String>

    @GET("config/qry/tenConfig")
    suspend fun tenConfig(): BaseResult<String>

    @POST("hj/disability/qry")
    suspend fun disabilityQry(@Body request: Map<String, Any>): BaseResult<DisabilityQryEntity>

    @POST("hj/disability/add")
    suspend fun disabilityAdd(@Body request: Map<String, Any>): BaseResult<Any?>

    /**
     * Reuses DisabilityQryEntity, so the student response must fit that same model.
     */
    @POST("hj/student/qry")
    suspend fun studentQry(@Body request: Map<String, Any>): BaseResult<DisabilityQryEntity>

    @POST("hj/student/add")
    suspend fun studentAdd(@Body request: Map<String, Any>): BaseResult<Any?>

    //log/add
    @POST("log/add")
    suspend fun log(@Body request: Map<String, Any>): BaseResult<String>

    @GET("config/qry/shareLinkSwitch")
    suspend fun shareLinkSwitch(): BaseResult<String>
    
    /**
     * The empty-map default lets Kotlin callers omit the argument and still send a request body.
     */
    @POST("hj/randomQuestion/list")
    suspend fun randomQuestionList(@Body request: Map<String, Any> = emptyMap()): BaseResult<List<RandomQuestionItem>>
    
    /**
     * These two static headers apply only to uploadImage, not to the rest of the interface.
     */
    @Headers(
        "token: YOUR_TOKEN",
        "referer: https://customer.example",
    )
    @POST
    suspend fun uploadImage(
        @Url url: String = "i/upload",
        @Body body: MultipartBody
    ): BaseResult<String>

    @POST("hj/msg/push/bind")
    suspend fun pushBind(@Body request: Map<String, Any>): BaseResult<Any>

    
    /**
     * Same empty-map default as randomQuestionList.
     */
    @POST("hj/asr/serverTime")
    suspend fun asrServerTime(@Body request: Map<String, Any> = emptyMap()): BaseResult<AsrServerTimeEntity>
    
    // 获取版本信息
    @POST("hj/version/getVersionV2")
    suspend fun getVersion(@Body request: Map<String, Any>): BaseResult<AppVersionEntity>
    
    @POST("hj/qRCode/get")
    suspend fun getQRCode(@Body request: Map<String, Any>): BaseResult<AppQrcodeEntity>
    
    // 上传本地日志文件到服务器
    @POST("hj/local/log/upload")
    suspend fun localLogUpload(@Body body: MultipartBody): BaseResult<String>
    
    // 读取服务端已存在的日志文件
    @POST("hj/local/log/qry")
    suspend fun localLogQry(@Body request: Map<String, Any>): BaseResult<String>
    
    @POST("hj/roast/add")
    suspend fun roastAdd(@Body request: Map<String, Any>): BaseResult<String>
    
    @POST("hj/roast/qryPass")
    suspend fun roastQryPass(@Body request: Map<String, Any>): BaseResult<String>
    
    // 是否展示Web入口
    @GET("config/qry/showWebEntrance")
    suspend fun configShowWebEntrance(): BaseResult<String>
    
}
