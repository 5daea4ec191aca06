/*
 * Holds one audio recording's detail as decoded by Gson, plus local-only fields whose names start
 * with temp. The transcript comes as JSON text in respText and is parsed into AudioDetailZXEntity,
 * with attached images spread over its sentences by timestamp. A preview entity can instead be
 * built from the JSON list of recognized segments kept in tempContent. Small helpers read the
 * quota and entrance fields, and normalizeServerQuotaFields fills isZz from isZx when isZz is
 * absent.
 */
package com.lorretia.app.http.entity

import com.lorretia.app.http.FlexibleBooleanTypeAdapter
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.asr.AsrTextData
import com.google.gson.Gson
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import java.io.Serializable

class AudioDetailEntity : Serializable {
    var id = 0
    var audioDuration = 0L
    var originalAudioDuration = 0L
    var originalCreatedOnStr = ""           //原创建时间
    var originalCreatedOn: String? = ""     //原创建时间
    var state = ""
    var summaryState = ""
    var hjType = ""
    var keyWord: String? = null
    var translateTo: String? = null         //翻译目标语言
    var respText: String? = null            //普通转写结果
    var resume: String? = null              //总结
    var isZz: String? = null                //1:转写完成
    var isZx: Int = 0                      //1:转写完成
    var isSummary: Int = 0                  //1:总结完成
    var showTime: Boolean = false
    var originalText: String? = null        //逐向原文
    var isTranslate: String? = null         //1:逐向翻译完成
    var playType: String? = null
    var entrance: String? = null
    var recordingUrl: String? = ""
    var recordingName: String = ""
    var recordingNo: String? = null
    var hjVersion: String? = null
    var translateFrom: String? = null
    var differenceTime: Int? = null
    var aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null
    var aiHjRecordImgReqList: List<AudioRecordExtendImgModel>? = null
    var imgList: List<String>? = null

    @JsonAdapter(FlexibleBooleanTypeAdapter::class)
    var isFavorite: Boolean = false

    ///非接口字段
    var tempFilePath: String = ""
    /**
     * Expected to hold a JSON array of AsrTextData, which buildPreviewZXEntityFromTempContent
     * parses.
     */
    var tempContent: String? = ""
    var tempIsZz: String? = null            //保存本地转写完成时候,转写结果
    var tempIsUpdateName: Boolean = false   //是否改名了
    var tempIsTranslate: Boolean = false    //逐向是否翻译
    var tempNoteContent: String? = ""       //空中笔记
    var tempEngineModelType: String? = ""   //引擎类型
    var tempUserId: Int = 0                 // 归属用户ID
    // 离线会议：上次已结束切片累计秒数
    var tempOfflineAccumulatedSeconds: Long = 0

    // 可用配额判断
    fun hasInsufficientTranscriptionQuota(): Boolean {
        // A null differenceTime counts as 0, so only a realTime record with a nonzero
        // differenceTime is reported as short of quota.
        return hjType == "realTime" && (differenceTime ?: 0) != 0
    }

    // 是否是meetingRecorderV2新会议录音类型
    fun isMeetingV2(): Boolean {
        val currentEntrance = entrance ?: ""
        return currentEntrance == AudioRecordType.meetingRecorderV2.value()
    }


    // isZz 缺失但 isZx 有值时，用 isZx 补齐 isZz
    fun normalizeServerQuotaFields() {
        // For example, isZz null and isZx 1 gives isZz "1"; a non-empty isZz is never overwritten.
        if (isZz.isNullOrEmpty() && isZx != 0) {
            isZz = isZx.toString()
        }
    }


    /**
     * Returns the parsed transcript without the transform or image placement that convertZXEntity
     * applies; a parse failure yields null.
     */
    fun convertOriginalZXEntity(): AudioDetailZXEntity? {
        val resultEntity = respText

        val gson = Gson()
        return try {
            gson.fromJson(resultEntity, AudioDetailZXEntity::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 根据 tempContent 构建纯UI预览所需的本地实体
     */
    fun buildPreviewZXEntityFromTempContent(): AudioDetailZXEntity? {
        val rawContent = tempContent ?: return null
        // The literal texts "null" and "[]" are treated the same as no content.
        if (rawContent.isBlank() || rawContent == "null" || rawContent == "[]") return null

        val asrResults = try {
            val listType = object : TypeToken<List<AsrTextData>>() {}.type
            Gson().fromJson<List<AsrTextData>>(rawContent, listType)
        } catch (e: Exception) {
            return null
        } ?: return null

        if (asrResults.isEmpty()) return null

        val sentences = asrResults.mapNotNull { item ->
            val text = item.text?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            // Sentence timing is estimated at 100 ms per character. For example, "hello" at
            // startSecond 3 spans 3000 to 3500 ms.
            val startMs = (item.startSecond ?: 0) * 1000
            AudioDetailSentenceEntity().apply {
                wordList = listOf(AudioDetailWordEntity(text, startMs, startMs + text.length * 100))
                // Negative speaker ids are clamped to 0, so every speakerId here is non-negative.
                speakerId = if (item.speaker!! < 0) 0 else item.speaker
                translate = item.transText
            }
        }
        if (sentences.isEmpty()) return null

        var lastSpeakerId = -1
        for (s in sentences) {
            // Since speakerId is never negative, the first sentence always shows its speaker name.
            // Speakers 1, 1, 2 give true, false, true.
            s.showSpeakName = lastSpeakerId != s.speakerId
            lastSpeakerId = s.speakerId
        }

        return AudioDetailZXEntity().apply {
            resultDetail = sentences.toMutableList()
        }
    }

    fun convertZXEntity(): AudioDetailZXEntity? {
        val resultEntity = respText

        val gson = Gson()
        try {
            val result = gson.fromJson(resultEntity, AudioDetailZXEntity::class.java)
            if (result != null) {
                val transformedModel = result.transformZXEntity()
                val sentenceList = transformedModel?.resultDetail
                // The images are added to the same sentence objects held in transformedModel, so
                // the returned model carries them.
                if (aiHjRecordImgReqList != null && sentenceList != null) {
                    assignImagesToSentences(sentenceList, aiHjRecordImgReqList!!)
                }
                return transformedModel
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 双指针按时间顺序匹配，避免反复遍历
     */
    private fun assignImagesToSentences(
        sentences: List<AudioDetailSentenceEntity>,
        images: List<AudioRecordExtendImgModel>
    ): List<AudioDetailSentenceEntity> {
        if (sentences.isEmpty() || images.isEmpty()) return sentences

        // Only the order of these sorted copies changes. The sentence objects are shared with the
        // caller's list, so the imgList changes below are visible through it.
        val sortedImages = images.sortedBy { it.time }
        val sortedSentences = sentences.sortedBy { it.startTime }

        var sentenceIndex = 0
        for (image in sortedImages) {
            // 找到第一个起始时间 > image.time 的句子
            while (sentenceIndex < sortedSentences.size && image.time >= sortedSentences[sentenceIndex].startTime) {
                // Advances past every sentence starting at or before the image time. With starts
                // 0, 5000 and 9000 and an image at 6000, the index stops at 2.
                sentenceIndex++
            }
            // 放到 sentenceIndex - 1 的句子 即 img.time 落在该句时间戳内
            val targetIndex = if (sentenceIndex > 0) sentenceIndex - 1 else 0
            val targetSentence = sortedSentences[targetIndex]
            // 把图片加入该句的图片列表
            targetSentence.imgList = listOf(image) + targetSentence.imgList!!
        }

        return sortedSentences
    }
}
