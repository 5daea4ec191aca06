/*
 * Formats durations and byte sizes into display strings: clock-style text from seconds or
 * milliseconds, rounded unit text, and Chinese unit labels. The clock variants split the value
 * into hours, minutes and seconds with TimeUnit. The millisecond variants clamp negative input to
 * zero first; the second-based ones use the value as given. Sizes and long durations pass through
 * a private rounding helper that keeps one decimal and drops a trailing ".0".
 */
package com.lorretia.app.ext

import android.annotation.SuppressLint
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 秒数转数字时钟字符串（mm:ss）
 * 例如：66秒 -> "01:06"
 */

@SuppressLint("DefaultLocale")
fun Int.secondFormatTime(): String {
    val hours = TimeUnit.SECONDS.toHours(this.toLong())
    val minutes = TimeUnit.SECONDS.toMinutes(this.toLong()) % 60
    val seconds = this % 60

    // Hours appear only from 3600 s upward: 3725 gives "01:02:05", while 125 gives "02:05".
    return if (hours > 0) {
        "%02d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%02d:%02d".format(minutes, seconds)
    }
}

/**
 * 秒数转数字时钟字符串（hh:mm:ss）
 * 例如：66秒 -> "00:01:06"
 */

@SuppressLint("DefaultLocale")
fun Int.secondFormatFullTime(): String {
    val hours = TimeUnit.SECONDS.toHours(this.toLong())
    val minutes = TimeUnit.SECONDS.toMinutes(this.toLong())
    val minutesPart = minutes % 60
    val seconds = this % 60

    // Hours are not wrapped at 24 and widen past two digits: 360000 s gives "100:00:00".
    return "%02d:%02d:%02d".format(hours, minutesPart, seconds)
}

/**
 * 存储空间格式化工具
 * 例如：1073741824（1GB） -> "1 GB"
 */

fun Long.formatStorageSpace(): String {
    // Binary steps, so 1 KB is 1024 bytes.
    val gb = 1024L * 1024L * 1024L
    val mb = 1024L * 1024L
    val kb = 1024L
    return when {
        // The largest unit the value reaches is used; only the GB branch caps large values at
        // "999+ GB".
        this >= gb -> {
            val value = this / gb.toDouble()
            formatRounded(value, " GB", limitClamp = true)
        }

        this >= mb -> {
            val value = this / mb.toDouble()
            formatRounded(value, " MB")
        }

        this >= kb -> {
            val value = this / kb.toDouble()
            formatRounded(value, " KB")
        }

        else -> "$this B"
    }
}

private fun formatRounded(value: Double, unit: String, limitClamp: Boolean = false): String {
    val reserveOne = String.format(Locale.US, "%.1f", value).toDouble()
    val intPart = reserveOne.toInt()
    // The cap tests the rounded value, so 999.96 GB rounds to 1000.0 and shows "999+ GB".
    if (limitClamp && reserveOne > 999) {
        return "999+$unit"
    }
    // 判断是否为整数
    return if (reserveOne == intPart.toDouble()) {
        // 整数：不保留小数
        "$intPart$unit"
    } else {
        // 小数：保留一位小数，去掉末尾的".0"
        "$reserveOne$unit".replace(".0$unit", unit)
    }
}

/**
 * 毫秒数转时长字符串（秒/分钟/小时）
 * 例如：66000 -> "1.1 分钟"
 */
