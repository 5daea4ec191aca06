/*
 * Sends the recording screen's backend requests and holds its UI state. Each public request method
 * builds a parameter map, passes a request lambda and success and failure handlers to
 * viewModelScope.loadHttp, and reports back through the caller's callback. The live finish path
 * reads the session from AudioRecordDataManager. It then closes the offline and WebSocket
 * accumulators, builds a quota snapshot and stores an offline snapshot, all before sending. The
 * cache finish path takes every value as an argument and sorts a failure into kept-for-retry or
 * unrecoverable. UI state is a single StateFlow that only the three setters change.
 */
package com.lorretia.app.ui.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.ext.getDefaultCurrentDate1
import com.lorretia.app.http.entity.AudioNoteEntity
import com.lorretia.app.http.entity.AudioPageNoteEntity
import com.lorretia.app.http.entity.TransferAllSummaryEntity
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.data.AsrWebSocketHealthAccumulator
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.data.OfflineNetworkAccumulator
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.importv3.AudioFileUtils
import com.lorretia.app.utils.LogUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 录音业务 ViewModel
 */
class AudioRecordViewModel : ViewModel() {
    private companion object {
        const val TAG = "AudioRecordViewModel"
    }

    /**
     * Private mutable source of uiState. update runs a compare-and-set loop on an immutable copy,
     * so two setters called at once do not overwrite each other's field.
     */
    private val _uiState = MutableStateFlow(RecordingUiState())
    val uiState: StateFlow<RecordingUiState> = _uiState.asStateFlow()

    /**
     * Lowercases code and msg with Locale.ROOT, joins them with a space and tests each keyword as
     * a substring. The Chinese keywords mean illegal, parameter, does not exist, already completed
     * and duplicate. Example: code "404", msg "Recording Not Found" gives "404 recording not
     * found", which matches "not found" and returns true. Empty code and msg give " ", which
     * matches nothing and returns false, so the cache is treated as retryable.
     */
    private fun isUnrecoverableCacheFinishError(code: String, msg: String): Boolean {
        val normalized = "${code.lowercase(Locale.ROOT)} ${msg.lowercase(Locale.ROOT)}"
        return normalized.contains("非法") ||
            normalized.contains("invalid") ||
            normalized.contains("参数") ||
            normalized.contains("不存在") ||
            normalized.contains("not found") ||
            normalized.contains("not exist") ||
            normalized.contains("已完成") ||
            normalized.contains("重复") ||
            normalized.contains("duplicate")
    }

    /**
     * Nests note and time in their own map under "aiHjRecordMarkReq", so the body has two levels
     * rather than a flat map. The fourth loadHttp argument, false, is passed here and by several
     * other calls but omitted by others.
     */
    fun addMark(id: Int, note: String, time: Long, callback: (Int?) -> Unit) {
        val aiHjRecordMarkReq = mapOf(
            "note" to note,//笔记内容
            "time" to time//笔记保存的时间
        )
        val params = hashMapOf(
            "recordingId" to id,//id
            "aiHjRecordMarkReq" to aiHjRecordMarkReq//Map格式，笔记参数
        )
        viewModelScope.loadHttp(
            { addMarkCall(params) },
            { addMarkCallbackSuccess(callback, it) },
            { code, msg -> addMarkCallbackFailure(callback, code, msg) },
            false
        )
    }

    /**
     * Same two-level shape as addMark, with the image URL in place of the note text under
     * "aiHjRecordImgReq".
     */
    fun addRecordImage(id: Int, imgUrl: String, time: Long, callback: (Int?) -> Unit) {
        val aiHjRecordImgReq = mapOf(
            "imgUrl" to imgUrl,//图片地址
            "time" to time//笔记保存的时间
        )
        val params = hashMapOf(
            "recordingId" to id,//id
            "aiHjRecordImgReq" to aiHjRecordImgReq//Map格式，笔记参数
        )
        viewModelScope.loadHttp(
            { addRecordImageCall(params) },
            { addRecordImageCallbackSuccess(callback, it) },
            { code, msg -> addRecordImageCallbackFailure(callback, code, msg) },
            false
        )
    }

    fun delExtend(
        extendId: Int,
        callback: (Boolean) -> Unit
    ) {
        val params = hashMapOf<String, Any>(
            "extendId" to extendId//笔记、图片等id
        )
        viewModelScope.loadHttp(
            { delExtendCall(params) },
            { delExtendCallbackSuccess(callback, it) },
            { code, msg -> delExtendCallbackFailure(callback, code, msg) },
            false
        )
    }

    fun getShareLinkConfig(callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp(
            { getShareLinkConfigCall() },
            { getShareLinkConfigCallbackSuccess(callback, it) },
            { code, msg -> getShareLinkConfigCallbackFailure(callback, code, msg) },
            false
        )
    }

