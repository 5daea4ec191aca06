package com.lorretia.app.http.entity

/** 修改手机号响应。 */
data class ModifyPhoneResultEntity(
    var token: String = "",
    var userKey: String = "",
)
