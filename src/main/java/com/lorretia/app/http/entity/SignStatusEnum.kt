/*
 * Sign statuses with display text, where fromRawValue matches the exact constant name.
 */
package com.lorretia.app.http.entity

/// 签约状态
enum class SignStatusEnum(val desc: String) {
    WAITSIGN("等待签约"),
    NORMAL("正常"),
    UNSIGN("解约");

    companion object {
        /**
         * The match is case-sensitive, and unknown values return null.
         */
        fun fromRawValue(value: String): SignStatusEnum? {
            return SignStatusEnum.entries.find { it.name == value }
        }
    }
}