    //导入文件
    fun importFile(hjType: String, file: File, fileUrl: String, callback: (Boolean, Int) -> Unit) {
        // Duration and size are read from the local file on the calling thread before the request
        // starts. originalCreatedOn is the current time at import, not the file's own time.
        val params = HashMap<String, Any>()
        params["hjType"] = hjType//文件类型
        params["recordingName"] = file.name//导入文件名称
        params["originalCreatedOn"] =
            Date().getDefaultCurrentDate1()//导入时间
        params["originalAudioDuration"] =
            AudioFileUtils.getAudioDuration(file)//音频文件时长
        // Sent as the string "0" here, while both recordingFinish methods send isUpdateName as the
        // Int 1 or 0, so the two request bodies carry different JSON types.
        params["isUpdateName"] = "0"//是否更新AI命名（1是 0否）
        params["fileSize"] = AudioFileUtils.getAudioFileSize(file)//文件大小
        params["fileUrl"] = fileUrl//文件地址

        viewModelScope.loadHttp(
            { importFileCall(params) },
            { importFileCallbackSuccess(callback, it) },
            { code, msg -> importFileCallbackFailure(callback, code, msg) }
        )
    }

    //翻页笔记
    fun pageNote(audioNoteId: Int, pageNum: Int, callback: (AudioPageNoteEntity?) -> Unit) {
        // Only pageNum comes from the caller. The page size is fixed at 20, so page 3 covers items
        // 41 to 60 when numbering starts at 1.
        val params = hashMapOf<String, Any>(
            "recordingId" to audioNoteId,//录音或笔记id
            "pageNum" to pageNum,//页码
            "pageSize" to 20//每页条数
        )
        viewModelScope.loadHttp(
            { pageNoteCall(params) },
            { pageNoteCallbackSuccess(callback, it) },
            { code, msg -> pageNoteCallbackFailure(callback, code, msg) },
            false
        )
    }

    fun qryNote(id: Int, callback: (Boolean, AudioNoteEntity?) -> Unit) {
        val params = hashMapOf<String, Any>(
            "recordingId" to id
        )
        viewModelScope.loadHttp(
            { qryNoteRequest(params) },
            QryNoteSuccessCallback(callback),
            QryNoteFailureCallback(callback)
        )
    }

    fun qryTransferAllSummary(id: Int, callback: (TransferAllSummaryEntity?) -> Unit) {
        val params = hashMapOf<String, Any>(
            "id" to id
        )
        viewModelScope.loadHttp(
            { qryTransferAllSummaryRequest(params) },
            QryTransferAllSummarySuccessCallback(callback),
            QryTransferAllSummaryFailureCallback(callback),
            false
        )
    }

    //添加笔记
    fun recordAddContent(id: Int, content: String, callback: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["recordingId"] = id//录音ID
        params["content"] = content//笔记内容

        viewModelScope.loadHttp(
            { recordAddContentRequest(params) },
            RecordAddContentSuccessCallback(callback),
            RecordAddContentFailureCallback(callback)
        )
    }

