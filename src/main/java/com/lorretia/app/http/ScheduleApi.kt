/*
 * Declares the schedule endpoints as suspending Retrofit POSTs returning BaseResult. Every
 * endpoint except extraInfo sends a JSON body map built by the caller.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.ScheduleEntity
import com.lorretia.app.http.entity.ScheduleExtraInfoEntity
import com.lorretia.app.http.entity.SchedulePageEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Schedules: the greeting info, the future and past pages, create/edit, detail and delete.
 */
interface ScheduleApi {

    /**
     * Sends no body.
     */
    @POST("hj/schedule/extraInfo")
    suspend fun extraInfo(): BaseResult<ScheduleExtraInfoEntity>

    @POST("hj/schedule/futureList")
    suspend fun futureList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<SchedulePageEntity>

    @POST("hj/schedule/historyList")
    suspend fun historyList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<SchedulePageEntity>

    /**
     * Data is a nullable Int, so an absent value deserialises to null.
     */
    @POST("hj/schedule/opt")
    suspend fun scheduleOpt(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Int?>

    @POST("hj/schedule/detail")
    suspend fun detail(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<ScheduleEntity>

    @POST("hj/schedule/delete")
    suspend fun delete(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>
}
