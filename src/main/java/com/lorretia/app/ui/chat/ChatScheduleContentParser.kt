package com.lorretia.app.ui.chat

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * Holds no mutable state; the Gson instance is the only field built when the object loads.
 */
object ChatScheduleContentParser {

    /**
     * Declaration order must match TAG_PAIRS, because firstTagFrom maps a pair's list index to one
     * of these constants.
     */
    enum class TagKind {
        SCHEDULE_LIST,
        SCHEDULE_CREATED,
        TODO_LIST,
        TODO_CREATED
    }

    /**
     * Tags are matched literally and case-sensitively, and each closing tag is its opening tag
     * with a slash after the bracket.
     */
    private const val SCHEDULE_LIST_START = "[SCHEDULE_LIST]"
    private const val SCHEDULE_LIST_END = "[/SCHEDULE_LIST]"
    private const val SCHEDULE_CREATED_START = "[SCHEDULE_CREATED]"
    private const val SCHEDULE_CREATED_END = "[/SCHEDULE_CREATED]"
    private const val TODO_LIST_START = "[TODO_LIST]"
    private const val TODO_LIST_END = "[/TODO_LIST]"
    private const val TODO_CREATED_START = "[TODO_CREATED]"
    private const val TODO_CREATED_END = "[/TODO_CREATED]"

    /** 顺序与 TagKind 一一对应 */
    private val TAG_PAIRS = listOf(
        SCHEDULE_LIST_START to SCHEDULE_LIST_END,
        SCHEDULE_CREATED_START to SCHEDULE_CREATED_END,
        TODO_LIST_START to TODO_LIST_END,
        TODO_CREATED_START to TODO_CREATED_END
    )

    data class ParsedTag(
        val kind: TagKind,
        val startTagStart: Int,
        val jsonStart: Int,
        val endTagStart: Int,
        val endTagEnd: Int
    )

    /**
     * With the adapters registered, the item deserializers are also used when Gson reads List
     * types whose element is one of these classes.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ChatScheduleItem::class.java, ChatScheduleItemDeserializer())
        .registerTypeAdapter(ChatTodoItem::class.java, ChatTodoItemDeserializer())
        .create()

    /**
     * Only looks for the opening tag, so this is true even when there is no closing tag or the
     * body is not valid JSON.
     */
    fun hasScheduleCreated(content: String): Boolean =
        normalizedTagText(content).contains(SCHEDULE_CREATED_START)

    fun hasTodoCreated(content: String): Boolean =
        normalizedTagText(content).contains(TODO_CREATED_START)

    /** 流式输出时隐藏已出现的任务标签及不完整部分 */
    fun streamingDisplayContent(content: String): String {
        // The text is normalized first so that a zero-width character inside a tag does not keep
        // it from matching.
        val chunk = normalizedTagText(content)
        var cleaned = chunk
        // Complete pairs are removed first, so the cut below falls only at an opening tag whose
        // close has not arrived yet.
        for ((start, end) in TAG_PAIRS) {
            cleaned = removeClosedTagBlocks(cleaned, start, end)
        }
        // Everything from the earliest remaining opening tag onward is hidden, because its body is
        // still streaming in.
        var cutAt = -1
        for ((start, _) in TAG_PAIRS) {
            val idx = cleaned.indexOf(start)
            if (idx >= 0 && (cutAt < 0 || idx < cutAt)) {
                cutAt = idx
            }
        }
        if (cutAt >= 0) {
            cleaned = cleaned.substring(0, cutAt)
        }
        val bracket = cleaned.lastIndexOf('[')
        if (bracket >= 0) {
            val tail = cleaned.substring(bracket)
            val isPrefixLeak = TAG_PAIRS.any { (open, _) ->
                open != tail && open.startsWith(tail)
            }
            if (isPrefixLeak) {
                cleaned = cleaned.substring(0, bracket)
            }
        }
        // The tag-free text goes through removingInvalidMarkers first, then through
        // trimTrailingUnclosedBracketBlocks.
        return ChatDocRefMarkerSanitizer.trimTrailingUnclosedBracketBlocks(
            ChatDocRefMarkerSanitizer.removingInvalidMarkers(cleaned)
        )
    }