    //结束接口
    fun recordingFinish(onResult: (Boolean) -> Unit) {
        // Every session value is snapshotted here at call time. Changes made to
        // AudioRecordDataManager after this call do not reach the request.
        val id = AudioRecordDataManager.recordingId
        val file = AudioRecordDataManager.file
        val name = AudioRecordDataManager.recordName
        val createDate = AudioRecordDataManager.originalCreatedOn
        val notes = AudioRecordDataManager.originalText
        val isUpdateName = AudioRecordDataManager.isUpdateName
        val entrance = AudioRecordDataManager.recordType.value()
        val engineModelType = AudioRecordDataManager.asrLanguage.modelType
        val isTranslate = AudioRecordDataManager.isTranslate
        val translateFrom = AudioRecordDataManager.asrLanguage.language
        val translateTo = AudioRecordDataManager.translateTarget.language

        // 录音时长取计时毫秒，无有效计时则用文件时长
        val recordMillis = AudioRecordManager.getRecordMillSeconds().takeIf { it > 0 }
        // takeIf turns a non-positive timer into null. Example: a timer reading 0 falls back to
        // the file's duration, while 125000 is sent as 125000 ms.
        val recordMs = recordMillis ?: AudioFileUtils.getAudioDuration(file)

        // The segment is finalized before accumulatedSeconds is read. Reversing the two calls
        // would read the total before the current segment is closed.
        OfflineNetworkAccumulator.finalizeSegment()
        val offlineSeconds = OfflineNetworkAccumulator.accumulatedSeconds

        // WebSocket 断连时长与重连次数，仅写入日志
        AsrWebSocketHealthAccumulator.finalizeDisconnectSegment()
        val asrDisconnectedSeconds = AsrWebSocketHealthAccumulator.accumulatedDisconnectedSeconds
        val asrReconnectCount = AsrWebSocketHealthAccumulator.sessionReconnectCount

        // isZz and differenceTime both come from this snapshot of recordMs and offlineSeconds.
        // differenceTime is converted with toInt and left out of the request when null.
        val quota = AudioRecordCacheManager.buildFinishQuotaSnapshot(recordMs, offlineSeconds)

        // 更新离线时长快照
        AudioRecordCacheManager.updateOfflineSnapshot(id, offlineSeconds, recordMs)

        val params = HashMap<String, Any>()
        params["id"] = id//录音ID
        params["hjType"] = "realTime"//实时转写
        params["originalCreatedOn"] = createDate//原始创建时间
        // Always empty. The notes value read above only has its length logged.
        params["originalText"] = ""//转写文件
        params["recordingName"] = name//录音名称
        params["originalAudioDuration"] = recordMs//录音时长，单位毫秒
        params["recordTime"] = recordMs//录音时间
        // Always 1 on this path. The key spelling "totleBlock" is part of the request and must
        // stay as written.
        params["totleBlock"] = 1//上传总分段数
        params["engineModelType"] = engineModelType//引擎模型类型
        params["entrance"] = entrance//入口类型
        params["isUpdateName"] = if (isUpdateName) 1 else 0//是否更新AI命名（1是 0否）
        params["fileSize"] = AudioFileUtils.getAudioFileSize(file)//文件大小
        // isTranslate is the string "1" or "0", whereas isUpdateName above is an Int. Changing
        // either type changes the JSON that is sent.
        params["isTranslate"] = if (isTranslate) "1" else "0"//是否需要翻译
        params["translateFrom"] = translateFrom//翻译的源语言
        params["translateTo"] = translateTo//翻译的目的语言
        params["isZz"] = quota.isZz
        quota.differenceTime?.let { params["differenceTime"] = it.toInt() }

        LogUtils.i(
            TAG,
            "recordingFinish start id=$id recordMs=$recordMs offlineSec=$offlineSeconds " +
                "asrDisconnectedSec=$asrDisconnectedSeconds asrReconnectCount=$asrReconnectCount " +
                "isZz=${quota.isZz} differenceTime=${quota.differenceTime} " +
                "file=${file.absolutePath} exists=${file.exists()} size=${file.length()} " +
                "notesLen=${notes.length} entrance=$entrance engine=$engineModelType"
        )
        // id and file are captured by the success handler, and id by the failure handler, so they
        // act on this recording even if the session moves on.
        viewModelScope.loadHttp(
            { recordingFinishRequest(params) },
            RecordingFinishSuccessCallback(id, file, onResult),
            RecordingFinishFailureCallback(id, onResult)
        )
    }

    fun recordingInit(callback: (Boolean, Int) -> Unit) {
        val params = HashMap<String, Any>()
        params["hjType"] = "realTime"//实时转写
        params["originalCreatedOn"] = AudioRecordDataManager.originalCreatedOn//原始创建时间
        params["originalText"] = ""//原始文本
        params["recordingName"] = AudioRecordDataManager.recordName//录音名称
        // scheduleId is added only when non-null, so the key is absent rather than null for
        // unscheduled recordings.
        AudioRecordDataManager.scheduleId?.let { params["scheduleId"] = it }
        params["entrance"] = AudioRecordDataManager.recordType.value()//入口类型

        // Logs under the tag "AudioRecord" rather than TAG, so filtering on TAG will not show this
        // line.
        LogUtils.i(
            "AudioRecord",
            "recordingInit params=$params (scheduleId=${AudioRecordDataManager.scheduleId} " +
                "scheduleName=${AudioRecordDataManager.scheduleName})"
        )
        viewModelScope.loadHttp(
            { recordingInitRequest(params) },
            RecordingInitSuccessCallback(callback),
            RecordingInitErrorCallback(callback)
        )
    }

    //更新UI状态（如录音状态）
    fun setRecordState(state: RecordState) {
        // Copies the current state with only recordState changed, leaving timeMillis and
        // selectedTab as they were.
        _uiState.update { current ->
            current.copy(recordState = state)
        }
    }

    //更新录音时间
    fun setTimeMillis(ms: Long) {
        _uiState.update { current ->
            current.copy(timeMillis = ms)
        }
    }

    //录音显示页面选择
    fun setSelectedTab(index: Int) {
        _uiState.update {
            it.copy(selectedTab = index)
        }
    }

