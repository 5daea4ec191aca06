/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a Chinese-style display string, falling back to
 * "--" for missing or unreadable input.
 */
package com.lorretia.app.http.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ShareClipboardDateFormatter {
    private val parseFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private val displayFmt = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA)

    /**
     * Month and day lose leading zeros, so "03" becomes "3", while hours and minutes keep two
     * digits.
     */
    fun displayString(createdOn: String?): String {
        val raw = createdOn?.trim().orEmpty()
        if (raw.isEmpty()) return "--"
        // A ParseException from bad text is caught here and yields "--", just like blank input.
        return runCatching {
            val d: Date = parseFmt.parse(raw) ?: return@runCatching "--"
            displayFmt.format(d)
        }.getOrDefault("--")
    }
}
