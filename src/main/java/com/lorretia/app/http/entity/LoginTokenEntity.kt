/*
 * isNewRegisterUser is true only when newRegister is exactly 1, so 0 or 2 give false.
 */
package com.lorretia.app.http.entity

/**
 * 登录接口返回的载荷。[newRegister] 为 1 表示新注册用户。
 */
data class LoginTokenEntity(
    val token: String = "",
    val newRegister: Int = 0
) {
    fun isNewRegisterUser(): Boolean = newRegister == 1
}
