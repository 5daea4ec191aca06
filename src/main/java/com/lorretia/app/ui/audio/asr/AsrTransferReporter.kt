/*
 * Uploads each finished speech-recognition sentence to the backend through
 * kAudioApi.asrTransferAdd. enqueueSegmentUpload drops calls with no positive recording id or
 * blank text. It then reserves the next paragraph number and picks the translation text in one of
 * three ways: a cached translation, the translateOnce callback result, or an empty string when not
 * translating. Every path ends in deliverSegment, which builds the nested request map and posts it
 * on the app coroutine scope. Numbers are reserved before any translation call, so their order
 * follows the order of calls here, not the order in which callbacks finish.
 */
package com.lorretia.app.ui.audio.asr

import com.lorretia.app.App
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.audio.translate.AudioRecordAsrTranslator
import com.lorretia.app.utils.LogUtils

/**
 * 上报一条实时转写段落。
 *
 * - paragraphNum 单录音内全局递增（由 [AudioRecordDataManager] 维护）
 * - 非翻译模式 content.translate = ""，**不插入 null**
 * - 翻译模式 translate 优先取本地缓存的译文，否则为 [AudioRecordAsrTranslator] 翻译结果，失败为空字符串
 * - speakerId 为负时回退 0
 */
object AsrTransferReporter {

  private const val TAG = "AsrTransferReporter"

  /** 入队一条段落上报（翻译模式自动调翻译接口，翻译完成后入队） */
  fun enqueueSegmentUpload(
    text: String,
    speakerId: Int,
    startMs: Int,
    endMs: Int,
    wordList: List<Map<String, Any?>>,
    logTag: String = TAG,
  ) {
    val recordingId = AudioRecordDataManager.recordingId
    if (recordingId <= 0) return
    val sentence = text.trim()
    if (sentence.isEmpty()) return
    // Taken only after both guards pass, so blank text or a missing recording never uses up a
    // paragraph number.
    val paragraphNum = AudioRecordDataManager.nextAsrTransferParagraphNum()

    if (AudioRecordDataManager.isTranslate) {
      // A cache hit sends the upload at once, with no translation request.
      val cached = findCachedTranslation(sentence)
      if (cached != null) {
        deliverSegment(
          recordingId, paragraphNum, sentence, speakerId, startMs, endMs,
          cached, wordList, logTag
        )
        return
      }
      val target = AudioRecordDataManager.translateTarget.language
      // A null result from the translator becomes "", so content.translate is never null.
      AudioRecordAsrTranslator.translateOnce(sentence, target) { translated ->
        deliverSegment(
          recordingId, paragraphNum, sentence, speakerId, startMs, endMs,
          translated.orEmpty(), wordList, logTag
        )
      }
    } else {
      // 非翻译模式，translate 固定空串（非 null）
      deliverSegment(
        recordingId, paragraphNum, sentence, speakerId, startMs, endMs,
        "", wordList, logTag
      )
    }
  }

  private fun deliverSegment(
    recordingId: Int,
    paragraphNum: Int,
    text: String,
    speakerId: Int,
    startMs: Int,
    endMs: Int,
    translated: String,
    wordList: List<Map<String, Any?>>,
    logTag: String,
  ) {
    if (recordingId <= 0) return
    // Negative ids clamp to 0, and the display name is one-based: id -1 gives 0 and the name
    // suffix 1, while id 2 gives the name suffix 3.
    val speakerIdSafe = if (speakerId < 0) 0 else speakerId
    val contentMap = mapOf(
      "startMs" to startMs,
      "endMs" to endMs,
      "speakerName" to "说话人${speakerIdSafe + 1}",
      "speakerId" to speakerIdSafe,
      "finalSentence" to text,
      "translate" to translated,
      "wordList" to wordList
    )
    // startMs, endMs and speakerId are sent both at the top level and again inside content.
    val reqBody = mapOf(
      "recordingId" to recordingId,
      "paragraphNum" to paragraphNum,
      "startMs" to startMs,
      "endMs" to endMs,
      "speakerId" to speakerIdSafe,
      "content" to contentMap
    )
    loadHttp(
      App.instance.appCoroutineScope,
      { kAudioApi.asrTransferAdd(reqBody) },
      { _: Any? ->
        LogUtils.i(logTag, "asrTransferAdd ok #$paragraphNum spk=$speakerIdSafe")
      },
      { code, msg ->
        LogUtils.w(logTag, "asrTransferAdd fail #$paragraphNum code=$code msg=$msg")
      }
    )
  }

  /** 从最新的识别结果往前找同一句话的非空译文 */
  private fun findCachedTranslation(text: String): String? {
    val snap = AudioRecordDataManager.asrDataSnapshot()
    // Only the newest entry whose trimmed text equals the sentence is checked. If that entry's
    // translation is blank, null is returned without looking at older entries, and the caller
    // falls back to translateOnce.
    val hit = snap.asReversed().firstOrNull { it.text?.trim() == text }
    return hit?.transText?.trim()?.takeIf { it.isNotEmpty() }
  }
}
