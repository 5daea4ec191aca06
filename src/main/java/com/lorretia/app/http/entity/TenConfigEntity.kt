/*
 * Holds an app id and two credential strings; getters pass the credentials through decodeBase64 on
 * each call and return 0 or empty when null.
 */
package com.lorretia.app.http.entity

import com.lorretia.app.decodeBase64

data class TenConfigEntity(

    private val APP_ID: Int? = 0,

    private val SECRET_ID: String? = "",

    private val SECRET_KEY: String? = ""
) {

    fun getAppId(): Int = APP_ID ?: 0
    fun getSecretId(): String = SECRET_ID?.let { decodeBase64(it) } ?: ""

    fun getSecretKey(): String = SECRET_KEY?.let { decodeBase64(it) } ?: ""
}
