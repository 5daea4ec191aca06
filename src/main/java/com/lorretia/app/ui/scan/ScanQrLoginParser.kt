/*
 * Finds a QR login token, a UUID-shaped hex string with or without hyphens, in scanned text.
 * parseQrToken cleans the payload, then tries in turn the whole text, JSON fields, query
 * parameters in the text and in its URI query and fragment, and finally a raw name= search. Every
 * candidate goes through sanitizeToken and isQrToken. The first match wins, and null means no
 * token was found.
 */
package com.lorretia.app.ui.scan

import android.net.Uri
import org.json.JSONObject

object ScanQrLoginParser {

    private val qrTokenHyphenatedPattern =
        Regex(
            "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$",
        )

    private val qrTokenCompactPattern = Regex("^[0-9a-fA-F]{32}$")

    private val qrTokenQueryNames = listOf("qrToken", "token", "qr_token")

    /**
     * Both patterns are anchored, so containsMatchIn accepts only a value that is a token in its
     * entirety.
     */
    private fun isQrToken(value: String): Boolean =
        qrTokenHyphenatedPattern.containsMatchIn(value) ||
            qrTokenCompactPattern.containsMatchIn(value)

    /** Scan payload: BOM/零宽字符、整段引号、URL 编码。 */
    private fun normalizePayload(payload: String): String {
        var value = payload.trim()
            .replace("\uFEFF", "")
            .replace("\u200B", "")
        if (value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length - 1)
        }
        if (value.contains('%')) {
            value = Uri.decode(value)
        }
        return value.trim()
    }

    private fun parseQrTokenFromJson(payload: String): String? {
        val trimmed = payload.trim()
        // Only text wrapped in braces counts as JSON; anything else returns null without a parse
        // attempt.
        if (!trimmed.startsWith("{") || !trimmed.endsWith("}")) return null
        try {
            val json = JSONObject(trimmed)
            for (name in qrTokenQueryNames) {
                sanitizeToken(json.optString(name, ""))
                    ?.takeIf { isQrToken(it) }
                    ?.let { return it }
            }
        } catch (_: Exception) {
        }
        // Fallback for JSON-like text that JSONObject cannot parse
        for (name in qrTokenQueryNames) {
            // Matches field names case-insensitively, and only string values without embedded
            // quotes, such as "QRTOKEN": "…".
            val pattern = Regex(
                "\"$name\"\\s*:\\s*\"([^\"]+)\"",
                RegexOption.IGNORE_CASE,
            )
            pattern.find(trimmed)?.groupValues?.get(1)
                ?.let { sanitizeToken(it) }
                ?.takeIf { isQrToken(it) }
                ?.let { return it }
        }
        return null
    }

    private fun queryParameterSources(payload: String): List<String> {
        val sources = mutableListOf<String>()
        // Keeps insertion order and drops blanks and duplicates, so a URI with no query or
        // fragment adds nothing beyond the payload.
        fun appendUnique(source: String) {
            val s = source.trim()
            if (s.isNotEmpty() && s !in sources) sources += s
        }
        appendUnique(payload)
        val uri = runCatching { Uri.parse(payload) }.getOrNull() ?: return sources
        appendUnique(uri.query ?: "")
        val fragment = uri.fragment ?: ""
        appendUnique(fragment)
        // Handles hash routes such as "#/login?qrToken=…", whose parameters sit after a ? inside
        // the fragment.
        val fragmentQueryStart = fragment.indexOf('?')
        if (fragmentQueryStart >= 0 && fragmentQueryStart + 1 < fragment.length) {
            appendUnique(fragment.substring(fragmentQueryStart + 1))
        }
        return sources
    }

    private fun queryValue(name: String, source: String): String? {
        val query = when {
            // Text after the first ? is taken as the query, so "?token=x" gives "token=x"; text
            // with = but no ? is taken whole.
            source.contains('?') -> source.substringAfter('?', source)
            source.contains('=') -> if (source.startsWith("?")) source.removePrefix("?") else source
            else -> return null
        }
        val wrapper = runCatching { Uri.parse("https://placeholder?$query") }.getOrNull()
        return wrapper?.getQueryParameter(name)
    }

    private fun sanitizeToken(raw: String): String? {
        var t = raw.trim()
        if (t.length >= 2 && (t.startsWith("\"") && t.endsWith("\"") || t.startsWith("'") && t.endsWith("'"))) {
            t = t.substring(1, t.length - 1)
        }
        if (t.contains('%')) {
            t = Uri.decode(t)
        }
        // After unwrapping and decoding, any remaining leading or trailing quote characters are
        // stripped, and an empty result becomes null.
        t = t.trim('"', '\'').trim()
        return t.takeIf { it.isNotEmpty() }
    }

    fun contentContainsQrLoginToken(content: String): Boolean =
        parseQrToken(content) != null

    fun parseQrToken(payload: String): String? {
        val content = normalizePayload(payload)
        if (content.isEmpty()) return null
        // The bare-token check comes first, so a payload that is itself a token skips all JSON and
        // URL handling.
        sanitizeToken(content)?.takeIf { isQrToken(it) }?.let { return it }
        parseQrTokenFromJson(content)?.let { return it }
        for (source in queryParameterSources(content)) {
            for (name in qrTokenQueryNames) {
                queryValue(name, source)
                    ?.let { sanitizeToken(it) }
                    ?.takeIf { isQrToken(it) }
                    ?.let { return it }
            }
        }
        // Takes the value after the first case-insensitive "name=" up to the next &, for text that
        // the query parsing above did not yield a token from.
        for (name in qrTokenQueryNames) {
            val prefix = "$name="
            val index = content.indexOf(prefix, ignoreCase = true)
            if (index < 0) continue
            val rest = content.substring(index + prefix.length)
            val end = rest.indexOf('&')
            val raw = if (end < 0) rest else rest.substring(0, end)
            sanitizeToken(raw)?.takeIf { isQrToken(it) }?.let { return it }
        }
        return null
    }
}
