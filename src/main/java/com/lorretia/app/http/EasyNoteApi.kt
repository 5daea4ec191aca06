/*
 * Declares the note add, delete and paged query calls. None has a default body, so every caller
 * passes a map; the annotation on the whole map type keeps the Java signature free of wildcards.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.EasyNotePageEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * EasyNote 记事便签相关接口。
 */
interface EasyNoteApi {

    @POST("hj/simple/add")
    suspend fun add(
        @Body body: @JvmSuppressWildcards Map<String, Any?>,
    ): BaseResult<Any?>

    @POST("hj/simple/del")
    suspend fun delete(
        @Body body: @JvmSuppressWildcards Map<String, Any?>,
    ): BaseResult<Any?>

    @POST("hj/simple/pageList")
    suspend fun qry(
        @Body body: @JvmSuppressWildcards Map<String, Any?>,
    ): BaseResult<EasyNotePageEntity?>
}
