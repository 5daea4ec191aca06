/*
 * Payment states, each with display text; fromRawValue matches a constant's exact name,
 * case-sensitively, and returns null for any other string.
 */
package com.lorretia.app.http.entity

enum class PayStatusEnum(val desc: String) {
    waitPay("待支付"),
    paySuccess("支付成功"),
    payFail("支付失败"),
    cancelPay("未支付取消")
    ;
    companion object{
        fun fromRawValue(value:String):PayStatusEnum?{
            return PayStatusEnum.entries.find { it.name == value }
        }
    }
}
