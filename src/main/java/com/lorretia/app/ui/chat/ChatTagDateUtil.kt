/*
 * Formats chat tag times to the minute with fixed Chinese-locale patterns, in the device's default
 * time zone.
 */
package com.lorretia.app.ui.chat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** 截止/时间：显示到「分钟」。 */
internal object ChatTagDateUtil {
    private val timeFmt = SimpleDateFormat("HH:mm", Locale.CHINA)
    private val deadlineFmt = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
    private val deadlineYearFmt = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)

    fun deadline(millis: Long): String {
        val c = Calendar.getInstance().also { it.timeInMillis = millis }
        val y = Calendar.getInstance().get(Calendar.YEAR)
        // The year appears only when it differs from the current year, so a time this year prints
        // as 03月05日 14:30 and the same time last year gets a yyyy年 prefix.
        return if (c.get(Calendar.YEAR) == y) {
            deadlineFmt.format(Date(millis))
        } else {
            deadlineYearFmt.format(Date(millis))
        }
    }

    fun isToday(millis: Long): Boolean {
        val a = Calendar.getInstance().also { it.timeInMillis = millis }
        val b = Calendar.getInstance()
        // This compares calendar year and day of year, so 23:59 yesterday and 00:01 today count as
        // different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    fun timeRange(startMillis: Long?, endMillis: Long?): String {
        // If either end is missing, this returns an empty string rather than half a range.
        if (startMillis == null || endMillis == null) return ""
        return "${timeFmt.format(Date(startMillis))} - ${timeFmt.format(Date(endMillis))}"
    }
}
