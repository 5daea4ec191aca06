/*
 * Turns a trimmed string into epoch milliseconds. A plain integer is returned as-is; otherwise
 * each pattern is tried in order and the first match wins, read in the default time zone.
 */
package com.lorretia.app.ui.chat

import java.text.SimpleDateFormat
import java.util.Locale

/** 将字符串解析为毫秒时间戳（支持纯数字与常见日期格式），无法解析时返回 null。 */
object ChatScheduleDateParser {

    private val FORMATS = listOf(
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm",
        "yyyy/MM/dd HH:mm:ss",
        "yyyy/MM/dd HH:mm",
    )

    fun millis(value: String): Long? {
        val s = value.trim()
        if (s.isEmpty()) return null
        s.toLongOrNull()?.let { return it }
        for (pattern in FORMATS) {
            try {
                // A fresh formatter is built for each attempt, so no formatter state is shared
                // between calls.
                val fmt = SimpleDateFormat(pattern, Locale.CHINA)
                // A parse failure is swallowed so the next pattern can be tried.
                fmt.parse(s)?.time?.let { return it }
            } catch (e: Exception) {
            }
        }
        return null
    }
}
