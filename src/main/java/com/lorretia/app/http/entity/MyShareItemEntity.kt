/*
 * Models one shared recording and derives its share link, formatted share time and validity label.
 */
package com.lorretia.app.http.entity


data class MyShareItemEntity(
    val id: Int? = null,
    val recordingName: String? = null,
    val shortCode: String? = null,
    val createdOn: String? = null,
    val endTime: String? = null,
    val type: String? = null,
    val expired: Boolean? = null,
) {
    val shareUrl: String?
        get() = shortCode?.takeUnless { it.isBlank() }?.let { "${com.lorretia.app.shareUrl}p=${it}" }

    val displayShareTime: String?
        get() = MyShareDateFormatter.displayString(createdOn)

    val displayExpiryText: String
        get() {
            // Only an explicit true counts as expired; null or false fall through to the
            // type-based label, and any unknown type gets the generic label.
            if (expired == true) return "已过期"
            return when (type) {
                "sevenDay" -> "7天有效"
                "thirtyDays" -> "30天有效"
                "ninetyDays" -> "90天有效"
                "forever" -> "永久有效"
                else -> "有效"
            }
        }
}
