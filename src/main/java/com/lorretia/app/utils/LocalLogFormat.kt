package com.lorretia.app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pure formatting logic for local log lines and semantic events.
 */
object LocalLogFormat {

    /** Render a `detail` payload for human-readable action lines. */
    private fun renderDetail(detail: Any?): String = when (detail) {
        // Null renders empty so formatEvent can leave out the parentheses.
        null -> ""
        is Map<*, *> -> detail.entries.joinToString(", ") { "${it.key}=${it.value}" }
        is List<*> -> detail.joinToString(",")
        else -> detail.toString()
    }

    /** Render the ``view`` payload (produced by LocalLogHook.viewFields). */
    private fun renderViewFields(view: Any?): String {
        // A non-map payload falls back to its toString(), and null gives an empty string.
        val map = view as? Map<String, Any?> ?: return view?.toString() ?: ""
        val sb = StringBuilder()
        // A missing class or id is appended as the text "null". Example output: Button#btn_back
        // text="Back".
        sb.append(map["class"]).append('#').append(map["id"])
        (map["text"] as? String)?.let { sb.append(" text=\"").append(it).append('"') }
        (map["desc"] as? String)?.let { sb.append(" desc=\"").append(it).append('"') }
        return sb.toString()
    }

    /** Render a semantic event (fields produced by LocalLogHook) into one line. */
    fun formatEvent(type: String, fields: Map<String, Any?>): String = when (type) {
        "action" -> {
            val page = fields["page"]
            val action = fields["action"]
            val line = "action: $page -> $action"
            val detail = renderDetail(fields["detail"])
            // An empty detail drops the parentheses, e.g. "action: Home/MainActivity -> back".
            if (detail.isEmpty()) line else "$line ($detail)"
        }
        "click", "long_click" -> "$type: ${fields["page"]} -> " +
            "${renderViewFields(fields["view"])}"
        "switch" -> "switch: ${fields["page"]} -> " +
            "${renderViewFields(fields["view"])} checked=${fields["checked"]}"
        "page", "fragment" -> "$type: ${fields["name"]} (${fields["class"]}) " +
            "${fields["event"]}"
        else -> {
            // Unknown types keep only non-null fields. With none left, the line is just the type
            // name.
            val detail = fields.entries.filter { it.value != null }
                .joinToString(" ") { "${it.key}=${it.value}" }
            if (detail.isEmpty()) type else "$type: $detail"
        }
    }

    /** Compose a timestamped log line: ``[ts][LEVEL][file:line] message``. */
    fun formatLine(
        level: LocalLogger.Level,
        fileName: String,
        line: Int,
        message: String,
        timestamp: Date = Date()
    ): String = "[${dateFormatter.get()!!.format(timestamp)}][${level.label}]" +
        "[$fileName:$line] $message"

    /**
     * Pinned ``yyyy-MM-dd HH:mm:ss:SSS`` formatter. A new instance per thread
     * (SimpleDateFormat is not thread-safe).
     */
    private val dateFormatter = object : ThreadLocal<SimpleDateFormat>() {
        // Locale.US keeps digits and separators fixed. Each thread builds its own instance on
        // first use.
        override fun initialValue(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US)
    }

    /** Compact one-line summary of an HTTP request/response for the local log. */
    fun httpRequest(url: String, method: String, body: String?): String {
        val parts = "\uD83D\uDCE1 请求的url：${url}\n方法：${method}"
        // A null or empty body leaves the parameter suffix out.
        return if (body.isNullOrEmpty()) parts else "$parts 发送参数${body}"
    }

    fun httpHeaders(headers: String): String = "\uD83D\uDCE1 请求头内容${headers}"

    fun httpResponse(apiPath: String, body: String): String =
        "\uD83D\uDCE1 Response API: $apiPath 返回结果是：${body}"

    fun httpError(apiPath: String, error: String): String =
        "\uD83D\uDCE1 Response API: $apiPath 请求失败：${error}"
}
