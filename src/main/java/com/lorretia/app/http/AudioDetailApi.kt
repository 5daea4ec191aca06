/*
 * Declares the recording-detail endpoints as a Retrofit interface. They cover detail and
 * response-text lookup, transcription submit and query, summaries and summary templates, exports,
 * share links and share-save status, scene lists, extensions and speaker matching. Every method
 * posts a Map<String, Any> body and suspends until BaseResult<T> arrives. The keys each endpoint
 * expects are therefore set by the callers that build the map, not by this interface. Response
 * models are shared across endpoints: AudioDetailEntity serves two calls, AudioSummaryEntity
 * serves two, and AudioSummaryTemplateEntity lists come from two paths.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailStateEntity
import com.lorretia.app.http.entity.AudioDetailTranslateQryEntity
import com.lorretia.app.http.entity.AudioRespTextEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.http.entity.AudioSummaryRefPageEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateGroupEntity
import com.lorretia.app.http.entity.AudioUserSummaryTagEntity
import com.lorretia.app.http.entity.AudioZxSceneEntity
import com.lorretia.app.http.entity.MySharePageEntity
import com.lorretia.app.http.entity.RecordingExtendListByRecordIdEntity
import com.lorretia.app.http.entity.ShareDetailByShortCodeEntity
import com.lorretia.app.http.entity.ShareSaveStatusEntity
import com.lorretia.app.http.entity.SpeakerMatchStatusEntity
import com.lorretia.app.http.entity.TransferAllSummaryEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 音频详情 API
 */
@JvmSuppressWildcards
interface AudioDetailApi {

    // 音频详情
    @POST("hj/recording/detail")
    suspend fun audioDetail(@Body request: Map<String, Any>): BaseResult<AudioDetailEntity>

    // 分段转写
    @POST("hj/asyn/add")
    suspend fun transAsync(@Body request: Map<String, Any>): BaseResult<String>

    // 音频摘要
    @POST("hj/recording/summaryByTemplate")
    suspend fun audioSummaryByTemplate(@Body request: Map<String, Any>): BaseResult<AudioSummaryEntity>

    // 摘要模板列表
    @POST("hj/recording/summary/list")
    suspend fun audioSummaryTemplateList(@Body request: Map<String, Any>): BaseResult<List<AudioSummaryTemplateEntity>>

    // 语音金句推荐模版(新)
    @POST("hj/recording/summary/newList")
    suspend fun audioSummaryTemplateNewList(@Body request: Map<String, Any>): BaseResult<List<AudioSummaryTemplateGroupEntity>>

    // 语音概要for导出
    @POST("hj/export/exportTemplateList")
    suspend fun exportTemplateList(@Body request: Map<String, Any>): BaseResult<List<AudioSummaryTemplateEntity>>

    // 根据录音id查询关联摘要列表
    @POST("hj/summaryRef/qryList")
    suspend fun summaryRefQryList(@Body request: Map<String, Any>): BaseResult<AudioSummaryRefPageEntity>

    // 菜单关联-用户摘要标签
    @POST("hj/user/summaryTag/list")
    suspend fun userSummaryTagList(@Body request: Map<String, Any>): BaseResult<List<AudioUserSummaryTagEntity>>

    // 菜单关联-用户保存标签
    @POST("hj/user/summaryTag/save")
    suspend fun userSummaryTagSave(@Body request: Map<String, Any>): BaseResult<Any>

    // 录音分享短链
    @POST("hj/recording/share/add")
    suspend fun shareAdd(@Body request: Map<String, Any>): BaseResult<String>

    // 导出录音内容
    @POST("hj/export/record")
    suspend fun exportRecord(@Body request: Map<String, Any>): BaseResult<String>

    // 导出录音概要
    @POST("hj/export/summary")
    suspend fun exportSummary(@Body request: Map<String, Any>): BaseResult<String>


    /**
     * Returns the same AudioSummaryEntity as audioSummaryByTemplate, so both results can go
     * through one display path.
     */
    @POST("hj/recording/summary/qry")
    suspend fun audioSummaryQry(@Body request: Map<String, Any>): BaseResult<AudioSummaryEntity>

    /**
     * Returns the template demo as a plain String rather than a structured entity.
     */
    @POST("hj/recording/template/demo")
    suspend fun audioSummaryTemplateDemo(@Body request: Map<String, Any>): BaseResult<String>