    /**
     * 把内容拆分为普通文本与日程/待办卡片。
     */
    fun parse(content: String): List<ChatContentPart> {
        val source = normalizedTagText(content)
        // With no opening tag at all, the original content, hidden characters included, goes
        // straight to the sanitizer as one text part.
        if (TAG_PAIRS.none { source.contains(it.first) }) {
            return listOf(
                ChatContentPart.Text(
                    ChatDocRefMarkerSanitizer.removingInvalidMarkers(content)
                )
            )
        }

        val parts = mutableListOf<ChatContentPart>()
        val textBuffer = StringBuilder()
        var cursor = 0

        // Runs only just before a card is added and once at the end, so text around a rejected tag
        // stays in one buffer and is emitted as a single part.
        fun flushText() {
            val raw = textBuffer.toString()
            val accepted = ChatDocRefMarkerSanitizer.removingInvalidMarkers(normalizedAdjacentText(raw))
            if (accepted.isNotEmpty()) {
                parts.add(ChatContentPart.Text(accepted))
            }
            textBuffer.clear()
        }

        while (cursor < source.length) {
            // Stops at the first position from which no complete pair remains. Any leftover text
            // is handled after the loop.
            val tag = firstTagFrom(source, cursor) ?: break
            textBuffer.append(source, cursor, tag.startTagStart)
            // The body is trimmed, so whitespace or newlines around the JSON do not affect
            // candidate parsing.
            val jsonText = source.substring(tag.jsonStart, tag.endTagStart).trim()
            // The cursor always moves past the closing tag, whether or not the body parses, so a
            // failed tag is dropped rather than shown.
            var nextCursor = tag.endTagEnd

            when (tag.kind) {
                TagKind.SCHEDULE_LIST -> {
                    val listType = TypeToken.getParameterized(
                        List::class.java,
                        ChatScheduleItem::class.java
                    ).type
                    // The first candidate that parses to a non-empty list wins. Parse errors and
                    // empty arrays both fall through to the next candidate.
                    val items = jsonCandidates(jsonText).firstNotNullOfOrNull { candidate ->
                        try {
                            gson.fromJson<List<ChatScheduleItem>>(candidate, listType)
                                ?.takeIf { it.isNotEmpty() }
                        } catch (_: Exception) {
                            null
                        }
                    }
                    // When no candidate parses, nothing is flushed, and the text before the tag
                    // joins the text after it.
                    if (items != null) {
                        flushText()
                        parts.add(ChatContentPart.ScheduleList(items))
                    }
                }
                // A created schedule may arrive as one object or as an array. An object is tried
                // first, then the first array element, and either way it is shown as a one-item
                // list.
                TagKind.SCHEDULE_CREATED -> {
                    val listType = TypeToken.getParameterized(
                        List::class.java,
                        ChatScheduleItem::class.java
                    ).type
                    var item: ChatScheduleItem? = null
                    for (candidate in jsonCandidates(jsonText)) {
                        val single = try {
                            gson.fromJson(candidate, ChatScheduleItem::class.java)
                        } catch (_: Exception) {
                            null
                        }
                        if (single != null) {
                            item = single
                            break
                        }
                        val list = try {
                            gson.fromJson<List<ChatScheduleItem?>>(candidate, listType)
                        } catch (_: Exception) {
                            null
                        }
                        if (list.isNullOrEmpty()) continue
                        // If the first element is JSON null, item stays null and the loop still
                        // breaks, so later candidates are not tried and the tag is dropped.
                        item = list[0]
                        break
                    }
                    if (item != null) {
                        flushText()
                        parts.add(ChatContentPart.ScheduleList(listOf(item)))
                    }
                }
                TagKind.TODO_LIST -> {
                    val listType = TypeToken.getParameterized(
                        List::class.java,
                        ChatTodoItem::class.java
                    ).type
                    val items = jsonCandidates(jsonText).firstNotNullOfOrNull { candidate ->
                        try {
                            gson.fromJson<List<ChatTodoItem>>(candidate, listType)
                                ?.takeIf { it.isNotEmpty() }
                        } catch (_: Exception) {
                            null
                        }
                    }
                    if (items != null) {
                        flushText()
                        parts.add(ChatContentPart.TodoList(items))
                    }
                }
                // Follows the same object-then-array rules as SCHEDULE_CREATED, including the
                // break when the first element is null.
                TagKind.TODO_CREATED -> {
                    val listType = TypeToken.getParameterized(
                        List::class.java,
                        ChatTodoItem::class.java
                    ).type
                    var item: ChatTodoItem? = null
                    for (candidate in jsonCandidates(jsonText)) {
                        val single = try {
                            gson.fromJson(candidate, ChatTodoItem::class.java)
                        } catch (_: Exception) {
                            null
                        }
                        if (single != null) {
                            item = single
                            break
                        }
                        val list = try {
                            gson.fromJson<List<ChatTodoItem?>>(candidate, listType)
                        } catch (_: Exception) {
                            null
                        }
                        if (list.isNullOrEmpty()) continue
                        item = list[0]
                        break
                    }
                    if (item != null) {
                        flushText()
                        parts.add(ChatContentPart.TodoList(listOf(item)))
                    }
                }
            }

            cursor = nextCursor
        }

        textBuffer.append(stripAllTagBlocks(source.substring(cursor)))
        flushText()

        // Reached when every tag failed and no text survived. The whole source is stripped and
        // returned as one text part, possibly empty, so the result is never an empty list.
        if (parts.isEmpty()) {
            val fallback = normalizedAdjacentText(stripAllTagBlocks(source))
            val accepted = ChatDocRefMarkerSanitizer.removingInvalidMarkers(fallback)
            return listOf(ChatContentPart.Text(accepted))
        }

        return parts
    }

