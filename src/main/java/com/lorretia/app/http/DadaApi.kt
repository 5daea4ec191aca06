package com.lorretia.app.http

import com.lorretia.app.http.entity.BriefingScheduleListModel
import com.lorretia.app.http.entity.BriefingTodoListModel
import com.lorretia.app.http.entity.DadaMemoryItemEntity
import com.lorretia.app.http.entity.DadaOptionEntity
import com.lorretia.app.http.entity.DadaPartnerUserStatusEntity
import com.lorretia.app.http.entity.DadaPartnersInfoEntity
import com.lorretia.app.http.entity.DadaPartnersMemoryEntity
import com.lorretia.app.http.entity.DadaPortraitEntity
import com.lorretia.app.http.entity.DadaRecordingAllStatEntity
import com.lorretia.app.http.entity.DadaRecordingMonthDetailEntity
import com.lorretia.app.http.entity.DailyBriefModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * AI助手相关接口。
 */
interface DadaApi {

    @POST("hj/briefing/todayAiBriefing")
    suspend fun todayAiBriefing(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<DailyBriefModel?>

    @POST("hj/briefing/todayScheduleList")
    suspend fun todayScheduleList(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<BriefingScheduleListModel?>

    @POST("hj/briefing/todayTodoList")
    suspend fun todayTodoList(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<BriefingTodoListModel?>

    /** 获取助手肖像 */
    @POST("hj/user/getPortrait")
    suspend fun getPortrait(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<DadaPortraitEntity?>

    /** 修改助手肖像 */
    @POST("hj/user/modifyPortrait")
    suspend fun modifyPortrait(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    /**
     * This call and userCharacterList post to the same path, and only the declared result type
     * differs: this one decodes data as plain strings, while the next decodes it as
     * DadaOptionEntity objects.
     */
    @POST("hj/user/userCharacterList")
    suspend fun userCharacterRawList(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<List<String>?>

    @POST("hj/user/userCharacterList")
    suspend fun userCharacterList(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<List<DadaOptionEntity>?>

    @POST("hj/user/occupationList")
    suspend fun occupationList(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<List<DadaOptionEntity>?>

    @POST("hj/user/memory/list")
    suspend fun memoryList(
        @Body body: Map<String, @JvmSuppressWildcards Any?> = emptyMap()
    ): BaseResult<List<DadaMemoryItemEntity>?>

    /**
     * Delete, update and add have no default body, so each caller must pass the map that
     * identifies or describes the memory item.
     */
    @POST("hj/user/memory/delete")
    suspend fun memoryDelete(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    @POST("hj/user/memory/update")
    suspend fun memoryUpdate(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    @POST("hj/user/memory/add")
    suspend fun memoryAdd(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    @GET("hj/partners/user/status")
    suspend fun partnersUserStatus(): BaseResult<DadaPartnerUserStatusEntity?>

    /**
     * The same path is used both ways: this GET reads partner info, and the POST below sends an
     * update map, so only the HTTP method tells them apart.
     */
    @GET("hj/partners/info")
    suspend fun partnersInfoQry(): BaseResult<DadaPartnersInfoEntity?>

    @POST("hj/partners/info")
    suspend fun partnersInfoUpdate(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    /**
     * This path uses the same pairing as partner info: a GET to read and a POST to update.
     */
    @GET("hj/partners/memory")
    suspend fun partnersMemoryQry(): BaseResult<DadaPartnersMemoryEntity?>

    @POST("hj/partners/memory")
    suspend fun partnersMemoryUpdate(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResult<Any?>

    @GET("hj/stat/user/recording/all")
    suspend fun recordingAllStat(): BaseResult<DadaRecordingAllStatEntity?>

    /**
     * Retrofit appends the string to the URL as the month query parameter, so an empty string is
     * still sent as month=.
     */
    @GET("hj/stat/user/recording/month/detail")
    suspend fun recordingMonthDetail(
        @Query("month") month: String,
    ): BaseResult<DadaRecordingMonthDetailEntity?>
}
