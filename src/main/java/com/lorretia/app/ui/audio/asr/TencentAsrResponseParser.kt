/*
 * Turns one Tencent Cloud ASR JSON message into a ParsedMessage, or into null when the text is not
 * valid JSON or any step throws. parse checks the error code first. It then tries the older
 * single-result layout and falls back to the sentence-list layout only when that gives nothing, so
 * one message never mixes both. V1 speaker segments pass through TencentAsrSpeakerMerger. Each V2
 * sentence carries at most one segment built from its own text, and its sentence type is mapped
 * onto V1 slice types 1 and 2.
 */
package com.lorretia.app.ui.audio.asr

import com.lorretia.app.ui.audio.asr.TencentAsrSpeakerMerger.SpeakerSegment

import org.json.JSONArray
import org.json.JSONObject

/**
 * 腾讯云语音识别 (TencentCloudASR) 结果解析。
 *
 * ## 响应格式差异
 *
 * | 维度         | 旧版 (V1)                 | 新版 (V2)               |
 * |--------------|---------------------------|-------------------------|
 * | 识别内容     | result 对象或 JSON 字符串 | sentences.sentence_list  |
 * | 说话人信息   | speaker_info 分段         | speaker_id 单值          |
 * | slice_type   | 1/2                       | sentence_type: 0/1       |
 * | sentence_id  | 无                        | 有                       |
 */
object TencentAsrResponseParser {

    /**
     * Built only from V1 word_list entries with a non-empty word; missing start_time or end_time
     * becomes 0.
     */
    data class TencentAsrWord(val word: String, val startMs: Int, val endMs: Int)

    /** 单条识别结果项 */
    data class AsrResultItem(
        val sliceType: Int,
        /** 结果序号 */
        val resultIndex: Int,
        /** V2 句子 ID，V1 为 null */
        val sentenceId: Int?,
        val voiceText: String,
        val speakerSegments: List<SpeakerSegment>,
        val startMs: Int,
        val endMs: Int,
        /** word_list 词级对齐（仅 V1 有效） */
        val words: List<TencentAsrWord> = emptyList(),
    )

    data class ParsedMessage(
        /** 0 表示成功，非 0 为腾讯错误码 */
        val code: Int,
        val message: String = "",
        val isFinal: Boolean,
        val items: List<AsrResultItem>,
    )

    /**
     * A missing code defaults to 0, so a message without that field counts as success; code 0 with
     * an empty item list means neither layout produced a result.
     */
    fun parse(text: String): ParsedMessage? {
        return try {
            val json = JSONObject(text)
            val code = json.optInt("code", 0)
            val msg = json.optString("message", "")
            // Only final equal to 1 counts as final; an absent field or any other value gives
            // false, and the flag is kept even on error messages.
            val topFinal = json.optInt("final", 0) == 1

            // 错误消息：code 非 0 时直接返回，不再继续解析 result
            if (code != 0) {
                return ParsedMessage(code, msg, topFinal, emptyList())
            }

            // 优先解析 V1 格式
            parseV1(json)?.let { item ->
                return ParsedMessage(0, msg, topFinal, listOf(item))
            }

            // 其次尝试 V2 格式
            val items = parseV2(json)
            // Reached when result is absent, is an empty string, is neither an object nor a
            // string, or has a slice_type outside 1..2.
            ParsedMessage(0, msg, topFinal, items)
        } catch (_: Exception) {
            null
        }
    }