@SuppressLint("DefaultLocale")
fun Long.millisecondFormatDuration(): String {
    // Division as Double keeps the fraction: 66000 gives 66.0 s and then "1.1 分钟". Below 60 s the
    // seconds are truncated, so 59900 gives "59 秒".
    val totalSeconds = this / 1000.0
    return when {
        // Hours and minutes go through formatRoundedTime, which caps anything that rounds above
        // 999.
        totalSeconds >= 3600 -> formatRoundedTime(totalSeconds / 3600, " 小时")
        totalSeconds >= 60 -> formatRoundedTime(totalSeconds / 60, " 分钟")
        else -> "${totalSeconds.toInt()} 秒"
    }
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatFullTime(): String {
    // Clamping to zero keeps every field non-negative, so no minus signs appear.
    val timeMs = if (this < 0) 0L else this
    val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % 60
    return "%02d:%02d:%02d".format(hours, minutes, seconds)
}

@SuppressLint("DefaultLocale")
fun Int.millisecondFormatTime(): String {
    val timeMs = if (this < 0) 0 else this
    val hours = TimeUnit.MILLISECONDS.toHours(timeMs.toLong())
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs.toLong()) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs.toLong()) % 60
    // Int input limits this to about 596 hours, since Int.MAX_VALUE milliseconds is about 596.5
    // hours.
    return if (hours > 0) {
        "%02d:%02d:%02d".format(hours, minutes, seconds) // h:mm:ss
    } else {
        "%02d:%02d".format(minutes, seconds) // mm:ss
    }
}

@SuppressLint("DefaultLocale")
fun Int.millisecondFormatTimeDefault(): String {
    val timeMs = if (this < 0) 0 else this
    val hours = TimeUnit.MILLISECONDS.toHours(timeMs.toLong())
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs.toLong()) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs.toLong()) % 60
    return "%02d:%02d:%02d".format(hours, minutes, seconds) // h:mm:ss
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatTimeDefault(): String {
    val timeMs = if (this < 0) 0L else this
    val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % 60
    return "%02d:%02d:%02d".format(hours, minutes, seconds) // h:mm:ss
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatTime(): String {
    val timeMs = if (this < 0) 0L else this
    val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % 60
    return if (hours > 0) {
        "%02d:%02d:%02d".format(hours, minutes, seconds) // h:mm:ss
    } else {
        "%02d:%02d".format(minutes, seconds) // mm:ss
    }
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatTimeCN(): String {
    val timeMs = if (this < 0) 0L else this
    // Totals under 60 s print seconds only, zero-padded: 5000 gives "05秒", 65000 gives "01分05秒",
    // and 3661000 gives "01时01分01秒".
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMs)

    // 当没有分钟时，只显示秒
    if (totalSeconds < 60) {
        return "%02d秒".format(totalSeconds)
    }

    val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % 60
    val seconds = totalSeconds % 60

    return if (hours > 0) {
        "%02d时%02d分%02d秒".format(hours, minutes, seconds)
    } else {
        "%02d分%02d秒".format(minutes, seconds)
    }
}

@SuppressLint("DefaultLocale")
fun Int.millisecondFormatTimeCN(): String {
    val timeMs = if (this < 0) 0 else this
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMs.toLong())

    // 当没有分钟时，只显示秒
    if (totalSeconds < 60) {
        return "%02d秒".format(totalSeconds)
    }

    val hours = TimeUnit.MILLISECONDS.toHours(timeMs.toLong())
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs.toLong()) % 60
    val seconds = totalSeconds % 60

    return if (hours > 0) {
        "%02d时%02d分%02d秒".format(hours, minutes, seconds)
    } else {
        "%02d分%02d秒".format(minutes, seconds)
    }
}

private fun formatRoundedTime(v: Double, unit: String): String {
    // For example, 5400000 ms is 5400 s, or 1.5 hours, which gives "1.5 小时".
    val r1 = "%.1f".format(Locale.US, v).toDouble() // 先计算，再保留一位
    val i = r1.toInt()
    return when {
        // The cap tests the rounded value, so exactly 999.0 still prints "999" and 999.96 prints
        // "999+".
        r1 > 999 -> "999+$unit"
        r1 == i.toDouble() -> "$i$unit" // 整数不显示 .0
        else -> {
            // 去掉结尾的 .0
            "$r1$unit".replace(".0$unit", unit)
        }
    }
}
