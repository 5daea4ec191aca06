/*
 * Holds a locally cached snapshot of a recording session and turns it into an AudioDetailEntity.
 * The snapshot covers the audio file path, texts, image and marker lists, translation settings,
 * ASR timing counters and upload retry state. Callers read and change the var fields directly.
 * convertToDetailEntity builds a fresh entity from the current values on each call, so later edits
 * to the cache do not reach an entity that was already built.
 */
package com.lorretia.app.ui.audio.data

import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel

/**
 * Every field has a default, so an empty instance can be created and filled in step by step; isZz
 * uses the string "0" rather than a Boolean.
 */
data class AudioRecordTempCacheData(
    var userId:Int = 0,//用户id
    var id: Int = 0, //录音ID
    var filePath: String = "",//音频文件地址路径
    var recordingName: String = "", //录音标题
    var originalCreatedOn: String = "", //创建时间
    var audioDuration: Long = 0,//录音持续时长
    var originalText: String = "",//原文
    var aiHjRecordImgReqList: MutableList<AudioRecordExtendImgModel> = arrayListOf(), //图片列表
    var aiHjRecordMarkReqList: MutableList<AudioRecordExtendMarkerModel> = arrayListOf(), //知道点标记列表
    var isUpdateName: Boolean=false,
    var content: String = "",//临时编辑内容
    var noteContent: String = "",//临时笔记内容
    var recordType:String="",//录音进入的类型
    var isTranslate:Boolean=false,
    var translateFrom: String = "",  //翻译语种英文字母
    var translateTo: String = "",  //翻译语种英文字母
    var engineModelType: String = "", //模型类型
    var isZz: String = "0",//是否增值实时录音
    var differenceTime:Int=0,  //与执行时间相关的时间差
    var offlineAccumulatedSeconds:Long=0,  //离线ASR累计时间
    var asrDisconnectedAccumulatedSeconds:Long=0,  //WebSocket断线累计时间
    var asrWebSocketReconnectCount:Int=0,  //实时录音期间WebSocket重连成功次数
    //本地标记：笔记是否已上传
    var noteUploaded: Boolean = false,
    /** 音频上传重试次数。 */
    var retryCount: Int = 0,
    var lastErrorCode: String = "",
    var lastErrorMsg: String = "",
    var lastRetryTime: Long = 0L,
    var unrecoverable: Boolean = false,
) {
    /**
     * Fixes state to "no" and hjType to "realTime" on every result; the retry fields, noteUploaded
     * and the two WebSocket counters are not copied.
     */
    fun convertToDetailEntity(): AudioDetailEntity {
        val entity = AudioDetailEntity()
        entity.id = id
        entity.state = "no"
        entity.recordingName = recordingName
        entity.originalCreatedOnStr = originalCreatedOn
        entity.originalText = originalText
        entity.aiHjRecordImgReqList = aiHjRecordImgReqList
        entity.aiHjRecordMarkReqList = aiHjRecordMarkReqList
        entity.entrance = recordType
        entity.hjType = "realTime"
        entity.originalAudioDuration = audioDuration
        entity.translateFrom = translateFrom
        entity.translateTo = translateTo
        // Maps each image model to its imgUrl in list order, so two images give a two-element URL
        // list and an empty list gives an empty one.
        entity.imgList = aiHjRecordImgReqList.map { it.imgUrl }
        entity.differenceTime = differenceTime
        // Cache-only values go into the entity's temp-prefixed fields, not into its main fields.
        entity.tempUserId = userId
        entity.tempContent = content
        entity.tempNoteContent = noteContent
        entity.tempIsUpdateName = isUpdateName
        entity.tempEngineModelType = engineModelType
        entity.tempIsTranslate = isTranslate
        entity.tempFilePath = filePath

        entity.tempIsZz = isZz
        entity.tempOfflineAccumulatedSeconds = offlineAccumulatedSeconds
        return entity
    }

}
