/*
 * Declares the hot-word list, add, delete, on/off switch and temporary-option calls. Each posts a
 * map body and returns a BaseResult.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.HotWordEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface HotWordApi {

    /**
     * The body defaults to an empty HashMap, so listing needs no parameters; the temporary-option
     * call below does the same and returns the same list type.
     */
    @POST("hj/hotWords/list")
    suspend fun hotWordList(
        @Body params: Map<String, @JvmSuppressWildcards Any?> = HashMap()
    ): BaseResult<List<HotWordEntity>?>

    @POST("hj/hotWords/add")
    suspend fun hotWordAdd(
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<String?>

    @POST("hj/hotWords/del")
    suspend fun hotWordDelete(
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<String?>

    @POST("hj/hotWords/openOrClose")
    suspend fun hotWordSwitch(
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<String?>

    @POST("hj/temp/hotword/opt")
    suspend fun tempHotWordOpt(
        @Body params: Map<String, @JvmSuppressWildcards Any?> = HashMap()
    ): BaseResult<List<HotWordEntity>?>
}
