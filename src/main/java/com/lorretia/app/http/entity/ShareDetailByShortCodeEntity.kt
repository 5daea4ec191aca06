/*
 * Normalises a share short-code detail response for display: the recording id, save permission and
 * duration text are each chosen from alternative fields, and toResolveModel gathers those resolved
 * values with the remaining fields into a ShareClipboardResolveModel.
 */
package com.lorretia.app.http.entity

import com.lorretia.app.ui.home.dada.HomeFormatters
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 分享短链详情。
 *
 * 时长可能来自 `durationText`，也可能来自 `originalAudioDuration / audioDuration`；
 * 展示前统一归一化成剪贴板解析模型。
 */
data class ShareDetailByShortCodeEntity(
    val shareNo: String? = null,
    val endTime: String? = null,
    val type: String? = null,
    val shareType: String? = null,
    @SerializedName("recodingId")
    val recodingId: Int? = null,
    val recordingId: Int? = null,
    val recordingNo: String? = null,
    val recordingName: String? = null,
    val durationText: String? = null,
    val originalAudioDuration: Long? = null,
    val audioDuration: Long? = null,
    val configContent: String? = null,
    val shortCode: String? = null,
    val isValid: Int? = null,
    val createdOn: String? = null,
    val allowSave: Int? = null,
    val shareUserName: String? = null
) {
    /**
     * allowSave 既可能直接返回，也可能被包在 configContent 里。
     * 这里统一归一化。
     */
    fun resolvedAllowSave(): Boolean {
        // A present allowSave wins outright, so any value but 1, such as 0 or 2, means not allowed
        // and configContent is then ignored.
        if (allowSave != null) return allowSave == 1
        val content = configContent?.trim().orEmpty()
        if (content.isEmpty()) return false
        // Malformed JSON is caught and gives false, as does an allowSave stored as a string like
        // "1" or as 1.0, since only Int and Boolean values are accepted.
        return runCatching {
            when (val raw = JSONObject(content).opt("allowSave")) {
                is Int -> raw == 1
                is Boolean -> raw
                else -> false
            }
        }.getOrDefault(false)
    }

    /**
     * 优先使用直接返回的 `durationText`。
     * 没有该字段时，再按音频时长回退到统一时长格式化工具。
     */
    fun resolvedDurationText(): String? {
        durationText.shareDurationLabelOrNull()?.let { return it }
        // The fallback happens only when originalAudioDuration is null, so original 0 with audio
        // 90 still gives seconds 0 and a null label.
        val seconds = originalAudioDuration ?: audioDuration
        return if (seconds != null && seconds > 0) {
            HomeFormatters.formatDuration(seconds)
        } else {
            null
        }
    }

    /**
     * 把短链详情字段转换成统一的剪贴板/分享解析模型。
     */
    fun toResolveModel(): ShareClipboardResolveModel {
        // A null, empty or all-space name falls back to recordingNo.
        val titleName = recordingName?.trim().orEmpty().ifEmpty { recordingNo }
        return ShareClipboardResolveModel(
            recordingId = resolvedRecordingId(),
            recordingName = titleName,
            shareUserName = shareUserName,
            durationText = resolvedDurationText(),
            createdOn = createdOn,
            shortCode = shortCode,
            allowSave = if (resolvedAllowSave()) 1 else 0,
            shareType = shareType,
            recordingNo = recordingNo
        )
    }

    fun resolvedRecordingId(): Int? = recordingId ?: recodingId
}
