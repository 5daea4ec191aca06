/*
 * Turns a streamed chat response into parsed events, one line at a time. Text from `append` is
 * added to a shared buffer, and `parseOne` takes complete newline-terminated lines off the front
 * of it. Each `data:` payload goes to `parseJsonEvent`, which reads the text, delta, id and
 * metadata fields from the JSON. Any other line produces an empty event. Call `reset` between
 * streams so a leftover partial line does not join the next stream.
 */
package com.lorretia.app.http.sse

import com.lorretia.app.http.entity.ChatKnowledgeRef
import com.lorretia.app.http.entity.ChatReference
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

class ChatSseParser {

    /**
     * Holds the text not yet consumed, which is at most an unfinished line or a `data:` line still
     * waiting for its payload line.
     */
    private var buffer = ""
    private val gson = Gson()

    data class ParsedEvent(
        val fullText: String? = null,
        val delta: String? = null,
        val isDone: Boolean = false,
        // 后端 meta
        val messageId: String? = null,
        val referencesRef: List<ChatReference>? = null,
        val knowledgeRefs: List<ChatKnowledgeRef>? = null,
        val recommendedQuestions: List<String>? = null,
        val contentType: String? = null,
        val generateStatus: String? = null,
        val fileUrl: String? = null,
        val recordingId: Long? = null,
    )

    /**
     * Example: `data: {"delta":"Hi"}\n\ndata` gives two events, a delta of "Hi" and then an empty
     * one for the blank line, and `data` stays in the buffer until more text arrives.
     */
    fun append(chunk: String): List<ParsedEvent> {
        buffer += chunk
        val events = mutableListOf<ParsedEvent>()

        while (true) {
            // A null result leaves the buffer unchanged, so any incomplete tail is parsed again on
            // the next call.
            val (event, remaining) = parseOne() ?: break
            events.add(event)
            buffer = remaining
        }

        return events
    }

    private fun parseOne(): Pair<ParsedEvent, String>? {
        val lineEnd = buffer.indexOf('\n')
        if (lineEnd < 0) return null

        val rawLine = buffer.substring(0, lineEnd)
        var remaining = buffer.substring(lineEnd + 1)

        val trimmed = rawLine.trim()
        // Blank separators, `event:` lines and comment lines all become an event with every field
        // unset, so callers must skip those events.
        if (!trimmed.startsWith("data:")) {
            return Pair(ParsedEvent(), remaining)
        }

        var payload = trimmed.substringAfter("data:").trim()

        if (payload.isEmpty()) {
            // An empty "data:" line carries its payload on the following line
            val next = remaining.indexOf('\n')
            // The buffer is not updated here, so the `data:` line is read again once its payload
            // line is complete.
            if (next < 0) return null
            val payloadLine = remaining.substring(0, next)
            payload = payloadLine.trim()
            remaining = remaining.substring(next + 1)
            return parseJsonEvent(payload, remaining)
        }

        return parseJsonEvent(payload, remaining)
    }

    private fun parseJsonEvent(payload: String, remaining: String): Pair<ParsedEvent, String> {
        if (payload == "[DONE]") {
            return Pair(ParsedEvent(isDone = true), remaining)
        }
        if (payload.isEmpty()) {
            return Pair(ParsedEvent(), remaining)
        }

        // A payload that is not a JSON object becomes an empty event and does not throw.
        val json = try { JSONObject(payload) } catch (_: Exception) { null }
            ?: return Pair(ParsedEvent(), remaining)

        // Missing, empty or explicit JSON null values all become null, because the isNull check
        // stops a JSON null from passing as text.
        val text = json.optString("text").takeIf { it.isNotEmpty() && !json.isNull("text") }
        val delta = json.optString("delta").takeIf { it.isNotEmpty() && !json.isNull("delta") }
        val messageId = json.optString("id").takeIf { it.isNotEmpty() && !json.isNull("id") }

        val referencesRef = parseList<ChatReference>(json, "referencesRef")
        val knowledgeRefs = parseList<ChatKnowledgeRef>(json, "knowledgeRefs")
        val recommendedQuestions = parseStringList(json, "recommendedQuestions")

        val contentType = json.optString("contentType").takeIf { it.isNotEmpty() && !json.isNull("contentType") }
        val generateStatus = json.optString("generateStatus").takeIf { it.isNotEmpty() && !json.isNull("generateStatus") }
        val fileUrl = json.optString("fileUrl").takeIf { it.isNotEmpty() && !json.isNull("fileUrl") }
        // A value present but not numeric comes back from optLong as 0, not null.
        val recordingId = if (json.has("recordingId") && !json.isNull("recordingId")) json.optLong("recordingId") else null

        // When both `text` and `delta` are present, `text` wins and the delta is dropped.
        return if (text != null) {
            Pair(
                ParsedEvent(
                    fullText = text,
                    messageId = messageId,
                    referencesRef = referencesRef,
                    knowledgeRefs = knowledgeRefs,
                    recommendedQuestions = recommendedQuestions,
                    contentType = contentType,
                    generateStatus = generateStatus,
                    fileUrl = fileUrl,
                    recordingId = recordingId,
                ),
                remaining
            )
        } else {
            Pair(
                ParsedEvent(
                    delta = delta,
                    messageId = messageId,
                    referencesRef = referencesRef,
                    knowledgeRefs = knowledgeRefs,
                    recommendedQuestions = recommendedQuestions,
                    contentType = contentType,
                    generateStatus = generateStatus,
                    fileUrl = fileUrl,
                    recordingId = recordingId,
                ),
                remaining
            )
        }
    }

    /**
     * The array is serialized again and read by Gson, and inlining keeps the concrete T in the
     * TypeToken. A malformed element makes the whole list null.
     */
    private inline fun <reified T> parseList(json: JSONObject, key: String): List<T>? {
        if (!json.has(key) || json.isNull(key)) return null
        val arr: JSONArray = json.optJSONArray(key) ?: return null
        val str = arr.toString()
        return try {
            gson.fromJson(str, object : TypeToken<List<T>>() {}.type)
        } catch (_: JsonParseException) { null }
    }

    private fun parseStringList(json: JSONObject, key: String): List<String>? {
        if (!json.has(key) || json.isNull(key)) return null
        val arr = json.optJSONArray(key) ?: return null
        // Empty strings are removed, so an array of only empty entries gives an empty list rather
        // than null.
        return (0 until arr.length()).map { arr.optString(it) }.filter { it.isNotEmpty() }
    }

    /**
     * Drops any buffered partial line.
     */
    fun reset() {
        buffer = ""
    }
}
