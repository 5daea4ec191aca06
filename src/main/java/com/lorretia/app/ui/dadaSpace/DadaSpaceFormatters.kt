/*
 * Turns nullable meeting statistics into display strings; a null count becomes 0, and the duration
 * and latest time fall back to `--`.
 */
package com.lorretia.app.ui.dadaSpace

import java.util.Locale

/** 文案格式化（缺省展示 `--`）。 */
object DadaSpaceFormatters {

    fun formatMeetingCount(totalTimes: Int?): String = (totalTimes ?: 0).toString()

    fun formatMeetingDurationHours(totalDurationMinutes: Int?): String {
        val minutes = totalDurationMinutes ?: return "--"
        if (minutes < 0) return "--"
        // Minutes become hours with one decimal under Locale.US, so 90 gives "1.5" with a dot in
        // any device locale.
        val hours = minutes / 60.0
        return String.format(Locale.US, "%.1f", hours)
    }

    fun formatLatestMeetingTime(latestTime: String?): String {
        val t = latestTime?.takeIf { it.isNotBlank() }
        return t ?: "--"
    }
}