    /**
     * Each kind is searched on its own from the same offset, and the match that starts earliest
     * wins. The strings differ before any of them ends, so two kinds never match at the same
     * index.
     */
    private fun firstTagFrom(source: String, from: Int): ParsedTag? {
        val matches = TAG_PAIRS.mapIndexedNotNull { index, (start, end) ->
            matchedTag(
                source = source,
                kind = when (index) {
                    0 -> TagKind.SCHEDULE_LIST
                    1 -> TagKind.SCHEDULE_CREATED
                    2 -> TagKind.TODO_LIST
                    else -> TagKind.TODO_CREATED
                },
                startTag = start,
                endTag = end,
                from = from
            )
        }
        // A kind whose first opening after the offset has no closing tag is skipped entirely, even
        // if a later complete pair of that kind exists.
        return matches.minByOrNull { it.startTagStart }
    }

    /**
     * 更新单条待办在对话中的展示，不改数据库。
     */
    enum class TodoLocalOperation {
        COMPLETE,
        DELETE
    }

    fun applyTodoOperation(
        content: String,
        todoId: Int,
        operation: TodoLocalOperation
    ): String? {
        val source = normalizedTagText(content)
        var from = 0
        while (true) {
            // Running out of complete pairs means nothing matched, which the caller sees as null.
            val tag = firstTagFrom(source, from) ?: return null
            // The offset moves past the closing tag before any continue, so each pair is examined
            // at most once.
            from = tag.endTagEnd
            if (tag.kind != TagKind.TODO_LIST && tag.kind != TagKind.TODO_CREATED) continue
            val jsonStart = tag.jsonStart
            val closeIndex = tag.endTagStart

            val jsonText = source.substring(jsonStart, closeIndex).trim()
            var jsonArray: JsonArray? = null
            for (candidate in jsonCandidates(jsonText)) {
                try {
                    val parsed = JsonParser.parseString(candidate)
                    if (parsed is JsonArray) {
                        jsonArray = parsed
                        break
                    }
                    if (parsed is JsonObject && tag.kind == TagKind.TODO_CREATED) {
                        jsonArray = JsonArray().apply { add(parsed) }
                        break
                    }
                } catch (_: Exception) {
                }
            }
            // A body that no candidate reads as usable JSON leaves this tag unchanged, and the
            // search moves to the next tag.
            val array = jsonArray ?: continue

            if (array.size() == 0) continue

            val updated = JsonArray()
            var changed = false
            for (element in array) {
                // Non-object entries, such as bare numbers, are copied through untouched.
                if (element !is JsonObject) {
                    updated.add(element)
                    continue
                }
                val obj: JsonObject = element
                val matchesId = idValue(obj) == todoId
                // Every object with the matching id is affected, not only the first one.
                when (operation) {
                    TodoLocalOperation.COMPLETE -> {
                        if (matchesId) {
                            // 标记为已完成：state=finished, isComplete=1
                            obj.addProperty("state", "finished")
                            obj.addProperty("isComplete", 1)
                            changed = true
                        }
                        updated.add(obj)
                    }
                    // Matching objects are left out of the rebuilt array, and all other objects
                    // keep their order.
                    TodoLocalOperation.DELETE -> {
                        if (matchesId) {
                            changed = true
                        } else {
                            updated.add(obj)
                        }
                    }
                }
            }
            if (!changed) continue

            val prefix = source.substring(0, jsonStart)
            val suffix = source.substring(closeIndex)
            return prefix + updated.toString() + suffix
        }
    }

