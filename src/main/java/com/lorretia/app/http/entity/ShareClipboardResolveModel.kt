/*
 * Holds share details resolved from a clipboard link and derives display values from them. These
 * are the save flag, a duration label, a share time that falls back to formatting createdOn, and a
 * title naming the sharer.
 */
package com.lorretia.app.http.entity

data class ShareClipboardResolveModel(
    val recordingId: Int? = null,
    val recordingName: String? = null,
    val shareUserName: String? = null,
    val durationText: String? = null,
    val expiryText: String? = null,
    val shareTimeText: String? = null,
    val createdOn: String? = null,
    val shortCode: String? = null,
    val allowSave: Int? = null,
    val shareType: String? = null,
    val recordingNo: String? = null
) {

    /**
     * Only exactly 1 allows saving; null or any other value denies it.
     */
    val canSaveCopy: Boolean
        get() = allowSave == 1

    val displayDurationText: String
        get() = durationText.shareDurationLabelOrNull() ?: "--"

    val displayShareTime: String
        get() = shareTimeText?.trim()?.takeIf { it.isNotEmpty() }
            ?: ShareClipboardDateFormatter.displayString(createdOn)

    val displayShareTitle: String
        get() {
            // A whitespace-only name counts as absent and yields the generic title.
            val name = shareUserName?.trim().orEmpty()
            return if (name.isEmpty()) {
                "好友给你分享了文件"
            } else {
                "好友" + name + "给你分享了文件"
            }
        }
}
