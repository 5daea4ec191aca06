package com.lorretia.app.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.kAudioDetailApi
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailSearchResultEntity
import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailStateEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.http.entity.AudioZxSceneEntity
import com.lorretia.app.http.entity.RecordingExtendListByRecordIdEntity
import com.lorretia.app.http.entity.SpeakerMatchStatusEntity
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.ui.detail.share.AudioShareExportTypeEnum
import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import com.lorretia.app.ui.detail.share.AudioShareLinkTypeEnum
import com.lorretia.app.ui.detail.speaker.AudioSpeakerRegData
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import org.json.JSONObject

class AudioDetailViewModel : ViewModel() {

    // Guards against overlapping detail requests.
    private var isFetchDetail = false

    // Guards against overlapping state polls.
    private var isPolling = false

    fun addSpeaker(reqList: List<AudioSpeakerRegData>, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["reqList"] = reqList
        viewModelScope.loadHttp(
            { kAudioApi.addSpeaker(map) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun audioSummaryTemplateList(
        recordingId: Int,
        callback: (Boolean, List<AudioSummaryTemplateEntity>) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        map["isAll"] = 1
        viewModelScope.loadHttp(
            { kAudioDetailApi.audioSummaryTemplateList(map) },
            { it?.let { list -> callback(true, list) } },
            { _, _ -> callback(false, emptyList()) }
        )
    }

    fun closeTranslate(id: Int, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        // The flag goes as the string "0", not a number.
        map["isTranslate"] = "0"
        viewModelScope.loadHttp(
            { kAudioDetailApi.recordingUpdate(map) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    /**
     * Builds one registration entry per distinct speaker, taken from the speaker's first sentence.
     */
    fun convertToSpeakerRegData(
        _recordingId: Int,
        audioDetailZXEntity: AudioDetailZXEntity
    ): ArrayList<AudioSpeakerRegData> {
        val list = ArrayList<AudioSpeakerRegData>()
        // Insertion order is kept, and only the first sentence of each speaker counts, so startMs
        // is that speaker's earliest listed sentence. A null speakerId is also treated as one
        // speaker.
        val set = LinkedHashSet<Any?>()
        for (entity in audioDetailZXEntity.resultDetail) {
            if (!set.contains(entity.speakerId)) {
                val data = AudioSpeakerRegData()
                data.recordingId = _recordingId
                data.speakerId = entity.speakerId
                // A missing name is sent as an empty string, not null.
                data.userName = entity.speakerName ?: ""
                data.startMs = entity.startTime.toLong()
                list.add(data)
                set.add(entity.speakerId)
            }
        }
        return list
    }

    fun deleteExtend(extendId: Int, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["extendId"] = extendId
        viewModelScope.loadHttp(
            { kAudioDetailApi.delExtend(map) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun export(
        id: Int,
        aiHjExportTypeEnum: AudioShareExportTypeEnum,
        aiHjExportSelEnum: ArrayList<String>,
        callback: (Boolean, String) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["id"] = id
        // The enum is sent by name, so renaming a constant changes the request value.
        map["aiHjExportTypeEnum"] = aiHjExportTypeEnum.name
        map["aiHjExportSelEnum"] = aiHjExportSelEnum
        viewModelScope.loadHttp(
            { kAudioDetailApi.exportRecord(map) },
            { callback(true, it ?: "") },
            { _, _ -> callback(false, "") }
        )
    }

    fun fetchExtendAndRespTextThenUpdate(
        recordingId: Int,
        callback: (String, List<AudioRecordExtendMarkerModel>, List<AudioRecordExtendImgModel>) -> Unit
    ) {
        viewModelScope.launch {
            // The content is requested only after the extend list arrives. A failed extend fetch
            // still continues with an empty entity, but a success with no body stops the chain and
            // the callback never runs.
            getRecordingExtendListByRecordId(recordingId) { extendList ->
                recordQryContent(recordingId) { _, content ->
                    callback(content, extendList.aiHjRecordMarkReqList ?: emptyList(), extendList.aiHjRecordImgReqList ?: emptyList())
                }
            }
        }
    }

    fun generateShareLink(
        recordingId: Int,
        recordingNo: String,
        aiRecordingShareTypeEnum: AudioShareLinkTypeEnum,
        shareEndEnum: AudioShareLinkExpiredType,
        withAudio: Boolean,
        allowSave: Boolean,
        callback: (Boolean, String) -> Unit
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        val config = JSONObject()
        // Booleans are sent as 1/0 inside a JSON string, not as JSON booleans.
        config.put("withAudio", if (withAudio) 1 else 0)
        // Download is always switched off here, whatever the other flags are.
        config.put("download", 0)
        config.put("allowSave", if (allowSave) 1 else 0)
        val configContent = config.toString()
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        map["recordingNo"] = recordingNo
        map["aiRecordingShareTypeEnum"] = aiRecordingShareTypeEnum.name
        map["shareEndEnum"] = shareEndEnum.name
        // The share number is the current time in milliseconds, so two links generated in the same
        // millisecond get the same value.
        map["shareNo"] = currentTimeMillis.toString()
        map["configContent"] = configContent
        viewModelScope.loadHttp(
            { kAudioDetailApi.shareAdd(map) },
            { callback(true, it ?: "") },
            { _, _ -> callback(false, "") },
            false
        )
    }

    fun getAudioDetail(id: Int, callback: (Boolean, AudioDetailEntity) -> Unit) {
        // A call made while a fetch is in flight returns here without invoking its callback, so
        // only the first caller hears the result. The flag is cleared in both outcomes below.
        if (isFetchDetail) {
            return
        }
        isFetchDetail = true
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp(
            { kAudioDetailApi.audioDetail(map) },
            { entity ->
                isFetchDetail = false
                // A successful response with no body clears the guard but never calls back, so the
                // caller gets neither success nor failure.
                if (entity != null) {
                    callback(true, entity)
                }
            },
            { _, _ ->
                isFetchDetail = false
                callback(false, AudioDetailEntity())
            }
        )
    }

    fun getRecordingExtendListByRecordId(
        recordingId: Int,
        callback: (RecordingExtendListByRecordIdEntity) -> Unit
    ) {
        val map = hashMapOf<String, Any>("recordingId" to recordingId)
        viewModelScope.loadHttp(
            { kAudioDetailApi.extendListByRecordId(map) },
            { it?.let(callback) },
            { _, _ -> callback(RecordingExtendListByRecordIdEntity()) },
            false
        )
    }

    fun getSceneList(callback: (Boolean, List<AudioZxSceneEntity>) -> Unit) {
        val map = HashMap<String, Any>()
        viewModelScope.loadHttp(
            { kAudioDetailApi.scenceList(map) },
            { it?.let { list -> callback(true, list) } },
            { _, _ -> callback(false, emptyList()) },
            false
        )
    }

    fun getSpeakerMatchStatus(recordingId: Int, callback: (SpeakerMatchStatusEntity) -> Unit) {
        val map = hashMapOf<String, Any>("recordingId" to recordingId)
        viewModelScope.loadHttp(
            { kAudioDetailApi.getSpeakerMatchStatus(map) },
            { it?.let(callback) },
            { _, _ -> callback(SpeakerMatchStatusEntity()) },
            false
        )
    }

    fun getTransferCompilationQry(id: Int, callback: (Boolean, String) -> Unit) {
        val map = hashMapOf<String, Any>("id" to id)
        viewModelScope.loadHttp(
            { kAudioDetailApi.transferCompilationQry(map) },
            { callback(true, it?.respText ?: "") },
            { _, _ -> callback(false, "") },
            false
        )
    }

    fun polling(id: Int, callback: (Boolean, AudioDetailStateEntity) -> Unit) {
        // A poll requested while one is in flight is dropped without a callback. The flag is
        // cleared on both success and failure, so the next call goes through.
        if (isPolling) {
            return
        }
        isPolling = true
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp(
            { kAudioDetailApi.audioDetailPolling(map) },
            { entity ->
                isPolling = false
                // An empty success body ends the poll silently, with no callback.
                if (entity != null) {
                    callback(true, entity)
                }
            },
            { _, _ ->
                isPolling = false
                callback(false, AudioDetailStateEntity())
            }
        )
    }

    fun qryRespText(id: Int, callback: (Boolean, AudioDetailZXEntity) -> Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp(
            { kAudioDetailApi.qryRespText(map) },
            { it?.convertZXEntity()?.let { entity -> callback(true, entity) } },
            { _, _ -> callback(false, AudioDetailZXEntity()) }
        )
    }

    fun recordQryContent(recordingId: Int, callback: (Boolean, String) -> Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        viewModelScope.loadHttp(
            { kAudioApi.recordQryContent(map) },
            { callback(true, it?.content ?: "") },
            { _, _ -> callback(false, "") },
            false
        )
    }

    fun retryZX(id: Int, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp(
            { kAudioDetailApi.audioRepeatZx(map) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    /**
     * Finds every case-insensitive, non-overlapping occurrence of [keyword] in each sentence,
     * tagging each hit with the index of its sentence.
     */
    fun searchKeyword(keyword: String, zxEntity: AudioDetailZXEntity): List<AudioDetailSearchResultEntity> {
        val resultDetail: List<AudioDetailSentenceEntity> = zxEntity.resultDetail
        val list: MutableList<AudioDetailSearchResultEntity> = ArrayList()
        // An empty keyword must return early. Otherwise indexOf("") matches at searchFrom, end
        // equals start, searchFrom never advances and the loop never ends.
        if (keyword.isEmpty()) {
            return list
        }
        var sentenceIndex = 0
        val iterator = resultDetail.iterator()
        while (iterator.hasNext()) {
            val nextIndex = sentenceIndex + 1
            val entity = iterator.next()
            var searchFrom = 0
            while (true) {
                val start = entity.sentenceContent.indexOf(keyword, searchFrom, true)
                if (start == -1) {
                    // The index advances only once a sentence has no further hits, so every hit
                    // from one sentence shares its index.
                    sentenceIndex = nextIndex
                    break
                }
                // end is exclusive. The keyword "ab" found at 3 gives start 3 and end 5.
                val end = keyword.length + start
                // Resuming at the end of the match keeps hits from overlapping. With keyword "aa"
                // in "aaaa", the hits are 0..2 and 2..4, not also 1..3.
                searchFrom = end
                list.add(AudioDetailSearchResultEntity(keyword, start, end, sentenceIndex, entity))
            }
        }
        return list
    }

    fun shortLinkGen(prepareUrl: String, callback: (Boolean, String) -> Unit) {
        val map = HashMap<String, Any>()
        map["prepareUrl"] = prepareUrl
        viewModelScope.loadHttp(
            { kAudioDetailApi.shortLinkGen(map) },
            { callback(true, it ?: "") },
            { _, _ -> callback(false, "") }
        )
    }

    fun transAsync(
        recordingId: Int,
        translateFrom: String,
        translateTo: String,
        callback: (Boolean, String) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        map["translateFrom"] = translateFrom
        map["translateTo"] = translateTo
        map["type"] = "translate"
        viewModelScope.loadHttp(
            { kAudioDetailApi.transAsync(map) },
            { callback(true, it ?: "") },
            { _, _ -> callback(false, "") }
        )
    }

    fun transQry(taskId: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["taskId"] = taskId
        viewModelScope.loadHttp(
            { kAudioDetailApi.transQry(map) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun updateAudio(id: Int, recordingName: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["recordingName"] = recordingName
        viewModelScope.loadHttp(
            { kAudioApi.audioUpdate(map) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun updateDetail(recordingId: Int, reqList: JsonArray, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        map["reqList"] = reqList
        viewModelScope.loadHttp(
            { kAudioDetailApi.updateDetail(map) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    /**
     * Starts transcription. A missing source language falls back to "zh" and a missing scene to
     * "general"; the engine model and auto-rename flag are only sent when given.
     */
    fun zxTransfer(
        id: Int,
        translateFrom: String?,
        engineModelType: String?,
        scene: String?,
        autoRename: Int? = null,
        callback: (Boolean, String, String) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["id"] = id
        // An empty string also falls back to "zh", because isNullOrEmpty covers both cases.
        if (!translateFrom.isNullOrEmpty()) {
            map["translateFrom"] = translateFrom
        } else {
            map["translateFrom"] = "zh"
        }
        if (!engineModelType.isNullOrEmpty()) {
            map["engineModelType"] = engineModelType
        }
        // Only null falls back to "general". An empty scene string is sent as is.
        map["scene"] = scene ?: "general"
        if (autoRename != null) {
            map["autoRename"] = autoRename
        }
        viewModelScope.loadHttp(
            { kAudioDetailApi.zxTransfer(map) },
            { callback(true, "", "") },
            { code, msg -> callback(false, code, msg) },
            false
        )
    }
}
