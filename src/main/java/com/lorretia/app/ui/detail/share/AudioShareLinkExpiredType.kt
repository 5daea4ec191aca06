package com.lorretia.app.ui.detail.share

/**
 * days is -1 only for forever; callers must check for forever before using days.
 */
enum class AudioShareLinkExpiredType(val days: Int, val description: String) {
    sevenDay(7, "有效期 7 天"),
    thirtyDays(30, "有效期 30 天"),
    ninetyDays(90, "有效期 90 天"),
    forever(-1, "永久有效");
}
