/*
 * Lenient readers for one optional field of a Gson JsonObject. An absent key, a JSON null or a
 * non-primitive value yields null instead of an exception, and both numbers and strings are
 * converted.
 */
package com.lorretia.app.ui.chat

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal fun JsonObject.optInt(key: String): Int? {
    val el = get(key) ?: return null
    if (el is JsonNull) return null
    if (el !is JsonPrimitive) return null
    val p = el.asJsonPrimitive
    return when {
        p.isNumber -> p.asInt
        // Strings are trimmed first, so " 42 " gives 42, while "4.2" or "abc" gives null.
        p.isString -> p.asString.trim().toIntOrNull()
        else -> null
    }
}

internal fun JsonObject.optString(key: String): String? {
    val el = get(key) ?: return null
    if (el is JsonNull) return null
    if (el !is JsonPrimitive) return null
    val s = el.asString
    return s.takeIf { it.isNotEmpty() }
}

/** Returns the first value among [keys] that is a number or a date string the parser understands. */
internal fun JsonObject.optMillis(vararg keys: String): Long? {
    // Keys are tried in order, and one whose value is missing or unparseable falls through to the
    // next.
    for (key in keys) {
        val el = get(key) ?: continue
        if (el is JsonNull) continue
        if (el !is JsonPrimitive) continue
        val p = el.asJsonPrimitive
        val value = when {
            p.isNumber -> p.asLong
            p.isString -> ChatScheduleDateParser.millis(p.asString)
            else -> null
        }
        if (value != null) return value
    }
    return null
}

internal fun JsonObject.optCompareString(key: String): String? {
    val el = get(key) ?: return null
    if (el is JsonNull) return null
    if (el !is JsonPrimitive) return null
    val p = el.asJsonPrimitive
    return when {
        // Numbers become their integer text, so 7 yields "7".
        p.isNumber -> p.asInt.toString()
        p.isString -> p.asString
        else -> null
    }
}
