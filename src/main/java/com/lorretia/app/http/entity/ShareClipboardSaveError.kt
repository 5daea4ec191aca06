/*
 * Turns the error code and message from a failed share save into one case of a sealed error type,
 * and then into text for display. fromServer picks the case, and any blank message is stored as
 * null. displayMessage shows the server message when there is one, or else a fixed default text
 * for that case.
 */
package com.lorretia.app.http.entity

/**
 * 保存分享内容失败时的业务错误，由服务端错误码解析得到。
 */
sealed class ShareClipboardSaveError {

    /** 分享链接已过期 / 失效（Expired） */
    data class Expired(val message: String?) : ShareClipboardSaveError()

    /** 分享方未允许保存（NotAllowed） */
    data class NotAllowed(val message: String?) : ShareClipboardSaveError()

    /** 云端存储空间不足（SpaceNotEnough） */
    data class SpaceNotEnough(val message: String?) : ShareClipboardSaveError()

    /** 原会议文件不存在或已被删除（FileNotFound） */
    data class FileNotFound(val message: String?) : ShareClipboardSaveError()

    /** 不能保存自己分享的文件（SelfFile） */
    data class SelfFile(val message: String?) : ShareClipboardSaveError()

    /** 转写时长不足（DurationNotEnough） */
    data class DurationNotEnough(val message: String?) : ShareClipboardSaveError()

    /** 网络/请求异常（code == -1） */
    object Network : ShareClipboardSaveError()

    /** 其他业务错误 */
    data class Unknown(val message: String?) : ShareClipboardSaveError()

    companion object {
        /**
         * The code is upper-cased before matching, so letter case does not matter. For example,
         * "share_save_expired" with a message of "  " yields Expired(null).
         */
        fun fromServer(code: String, message: String): ShareClipboardSaveError =
            when (code.uppercase()) {
                "SHARE_SAVE_EXPIRED" -> Expired(message.ifBlank { null })
                "SHARE_SAVE_NOT_ALLOWED" -> NotAllowed(message.ifBlank { null })
                "SHARE_SAVE_SPACE_NOT_ENOUGH" -> SpaceNotEnough(message.ifBlank { null })
                "SHARE_SAVE_FILE_NOT_FOUND" -> FileNotFound(message.ifBlank { null })
                "SHARE_SAVE_SELF_FILE" -> SelfFile(message.ifBlank { null })
                "SHARE_SAVE_DURATION_NOT_ENOUGH" -> DurationNotEnough(message.ifBlank { null })
                else -> when {
                    // "-1" is checked only after no known code matches, and any server message is
                    // dropped.
                    code == "-1" -> Network
                    else -> Unknown(message.ifBlank { null })
                }
            }
    }

    /**
     * This is computed again on each read.
     */
    val displayMessage: String
        get() = when (this) {
            is Expired -> message ?: "该分享链接已失效，请联系分享者重新分享"
            is NotAllowed -> message ?: "分享方未开启允许保存"
            is SpaceNotEnough -> message ?: "云端存储空间不足"
            is FileNotFound -> message ?: "原会议文件不存在或已被删除"
            is SelfFile -> message ?: "不能保存自己分享的文件"
            is DurationNotEnough -> message ?: "转写时长不足"
            // Network is an object, so this branch matches it by equality and it always shows the
            // same text.
            Network -> "请检查网络后重试"
            is Unknown -> message ?: "保存失败"
        }
}
