/*
 * Two subscription states, each with a Chinese description.
 */
package com.lorretia.app.http.entity

enum class SubscribeStateEnum(val desc: String) {
    NORMAL("正常"), EXPIRED("过期")
}