    /**
     * Accepts a JSON number, or a string that still parses as an Int after trimming, so " 7 "
     * gives 7. Booleans, nested values and "7.5" give null.
     */
    private fun idValue(obj: JsonObject): Int? {
        val element = obj.get("id") ?: return null
        if (element.isJsonNull) return null
        if (!element.isJsonPrimitive) return null
        val primitive = element.asJsonPrimitive
        return when {
            primitive.isNumber -> primitive.asInt
            primitive.isString -> primitive.asString.trim().toIntOrNull()
            else -> null
        }
    }

    /** 依次尝试原文、转义展开后的合法 JSON */
    private fun jsonCandidates(jsonText: String): List<String> = buildList {
        // Candidates are returned in order, and callers use the first one that yields a result, so
        // the raw text is always tried first.
        add(jsonText)
        // Escaped quotes and slashes are restored, while escaped \n, \t and \r are deleted rather
        // than turned into whitespace, so [{\"id\":3}] becomes [{"id":3}].
        if (jsonText.contains("\\")) {
            add(
                jsonText
                    .replace("\\\"", "\"")
                    .replace("\\n", "")
                    .replace("\\t", "")
                    .replace("\\r", "")
                    .replace("\\/", "/")
            )
        }
        // 整段为 JSON 字符串字面量（例如 "[\"{\\\"id\\\":...}\"]"）
        if (jsonText.startsWith("\"") && jsonText.endsWith("\"")) {
            // A body that is entirely a quoted JSON string is decoded once by Gson, and the inner
            // text is added as a last candidate. A decoding failure adds nothing.
            try {
                gson.fromJson(jsonText, String::class.java)?.let { add(it) }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 只接受 [TAG_NAME]...[/TAG_NAME] 成对出现的标签。
     */
    private fun matchedTag(
        source: String,
        kind: TagKind,
        startTag: String,
        endTag: String,
        from: Int
    ): ParsedTag? {
        // Only the first opening tag after the offset is considered for this kind.
        val openIndex = source.indexOf(startTag, from)
        if (openIndex < 0) return null
        val jsonStart = openIndex + startTag.length
        // The close is searched from the end of the opening tag, so a second opening of the same
        // kind before it becomes part of the body.
        val closeIndex = source.indexOf(endTag, jsonStart)
        if (closeIndex < 0) return null

        return ParsedTag(
            kind = kind,
            startTagStart = openIndex,
            jsonStart = jsonStart,
            endTagStart = closeIndex,
            endTagEnd = closeIndex + endTag.length
        )
    }

    /**
     * Converts line breaks to \n, trims trailing spaces on each line, collapses three or more
     * newlines to two and trims both ends, so "a  \r\n\r\n\r\n\r\nb" becomes "a\n\nb".
     */
    private fun normalizedAdjacentText(text: String): String =
        text.replace("\r\n", "\n")
            .replace("\r", "\n")
            .split("\n")
            .joinToString("\n") { line -> line.trimEnd() }
            .replace(Regex("\n{3,}"), "\n\n")
            .trim()

    private fun normalizedTagText(text: String): String {
        // Removes zero-width space, zero-width non-joiner, zero-width joiner and the byte-order
        // mark. Text without them is returned as is, without building a new string.
        if (text.isEmpty()) return text
        val hiddenChars = setOf('\u200B', '\u200C', '\u200D', '\uFEFF')
        return if (text.any { it in hiddenChars }) {
            text.filterNot { it in hiddenChars }
        } else {
            text
        }
    }

    /**
     * After each deletion, the search resumes at the same index. It stops at the first opening tag
     * that has no close, so that tag and everything after it remain.
     */
    private fun removeClosedTagBlocks(text: String, startTag: String, endTag: String): String {
        val sb = StringBuilder(text)
        var idx = 0
        while (true) {
            val open = sb.indexOf(startTag, idx)
            if (open < 0) break
            val close = sb.indexOf(endTag, open + startTag.length)
            if (close < 0) break
            sb.delete(open, close + endTag.length)
            idx = open
        }
        return sb.toString()
    }

    private fun removeTagBlocks(text: String, startTag: String, endTag: String): String {
        val sb = StringBuilder(text)
        while (true) {
            val start = sb.indexOf(startTag)
            if (start < 0) break
            val end = sb.indexOf(endTag, start + startTag.length)
            if (end < 0) {
                sb.delete(start, sb.length)
                break
            }
            sb.delete(start, end + endTag.length)
        }
        return sb.toString()
    }

    /**
     * Kinds are removed one after another in TAG_PAIRS order. A closing tag with no opening tag
     * before it is left in the text.
     */
    private fun stripAllTagBlocks(text: String): String {
        var result = text
        for ((start, end) in TAG_PAIRS) {
            result = removeTagBlocks(result, start, end)
        }
        return result
    }
}