    // 查询转写全量摘要
    @POST("hj/transfer/all/summary/qry")
    suspend fun transferAllSummaryQry(@Body request: Map<String, Any>): BaseResult<TransferAllSummaryEntity>

    // 我的分享 - 分页列表
    @POST("hj/recording/share/myList")
    suspend fun shareMyList(@Body request: Map<String, Any>): BaseResult<MySharePageEntity>

    // 取消分享
    @POST("hj/recording/share/cancel")
    suspend fun shareCancel(@Body request: Map<String, Any>): BaseResult<Any>

    // 确认分享二维码登录
    @POST("hj/recording/share/qr/confirm")
    suspend fun confirmShareQrLogin(@Body request: Map<String, Any>): BaseResult<Any>

    // 查询分段列表
    @POST("hj/transfer/compilation/qry")
    suspend fun transferCompilationQry(@Body request: Map<String, Any>): BaseResult<AudioRespTextEntity>

    // 编辑音频详情
    @POST("hj/recording/update/detail")
    suspend fun updateDetail(@Body request: Map<String, Any>): BaseResult<Any>

    // 编辑录音信息
    @POST("hj/recording/update")
    suspend fun recordingUpdate(@Body request: Map<String, Any>): BaseResult<Any>

    // 智选录音提交
    @POST("hj/recording/zxTransfer")
    suspend fun zxTransfer(@Body request: Map<String, Any>): BaseResult<Any>

    // 场景列表
    @POST("hj/recording/scenceList")
    suspend fun scenceList(@Body request: Map<String, Any>): BaseResult<List<AudioZxSceneEntity>>

    // 重新转写
    @POST("hj/recording/repeatZx")
    suspend fun audioRepeatZx(@Body request: Map<String, Any>): BaseResult<Any>

    // 删除录音扩展
    @POST("hj/recording/delExtend")
    suspend fun delExtend(@Body request: Map<String, Any>): BaseResult<Any>

    // 分享短链生成
    @POST("hj/shortLink/gen")
    suspend fun shortLinkGen(@Body request: Map<String, Any>): BaseResult<String>

    // 转写查询
    @POST("hj/asyn/qry")
    suspend fun transQry(@Body request: Map<String, Any>): BaseResult<AudioDetailTranslateQryEntity>

    /**
     * The result is a plain String; the structured save state comes only from shareSaveStatus.
     */
    @POST("hj/recording/share/save")
    suspend fun shareSave(@Body request: Map<String, Any>): BaseResult<String>

    /**
     * Returns its own state model rather than AudioDetailEntity. Nothing here schedules or limits
     * repeated calls, so the caller decides how often to repeat the request and when to stop.
     */
    @POST("hj/recording/polling")
    suspend fun audioDetailPolling(@Body request: Map<String, Any>): BaseResult<AudioDetailStateEntity>

    /**
     * Shares AudioDetailEntity with audioDetail, so any change to that entity changes how both
     * responses are parsed.
     */
    @POST("hj/recording/qry/respText")
    suspend fun qryRespText(@Body request: Map<String, Any>): BaseResult<AudioDetailEntity>

    /**
     * Looks up a share by the values the caller puts in the map rather than by a typed parameter.
     */
    @POST("hj/recording/share/detailByShortCode")
    suspend fun shareDetailByShortCode(@Body request: Map<String, Any>): BaseResult<ShareDetailByShortCodeEntity>

    /**
     * Returns one RecordingExtendListByRecordIdEntity, not a bare List as scenceList does, so
     * callers reach the items through that entity.
     */
    @POST("hj/recording/extend/listByRecordId")
    suspend fun extendListByRecordId(@Body request: Map<String, Any>): BaseResult<RecordingExtendListByRecordIdEntity>

    // 分享保存状态查询
    @POST("hj/recording/share/saveStatus")
    suspend fun shareSaveStatus(@Body request: Map<String, Any>): BaseResult<ShareSaveStatusEntity>

    // 声纹
    // 声纹状态查询
    // 说话人匹配状态
    @POST("hj/spokes/speaker/match/status")
    suspend fun getSpeakerMatchStatus(@Body request: Map<String, Any>): BaseResult<SpeakerMatchStatusEntity>
}
