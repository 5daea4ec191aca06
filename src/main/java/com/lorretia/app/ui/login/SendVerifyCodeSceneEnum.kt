/*
 * Lists the scenes for sending a verification code; only login exists.
 */
package com.lorretia.app.ui.login

enum class SendVerifyCodeSceneEnum {
    // 登录
    LOGIN
}
