/*
 * Holds one subscription agreement record; string defaults keep missing fields non-null, apart
 * from the nullable cancel time.
 */
package com.lorretia.app.http.entity

/**
 * isActive is true only when status is exactly "NORMAL", with case counted.
 */
data class AliSubscribeRecordEntity(
    var id: Long = 0,
    var productId: String = "",
    var productName: String = "",
    var externalAgreementNo: String = "",
    var status: String = "",
    var statusName: String = "",
    var openTime: String = "",
    var nextPayTime: String = "",
    var cancelSubscribeTime: String? = null,
    var payChannel: String = "",
) {
    /**
     * 判断签约是否有效
     */
    fun isActive(): Boolean = status == "NORMAL"
}
