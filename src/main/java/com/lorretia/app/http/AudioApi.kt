/*
 * Declares the recording endpoints as a Retrofit interface. They cover recording init, finish,
 * update, delete, favorite and restore, file submission and transcription, share links,
 * live-recording content, notes, marks and the spokes endpoints. Most methods post a Map<String,
 * Any> body, and the file ones post a MultipartBody built by the caller. None take path or query
 * parameters, so every key the server reads must be in that body. Each call suspends and returns
 * BaseResult<T>, where T differs per endpoint: recordingInit, audioZxAsyn, importBigSound and the
 * mark methods return an Int, while the list methods return page entities. kAudioApi and
 * kUploadAudioApi both implement this interface.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.AudioNoteEntity
import com.lorretia.app.http.entity.AudioPageEntity
import com.lorretia.app.http.entity.AudioPageNoteEntity
import com.lorretia.app.http.entity.AudioRecordContentQryEntity
import com.lorretia.app.http.entity.AudioSpeakerEntity
import com.lorretia.app.http.entity.BasePageEntity
import com.lorretia.app.http.entity.QuickLookEntity
import com.lorretia.app.http.entity.ShareLinkQryEntity
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 音频录制 API
 */
@JvmSuppressWildcards
interface AudioApi {

    // 初始化录音
    @POST("hj/recording/init")
    suspend fun recordingInit(@Body request: Map<String, Any>): BaseResult<Int>

    // 结束录音
    @POST("hj/recording/finish")
    suspend fun recordingFinish(@Body request: Map<String, Any>): BaseResult<Any>

    // 编辑录音信息
    @POST("hj/recording/update")
    suspend fun audioUpdate(@Body request: Map<String, Any>): BaseResult<String>

    // 音频列表（分页）
    @POST("hj/recording/pageList")
    suspend fun audioList(@Body request: Map<String, Any>): BaseResult<AudioPageEntity>

    // 智选文件提交
    @POST("hj/recording/zxnew")
    suspend fun audioSubmit(@Body body: MultipartBody): BaseResult<String>

    // 分段转写
    @POST("hj/transfer/add")
    suspend fun asrTransferAdd(@Body request: Map<String, Any>): BaseResult<Any>

    // 异步智选提交
    @POST("hj/recording/zxAsynNew")
    suspend fun audioZxAsyn(@Body request: Map<String, Any>): BaseResult<Int>

    // 智选文件提交（新接口）
    @POST("hj/recording/zxFileNew")
    suspend fun audioZxFile(@Body body: MultipartBody): BaseResult<String>

    // 上传文件（轻量转写）
    @POST("hj/recording/uploadFile")
    suspend fun uploadFile(@Body body: MultipartBody): BaseResult<String>

    // 上传文件（完整转写）
    @POST("hj/recording/uploadFileFull")
    suspend fun uploadFileFull(@Body body: MultipartBody): BaseResult<String>

    // 删除录音
    @POST("hj/recording/del")
    suspend fun audioDelete(@Body request: Map<String, Any>): BaseResult<String>

    // 收藏录音
    @POST("hj/recording/favorite")
    suspend fun audioFavorite(@Body request: Map<String, Any>): BaseResult<String>

    // 取消收藏
    @POST("hj/recording/unfavorite")
    suspend fun audioUnfavorite(@Body request: Map<String, Any>): BaseResult<String>

    // 收藏列表
    @POST("hj/recording/favorite/list")
    suspend fun audioFavoriteList(@Body request: Map<String, Any>): BaseResult<AudioPageEntity>

    // 已删除列表
    @POST("hj/recording/deleted/list")
    suspend fun audioDeletedList(@Body request: Map<String, Any>): BaseResult<AudioPageEntity>

    // 恢复已删除录音
    @POST("hj/recording/deleted/restore")
    suspend fun audioDeletedRestore(@Body request: Map<String, Any>): BaseResult<String>

    // 生成普通分享链接
    @POST("hj/sharelink/add")
    suspend fun sharelinkAdd(@Body request: Map<String, Any>): BaseResult<String>

    // 查询普通分享数据
    @POST("hj/sharelink/qry")
    suspend fun sharelinkQry(@Body request: Map<String, Any>): BaseResult<ShareLinkQryEntity>

    // 快速查看数据
    @POST("hj/quickLook/qry")
    suspend fun quickLookQry(@Body request: Map<String, Any>): BaseResult<QuickLookEntity>

    // 大词分享码导入导入
    @POST("hj/recording/importBigSound")
    suspend fun importBigSound(@Body request: Map<String, Any>): BaseResult<Int>

    // 保存现场录音内容
    @POST("hj/realTime/add")
    suspend fun recordAddContent(@Body request: Map<String, Any>): BaseResult<Any>

    // 查询现场录音内容
    @POST("hj/realTime/qry")
    suspend fun recordQryContent(@Body request: Map<String, Any>): BaseResult<AudioRecordContentQryEntity>

    // 实时文本转写
    @POST("trans/transTextNoChannel")
    suspend fun transText(@Body request: Map<String, Any>): BaseResult<String>

    // 恢复关键字
    @POST("hj/recording/resumeKeyWordState")
    suspend fun resumeKeyWordState(@Body request: Map<String, Any>): BaseResult<String>

    // 笔记接口 - 保存笔记
    @POST("hj/note/app/uploadNote")
    suspend fun uploadNote(@Body request: Map<String, Any>): BaseResult<Any>

    // 笔记接口 - 查询笔记
    @POST("hj/note/app/qryNote")
    suspend fun qryNote(@Body request: Map<String, Any>): BaseResult<AudioNoteEntity>

    // 笔记接口 - 新版保存笔记
    @POST("hj/note/new/uploadNewNote")
    suspend fun uploadNewNote(@Body request: Map<String, Any>): BaseResult<Any>

    // 笔记接口 - 新版分页查询笔记
    @POST("hj/note/new/pageNote")
    suspend fun pageNote(@Body request: Map<String, Any>): BaseResult<AudioPageNoteEntity>

    // 笔记接口 - 新版删除笔记
    @POST("hj/note/new/deleteNote")
    suspend fun deleteNote(@Body request: Map<String, Any>): BaseResult<Any>

    // 图片上传接口
    @POST("hj/recording/addMark")
    suspend fun addRecordImage(@Body request: Map<String, Any>): BaseResult<Int>

    // 新增标记接口
    @POST("hj/recording/addMark")
    suspend fun addMark(@Body request: Map<String, Any>): BaseResult<Int>
    
    // 声纹相关接口
    @POST("hj/spokes/page")
    suspend fun speakerList(@Body request: Map<String, Any>): BaseResult<BasePageEntity<AudioSpeakerEntity>>
    
    /**
     * Returns only a String, not the updated page, so a shown speaker list reflects the deletion
     * only after speakerList is called again.
     */
    @POST("hj/spokes/del")
    suspend fun deleteSpeaker(@Body request: Map<String, Any>): BaseResult<String>
    
    /**
     * Unlike speakerList, which wraps results in BasePageEntity, this returns a bare
     * List<AudioSpeakerEntity>, so callers read the entities straight from the response.
     */
    @POST("hj/spokes/add")
    suspend fun addSpeaker(@Body request: Map<String, Any>): BaseResult<List<AudioSpeakerEntity>>
}
