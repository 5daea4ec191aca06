/*
 * Trims a duration label and returns null when it is absent or only a placeholder.
 */
@file:JvmName("ShareClipboardEntitiesKt")

package com.lorretia.app.http.entity

internal fun String?.shareDurationLabelOrNull(): String? {
    val s = this?.trim().orEmpty()
    // "--" is also the placeholder that ShareClipboardDateFormatter produces.
    if (s.isEmpty() || s == "--" || s == "-") return null
    return s
}
