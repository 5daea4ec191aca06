/*
 * Each failure kind of a QR login confirmation carries its user-facing message, and fromServer
 * turns a server code and message into a kind.
 */
package com.lorretia.app.ui.scan

sealed class ScanQrLoginError {
    abstract val message: String

    data object InvalidPayload : ScanQrLoginError() {
        override val message: String = "无效二维码，仅支持登录网页版"
    }

    data object Expired : ScanQrLoginError() {
        override val message: String = "二维码已过期，请刷新重试"
    }

    data object Network : ScanQrLoginError() {
        override val message: String = "网络异常，请重试"
    }

    data object StatusError : ScanQrLoginError() {
        override val message: String = "二维码状态异常，请刷新重试"
    }

    data class Unknown(val serverMessage: String?) : ScanQrLoginError() {
        override val message: String =
            serverMessage?.takeIf { it.isNotBlank() } ?: "登录失败，请重试"
    }

    companion object {
        /**
         * Codes match case-insensitively, so "qr_login_expired" gives Expired; any other code
         * gives Unknown, and a blank message there falls back to the default text.
         */
        fun fromServer(code: String, message: String): ScanQrLoginError =
            when (code.uppercase()) {
                "QR_LOGIN_EXPIRED" -> Expired
                "QR_LOGIN_STATUS_ERROR" -> StatusError
                else -> Unknown(message.ifBlank { null })
            }
    }
}
