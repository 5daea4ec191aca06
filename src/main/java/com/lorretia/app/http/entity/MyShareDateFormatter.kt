/*
 * Turns timestamp text into a shorter display form, where null or blank input gives empty text and
 * unparseable text comes back unchanged.
 */
package com.lorretia.app.http.entity

import java.text.SimpleDateFormat
import java.util.Locale

/** 将 `yyyy-MM-dd HH:mm:ss` 转为 `M月d日 HH:mm`，解析失败时原样返回。 */
object MyShareDateFormatter {
    private val inputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private val outputFormatter = SimpleDateFormat("M月d日 HH:mm", Locale.CHINA)

    fun displayString(raw: String?): String {
        if (raw == null || raw.isBlank()) return ""
        return try {
            // Every parse failure, whether thrown or returned as null, gives back the original raw
            // string.
            val date = inputFormatter.parse(raw) ?: return raw
            outputFormatter.format(date)
        } catch (_: Exception) {
            raw
        }
    }
}
