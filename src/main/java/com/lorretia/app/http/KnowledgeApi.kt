/*
 * Declares the dataset endpoints as suspending Retrofit calls; each POSTs a JSON body and unwraps
 * the reply into BaseResult. The paths have no leading slash, so Retrofit resolves them under the
 * base path rather than the host root.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.DataSetPageEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Knowledge bases (datasets) and the recordings filed in them.
 */
interface KnowledgeApi {

    /**
     * An empty default body lets the unfiltered list be fetched with no arguments.
     */
    @POST("hj/dataset/list")
    suspend fun datasetList(@Body params: Map<String, @JvmSuppressWildcards Any> = emptyMap()): BaseResult<DataSetPageEntity>

    /**
     * JvmSuppressWildcards keeps the value type as plain Any in the Java signature Retrofit reads,
     * instead of a wildcard.
     */
    @POST("hj/dataset/listWithFileStatus")
    suspend fun datasetListWithFileStatus(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<DataSetPageEntity>

    @POST("hj/dataset/create")
    suspend fun datasetCreate(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * Data is typed Any?, so an absent data field deserialises as null.
     */
    @POST("hj/dataset/delete")
    suspend fun datasetDelete(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>

    /**
     * Documents come back as a plain list, not a page entity.
     */
    @POST("hj/dataset/document/list")
    suspend fun datasetDocumentList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<AudioDetailEntity>>

    @POST("hj/dataset/document/batchUpdate")
    suspend fun datasetDocumentBatchUpdate(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>

    @POST("hj/dataset/document/batchAddToDatasets")
    suspend fun datasetDocumentBatchAddToDatasets(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>
}
