/*
 * Describes why resolving a clipboard share link failed, turning server error codes into a closed
 * set of cases. fromServer picks the case once, then displayTitle and displayMessage read it,
 * using fixed fallback text whenever the carried message is null. usesOpenAppEntry marks only the
 * expired and file-deleted cases.
 */
package com.lorretia.app.http.entity

import java.util.Locale

sealed class ShareClipboardResolveError {

    data class Invalid(val message: String?) : ShareClipboardResolveError()
    data class Expired(val message: String?) : ShareClipboardResolveError()
    data class FileDeleted(val message: String?) : ShareClipboardResolveError()

    object Network : ShareClipboardResolveError()

    val usesOpenAppEntry: Boolean
        get() = this is Expired || this is FileDeleted

    val displayTitle: String
        get() = when (this) {
            is Expired -> "分享已过期"
            is FileDeleted -> "文件不可查看"
            is Invalid -> "无法打开分享"
            Network -> "网络异常"
        }

    val displayMessage: String
        get() = when (this) {
            is Expired -> message ?: "该链接因过了有效期导致不可查看"
            is FileDeleted -> message ?: "分享人删除了该文件导致不可查看"
            is Invalid -> message ?: "链接无效或已损坏，请确认后重试"
            Network -> "请检查网络后重试"
        }

    companion object {

        /**
         * Exact codes are checked before substrings, so "SHARE_EXPIRED" gets fixed text while
         * "LINK_EXPIRE" keeps the server message (null if blank). Any other code containing
         * DELETED, and any unknown code, becomes Invalid. Locale.ROOT keeps uppercasing
         * independent of the device locale.
         */
        fun fromServer(code: String, message: String): ShareClipboardResolveError {
            val normalized = code.uppercase(Locale.ROOT)
            return when {
                normalized == "SHARE_EXPIRED" ->
                    Expired("该链接因过了有效期导致不可查看")

                normalized == "SHARE_FILE_DELETED" ->
                    FileDeleted("分享人删除了该文件导致不可查看")

                normalized.contains("EXPIRE") ->
                    Expired(message.takeIf { it.isNotBlank() })

                normalized.contains("NOT_FOUND") ||
                    normalized.contains("INVALID") ||
                    normalized.contains("DELETED") ->
                    Invalid(message.takeIf { it.isNotBlank() })

                else -> Invalid(message.takeIf { it.isNotBlank() })
            }
        }
    }
}
