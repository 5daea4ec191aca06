/*
 * Date formatting helpers, each of which formats the receiver with one fixed pattern through
 * formatDate.
 */
package com.lorretia.app.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(pattern: String): String {
    // Builds a new formatter on each call, using the default locale and time zone; for example,
    // nine-five in the evening gives 21:05 with getCurrentDate4.
    return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
}

fun Date.getCurrentDate1(): String {
    return formatDate("MM月dd日")
}

fun Date.getCurrentDate2(): String {
    return formatDate("MM-dd HH:mm")
}

fun Date.getCurrentDate3(): String {
    return formatDate("yyyyMMddHHmmss")
}

fun Date.getCurrentDate4(): String {
    return formatDate("HH:mm")
}

fun Date.getDefaultCurrentDate(): String {
    return formatDate("yyyy.MM.dd HH:mm:ss")
}

fun Date.getDefaultCurrentDate1(): String {
    return formatDate("yyyy-MM-dd HH:mm:ss")
}

fun Date.getDefaultCurrentDate2(): String {
    return formatDate("yyyy-MM-dd")
}
