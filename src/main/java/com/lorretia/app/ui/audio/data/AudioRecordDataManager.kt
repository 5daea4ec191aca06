/*
 * Holds the state of the recording session currently in progress as one process-wide object.
 * Several setters (audioDuration, file, asrLanguage, meetingRecordNoteContent, isTranslate,
 * translateTarget, isUpdateName) pass each new value on to AudioRecordCacheManager under the
 * current recordingId, so recordingId has to be set before those properties change. ASR results
 * collect in a synchronized map that keeps insertion order. asrDataSnapshot copies that map under
 * its lock, and asrContentJson and persistAsrContentToCache serialize the copy with Gson into the
 * cache. clear() resets most of the session for the next recording.
 */
package com.lorretia.app.ui.audio.data

import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.asr.AsrTextData
import com.lorretia.app.ui.audio.language.AsrLangData
import com.lorretia.app.ui.audio.language.COMMON_LANGUAGE_LIST
import com.lorretia.app.ui.audio.translate.AudioRecordTranslateTargetModel
import com.lorretia.app.ui.audio.translate.DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET
import com.lorretia.app.utils.LogUtils
import com.google.gson.Gson

import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

object AudioRecordDataManager {
    private const val TAG = "AudioRecordDataManager"
    private val gson = Gson()

    // 最大录音时长
    var maxMills = 7200000L

    /**
     * -1 marks that no recording is selected. persistAsrContentToCache treats any id <= 0 this way
     * and writes nothing.
     */
    var recordingId: Int = -1

    /** 录音类型 */
    var recordType: AudioRecordType = AudioRecordType.multi

    /**
     * The setter writes to the cache under whatever recordingId holds at the moment of assignment.
     * The initializer does not run the setter, so the default is never cached.
     */
    var audioDuration: Long = 0L
        set(value) {
            field = value
            AudioRecordCacheManager.updateRecordingDuration(recordingId, field)
        }

    /** 录音文件 */
    var file: File = File("")
        set(value) {
            field = value
            AudioRecordCacheManager.updateRecordingFile(recordingId, field)
        }

    /** 文件名称 */
    var recordName: String = ""

    var originalCreatedOn: String = ""

    var originalText: String = ""

    /** 日程 id */
    var scheduleId: Int? = null

    /** 日程名称 */
    var scheduleName: String? = null

    /**
     * Each assignment writes two cache fields: modelType as the engine model and language as the
     * translate-from language. The initial COMMON_LANGUAGE_LIST[0] is not written until the
     * property is assigned.
     */
    var asrLanguage: AsrLangData = COMMON_LANGUAGE_LIST[0]
        set(value) {
            field = value
            AudioRecordCacheManager.updateEngineModelType(recordingId, field.modelType)
            AudioRecordCacheManager.updateTranslateFrom(recordingId, field.language)
        }

    /** 是否显示转译文本 */
    var isShowAsrText: Boolean = false

    /** ASR 转写结果 */
    val asrTextDataMap: MutableMap<String, AsrTextData> =
        Collections.synchronizedMap(LinkedHashMap())

    /**
     * Counter for nextAsrTransferParagraphNum. incrementAndGet gives concurrent callers distinct
     * numbers, and after a reset to 0 the first call returns 1.
     */
    private val asrTransferParagraphNum = AtomicInteger(0)

    /** 录音笔记的照片 */
    var imgList: ArrayList<AudioRecordExtendImgModel> = arrayListOf()

    /** 录音笔记的标记 */
    var markerList: ArrayList<AudioRecordExtendMarkerModel> = arrayListOf()

    /** 录音笔记笔记内容 */
    var meetingRecordNoteContent: String = ""
        set(value) {
            field = value
            AudioRecordCacheManager.updateNoteContent(recordingId, field)
        }


    val tempHotWordList = arrayListOf<String>()

    /** 是否显示翻译 */
    var isTranslate: Boolean = false
        set(value) {
            field = value
            AudioRecordCacheManager.updateIsTranslate(recordingId, field)
        }

    /** 同传目标语言 */
    var translateTarget: AudioRecordTranslateTargetModel = DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET
        set(value) {
            field = value
            AudioRecordCacheManager.updateTranslateTo(recordingId, field.language)
        }

    var isUpdateName: Boolean = false
        set(value) {
            field = value
            AudioRecordCacheManager.updateIsUpdateName(recordingId, field)
        }

    fun clear() {
        LogUtils.i("asrTextDataMap", "clear 清除数据")
        // recordingId becomes -1 before the assignments below. The cache writes triggered by file,
        // translateTarget and meetingRecordNoteContent therefore go to id -1, not the previous
        // recording. audioDuration, asrLanguage, isTranslate, isUpdateName and recordType keep
        // their values.
        recordingId = -1
        file = File("")
        recordName = ""
        originalCreatedOn = ""
        originalText = ""
        asrTextDataMap.clear()
        resetAsrTransferParagraphNum()
        translateTarget = DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET
        imgList.clear()
        markerList.clear()
        meetingRecordNoteContent = ""
        tempHotWordList.clear()
        scheduleId = null
        scheduleName = null
    }

    /** 当前是否为内部录音（移动设备录音） */
    fun isInternalRecord(): Boolean = recordType == AudioRecordType.mobileRecorder

    /** 当前是否为设备录音（会议录音） */
    fun isMeetingRecord(): Boolean = recordType == AudioRecordType.meetingRecorderV2

    /** 获取下一个 asr 转译段落数 */
    fun nextAsrTransferParagraphNum(): Int = asrTransferParagraphNum.incrementAndGet()

    /** 重置 asr 转译段落数为 0 */
    fun resetAsrTransferParagraphNum() {
        asrTransferParagraphNum.set(0)
    }

    fun updateOriginalText() {
    }

    /**
     * recordingId is read once, so the check and the write use the same id. Returns false when the
     * id is <= 0 or there is no ASR data; otherwise it returns the result of updateContent.
     */
    fun persistAsrContentToCache(): Boolean {
        val cacheId = recordingId
        if (cacheId <= 0) return false
        val content = asrContentJson() ?: return false
        return AudioRecordCacheManager.updateContent(cacheId, content)
    }

    /**
     * Appends each segment's text in map insertion order, each followed by CRLF twice. For
     * example, segments "a" and "b" give "a\r\n\r\nb\r\n\r\n".
     */
    private fun buildOriginalText(): String {
        return buildString {
            asrDataSnapshot().forEach {
                append(it.text)
                append("\r\n\r\n")
            }
        }
    }

    fun updateContent() {
    }

    /**
     * The values view of a synchronizedMap must be iterated under the map's own lock. Copying
     * inside the lock gives callers a list that later puts or clear() cannot disturb.
     */
    fun asrDataSnapshot(): List<AsrTextData> {
        synchronized(asrTextDataMap) {
            return ArrayList(asrTextDataMap.values)
        }
    }

    /**
     * An empty map yields null rather than "[]", so persistAsrContentToCache returns false without
     * writing anything.
     */
    fun asrContentJson(): String? {
        val list = asrDataSnapshot()
        if (list.isEmpty()) return null
        return gson.toJson(list)
    }
}
