/*
 * Pairs an order number with its payment status as plain text.
 */
package com.lorretia.app.http.entity

data class WxPayQryEntity(
    var orderNo: String = "",  // 订单号
    var payStatus: String = ""
)