    fun uploadImage(file: File, callback: (Boolean, String) -> Unit) {
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            val fileBody = file.asRequestBody("image/*".toMediaType())
            addFormDataPart("file", file.name, fileBody)
        }.build()
        // Inside the lambda, uploadImage(requestBody) takes a MultipartBody. It therefore resolves
        // to the network request rather than to this File-taking method.
        viewModelScope.loadHttp(
            { uploadImage(requestBody) },
            UploadImageSuccessCallback(callback),
            UploadImageErrorCallback(callback)
        )
    }

    /**
     * recordingId and contentList are handed to both handlers, so success and failure can refer to
     * exactly what was sent. An empty list is still sent, with count=0 in the log.
     */
    fun uploadNewNote(recordingId: Int, contentList: List<String>, onResult: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>(
            "recordingId" to recordingId,//录音ID
            "contentList" to contentList//笔记列表
        )
        LogUtils.i(TAG, "uploadNewNote start id=$recordingId count=${contentList.size}")
        viewModelScope.loadHttp(
            { uploadNewNote(params) },
            UploadNewNoteSuccessCallback(recordingId, contentList, onResult),
            UploadNewNoteErrorCallback(recordingId, contentList, onResult),
            false
        )
    }

    //上传笔记
    fun uploadNote(id: Int, content: String, callback: (Boolean) -> Unit) {
        // Builds the same recordingId and content map as recordAddContent, but sends it through
        // uploadNote with different handlers.
        val params = HashMap<String, Any>()
        params["recordingId"] = id//笔记所在的录音ID
        params["content"] = content//笔记内容

        viewModelScope.loadHttp(
            { uploadNote(params) },
            UploadNoteSuccessCallback(callback),
            UploadNoteErrorCallback(callback)
        )
    }

    /**
     * 缓存录音的结束接口。
     *
     * @param originalAudioDuration 录音时长（毫秒），为空时取文件时长
     * @param isZz "0"/"1"；为空时传 "0"
     * @param differenceTime 为 null 或 0 时不传
     */
    fun recordingFinish(
        recordingId: Int,
        audioFile: File,
        recordingName: String,
        createdOn: String,
        content: String?,
        isUpdateName: Boolean,
        entrance: String?,
        engineModelType: String?,
        translate: Boolean,
        fromLanguage: String?,
        toLanguage: String?,
        vadSmooth: String? = null,
        differenceTime: Int? = null,
        duration: Long? = null,
        onResult: (Boolean) -> Unit
    ) {
        // Nothing here reads AudioRecordDataManager or the accumulators. Every value comes from
        // the arguments, and nullable ones are left out of the map rather than sent as null.
        val id = recordingId
        val file = audioFile
        val params = HashMap<String, Any>()
        params["id"] = id//录音ID
        params["hjType"] = "realTime"//实时转写
        params["originalCreatedOn"] = createdOn//原始创建时间
        params["originalText"] = ""//转写文件
        params["recordingName"] = recordingName//录音名称
        // 缺失时用文件时长兜底
        params["originalAudioDuration"] = duration ?: AudioFileUtils.getAudioDuration(file)
        params["totleBlock"] = 1//上传总分段数
        engineModelType?.let { params["engineModelType"] = it }//引擎模型类型
        entrance?.let { params["entrance"] = it }//入口类型
        params["isUpdateName"] = if (isUpdateName) 1 else 0//是否更新AI命名（1是 0否）
        params["fileSize"] = AudioFileUtils.getAudioFileSize(file)//文件大小
        params["isTranslate"] = if (translate) "1" else "0"//是否需要翻译
        fromLanguage?.let { params["translateFrom"] = it }//翻译的源语言
        toLanguage?.let { params["translateTo"] = it }//翻译的目的语言
        // 为空时传 "0"
        val finalIsZz = vadSmooth?.takeIf { it.isNotEmpty() } ?: "0"
        params["isZz"] = finalIsZz
        // differenceTime 为 null 或 0 时不传
        if (differenceTime != null && differenceTime != 0) params["differenceTime"] = differenceTime
        LogUtils.i(
            TAG,
            "recordingFinish cache start id=$id recordMs=${params["originalAudioDuration"]} isZz=$finalIsZz " +
                "differenceTime=$differenceTime file=${file.absolutePath} exists=${file.exists()} " +
                "size=${file.length()} entrance=$entrance engine=$engineModelType"
        )
        viewModelScope.loadHttp(
            { recordingFinishSecondRequest(params) },
            RecordingFinishCacheSuccessCallback(id, file, onResult),
            { code, msg ->
                val cacheKept = !isUnrecoverableCacheFinishError(code, msg)
                if (cacheKept) {
                    AudioRecordCacheManager.markFinishRetryFailure(id, code, msg)
                } else {
                    AudioRecordCacheManager.markUnrecoverable(id, code, msg)
                }
                LogUtils.w(
                    TAG,
                    "recordingFinish cache fail id=$id code=$code msg=$msg " +
                        "cacheKept=$cacheKept unrecoverable=${!cacheKept}"
                )
                // Runs after the cache is marked and the log is written, so the caller gets false
                // in both branches.
                onResult(false)
            }
        )
    }

}
