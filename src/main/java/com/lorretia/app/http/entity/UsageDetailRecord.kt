/*
 * Describes one usage-detail list entry whose fields may all be null, and derives display values
 * from them: a subtitle label for each tab, a list title, a navigation type key and an icon
 * resource. listIconRes passes navigationHjType and hjTypeName to iconResFor, so both icon lookups
 * share the same keys.
 */
package com.lorretia.app.http.entity

import com.lorretia.app.R

data class UsageDetailRecord(
    val activityType: String? = null,
    val activityTypeName: String? = null,
    val hjType: String? = null,
    val hjTypeName: String? = null,
    val title: String? = null,
    val amountDisplay: String? = null,
    val jumpAvailable: Boolean? = null,
    val unavailableTip: String? = null,
    val recordingId: Int? = null,
) {
    /**
     * A null amountDisplay shows as an empty value after the label.
     */
    fun amountSubtitle(tab: UsageDetailTab): String {
        val display = amountDisplay.orEmpty()
        return when (tab) {
            UsageDetailTab.DURATION -> "转写时长：$display"
            UsageDetailTab.SPACE -> "储存空间：$display"
        }
    }

    /**
     * Blank names are skipped, so hjTypeName "  " with a null activityTypeName falls through to
     * title, then to the fixed default.
     */
    val listTitle: String
        get() = listOf(hjTypeName, activityTypeName, title)
            .firstNotNullOfOrNull { it?.trim()?.takeIf(String::isNotEmpty) }
            ?: "录音文件"

    /**
     * A non-blank hjType wins even when activityType is set; unknown activityType codes give null.
     */
    val navigationHjType: String?
        get() = hjType?.trim()?.takeIf { it.isNotEmpty() }
            ?: when (activityType?.trim()) {
                "REAL_TIME" -> "realTime"
                "IMPORT_MEDIA" -> "import"
                "SHARE_LINK" -> "shareLink"
                "SHARE_SAVE", "FILE" -> "shared"
                else -> null
            }

    fun listIconRes(): Int = iconResFor(navigationHjType, hjTypeName)

    companion object {
        fun iconResFor(hjType: String?, hjTypeName: String? = null): Int {
            return when (hjType?.trim()?.takeIf { it.isNotEmpty() }) {
                "realTime" -> R.drawable.ic_usage_detail_real_time
                "import", "importVideo" -> R.drawable.ic_usage_detail_import
                "shared" -> R.drawable.ic_usage_detail_shared
                "shareLink" -> R.drawable.ic_usage_detail_share_link
                // Reached when the key is null or blank; unmatched names get the real-time icon.
                null -> when (hjTypeName?.trim()) {
                    "导入音/视频" -> R.drawable.ic_usage_detail_import
                    "共享文件" -> R.drawable.ic_usage_detail_shared
                    "链接转文字" -> R.drawable.ic_usage_detail_share_link
                    else -> R.drawable.ic_usage_detail_real_time
                }
                // Unknown type keys fall back to the display name
                else -> iconResFor(null, hjTypeName)
            }
        }
    }
}
