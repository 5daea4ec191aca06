/*
 * Turns stored note strings into AudioNoteItemEntity values. parse handles a whole meeting note,
 * which may be an array or a single object. fromPageNoteItem accepts only an object. Both trim
 * their input first. parseArray and parseObject catch JSON errors and return an empty list or null
 * instead of throwing. mapEntity then normalizes loosely typed fields and drops entries that carry
 * no content.
 */
package com.lorretia.app.ui.detail.note

import com.lorretia.app.http.entity.AudioPageNoteItemEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * [meetingNote] 可能是 JSON 字符串（单对象 / 数组）或纯文本。
 */
object AudioNoteJsonParser {

    /**
     * Returns null for a null, blank or array note, and for plain text.
     */
    fun fromPageNoteItem(item: AudioPageNoteItemEntity): AudioNoteItemEntity? {
        val raw = item.note?.trim().orEmpty()
        if (raw.isEmpty() || !raw.startsWith("{")) return null
        return parseObject(raw)
    }

    /**
     * Plain text that starts with neither bracket yields an empty list.
     */
    fun parse(meetingNote: String?): List<AudioNoteItemEntity> {
        val raw = meetingNote?.trim().orEmpty()
        if (raw.isEmpty()) return emptyList()
        return when {
            raw.startsWith("[") -> parseArray(raw)
            raw.startsWith("{") -> parseObject(raw)?.let { listOf(it) } ?: emptyList()
            else -> emptyList()
        }
    }

    /**
     * For example, 1, "1", "TRUE" and true all give true, while 2, "yes" or a missing key give
     * false.
     */
    private fun parseFlag(obj: JSONObject, key: String): Boolean {
        return when (val v = obj.opt(key)) {
            is Number -> v.toInt() == 1
            is String -> v == "1" || v.equals("true", ignoreCase = true)
            is Boolean -> v
            else -> false
        }
    }

    /**
     * Each element may be an object or a string holding object JSON. Other types and unparsable
     * strings are skipped one at a time, while a malformed outer array yields an empty list.
     */
    private fun parseArray(raw: String): List<AudioNoteItemEntity> = runCatching {
        val arr = JSONArray(raw)
        buildList {
            for (i in 0 until arr.length()) {
                val el = arr.opt(i) ?: continue
                val objJson: JSONObject = when (el) {
                    is String -> runCatching { JSONObject(el) }.getOrNull() ?: continue
                    is JSONObject -> el
                    else -> continue
                }
                mapEntity(objJson)?.let { add(it) }
            }
        }
    }.getOrElse { emptyList() }

    private fun parseObject(raw: String): AudioNoteItemEntity? = runCatching {
        mapEntity(JSONObject(raw))
    }.getOrNull()

    private fun mapEntity(obj: JSONObject): AudioNoteItemEntity? {
        // A numeric time becomes its string form, so 12 becomes "12".
        val time = when (val t = obj.opt("time")) {
            is String -> t
            is Number -> t.toString()
            else -> ""
        }
        val text = obj.optString("text", "")
        val isMark = parseFlag(obj, "isMark")
        val isImage = parseFlag(obj, "isImage")
        val imageUrl = obj.optString("imageUrl", "").ifEmpty { null }
        // Zero counts as absent: 0 or "0" gives null, 7 or "7" gives 7, and a non-numeric string
        // gives null.
        val extendId = when (val eid = obj.opt("extendId")) {
            is Number -> eid.toInt().takeIf { it != 0 }
            is String -> eid.toIntOrNull()?.takeIf { it != 0 }
            else -> null
        }
        val timeMs = when (val tm = obj.opt("timeMs")) {
            is Number -> tm.toLong()
            is String -> tm.toLongOrNull() ?: 0L
            else -> 0L
        }
        // An entry with no text, image URL, flag, time or timeMs is dropped. An extendId alone
        // does not keep it.
        if (text.isEmpty() && imageUrl == null && !isMark && !isImage && time.isEmpty() && timeMs == 0L) {
            return null
        }
        return AudioNoteItemEntity(
            time = time,
            text = text,
            isMark = isMark,
            isImage = isImage,
            imageUrl = imageUrl,
            timeMs = timeMs,
            extendId = extendId,
        )
    }
}
