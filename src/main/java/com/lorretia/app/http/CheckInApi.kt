/*
 * Declares the check-in endpoints as Retrofit suspend calls: querying tasks, reading and setting
 * reminders, paging past check-ins and adding one. Most default their map body to empty, so a
 * caller may post with no parameters at all.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.CheckInEntity
import com.lorretia.app.http.entity.CheckInPageEntity
import com.lorretia.app.http.entity.CheckInRemindQryEntity
import com.lorretia.app.http.entity.CheckInTaskEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 打卡相关接口。
 */
interface CheckInApi {

    @POST("hj/check/in/qry")
    suspend fun checkInTask(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<List<CheckInTaskEntity>>

    @POST("hj/check/in/reminderQry")
    suspend fun checkInReminderQry(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<CheckInRemindQryEntity>

    /**
     * Unlike the reminder query above, this call has no default body, so the caller must always
     * pass a map.
     */
    @POST("hj/check/in/reminder")
    suspend fun checkInReminder(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    @POST("hj/check/in/pageList")
    suspend fun checkInList(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<CheckInPageEntity>

    @POST("hj/check/in/add")
    suspend fun checkIn(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<CheckInEntity>
}