    private fun parseV1(json: JSONObject): AsrResultItem? {
        // result may be a nested object or a JSON-encoded string; a non-empty string that is not
        // valid JSON throws, and parse then returns null instead of trying V2.
        val resultObj: JSONObject = when (val raw = json.opt("result")) {
            is JSONObject -> raw
            is String -> {
                if (raw.isEmpty()) return null
                JSONObject(raw)
            }
            else -> return null
        }

        val sliceType = resultObj.optInt("slice_type", 1)
        // A missing slice_type defaults to 1; any other value, such as 0, rejects V1 and lets
        // parse try the sentence list.
        if (sliceType !in 1..2) return null

        val index = resultObj.optInt("index", 0)
        // The whole-result text is trimmed, while the per-speaker texts read by
        // parseSpeakerInfoArray are not.
        val voiceText = resultObj.optString("voice_text_str", "").trim()
        val speakerArr = resultObj.optJSONArray("speaker_info")
        val speakers = parseSpeakerInfoArray(speakerArr)
        val startMs = resultObj.optInt("start_time", 0)
        val endMs = resultObj.optInt("end_time", 0)
        val words = parseWordList(resultObj.optJSONArray("word_list"))

        return AsrResultItem(
            sliceType = sliceType,
            resultIndex = index,
            sentenceId = null,
            voiceText = voiceText,
            speakerSegments = speakers,
            startMs = startMs,
            endMs = endMs,
            words = words,
        )
    }

    /**
     * An absent sentences object or sentence_list gives an empty list; entries that are not
     * objects, have blank text, or have a sentence_type other than 0 or 1 are skipped.
     */
    private fun parseV2(json: JSONObject): List<AsrResultItem> {
        val sentences = json.optJSONObject("sentences")?.optJSONArray("sentence_list")
            ?: return emptyList()

        val items = ArrayList<AsrResultItem>(sentences.length())
        for (idx in 0 until sentences.length()) {
            val sentenceObj = sentences.optJSONObject(idx) ?: continue
            val text = sentenceObj.optString("sentence", "").trim()
            if (text.isEmpty()) continue

            // sentence_type: 0=中间识别（对应 V1 slice_type=1）, 1=最终识别（对应 V1 slice_type=2）
            val sentenceType = sentenceObj.optInt("sentence_type", -1)
            if (sentenceType != 0 && sentenceType != 1) continue
            val sliceType = if (sentenceType == 0) 1 else 2

            val speakerId = sentenceObj.optInt("speaker_id", -1)
            val startMs = sentenceObj.optInt("start_time", 0)
            val endMs = sentenceObj.optInt("end_time", 0)
            // A missing or negative sentence_id becomes null, and resultIndex then falls back to
            // the list position, which counts skipped entries too: the third entry gets 2 even if
            // the first was dropped.
            val sentenceId = sentenceObj.optInt("sentence_id", -1).takeIf { it >= 0 }

            // A missing or negative speaker_id yields no segment rather than a placeholder
            // speaker.
            val speakers = if (speakerId >= 0) {
                listOf(SpeakerSegment(text, speakerId, startMs, endMs))
            } else {
                emptyList()
            }

            items.add(
                AsrResultItem(
                    sliceType = sliceType,
                    resultIndex = sentenceId ?: idx,
                    sentenceId = sentenceId,
                    voiceText = text,
                    speakerSegments = speakers,
                    startMs = startMs,
                    endMs = endMs,
                    words = emptyList(),
                ),
            )
        }
        return items
    }

    private fun parseSpeakerInfoArray(arr: JSONArray?): List<SpeakerSegment> {
        if (arr == null || arr.length() == 0) return emptyList()
        val segments = ArrayList<SpeakerSegment>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val text = o.optString("voice_text_str", "")
            // A missing speaker_id defaults to 0, so adjacent unlabelled segments merge into one
            // speaker-0 segment.
            val sid = o.optInt("speaker_id", 0)
            val st = o.optInt("start_time", 0)
            val et = o.optInt("end_time", 0)
            segments.add(TencentAsrSpeakerMerger.SpeakerSegment(text, sid, st, et))
        }
        // The merge also drops segments whose text is blank.
        return TencentAsrSpeakerMerger.mergeConsecutiveSameSpeakerSegments(segments)
    }

    private fun parseWordList(arr: JSONArray?): List<TencentAsrWord> {
        if (arr == null || arr.length() == 0) return emptyList()
        val out = ArrayList<TencentAsrWord>(arr.length())
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val w = o.optString("word", "")
            if (w.isEmpty()) continue
            out.add(TencentAsrWord(w, o.optInt("start_time", 0), o.optInt("end_time", 0)))
        }
        return out
    }
}
