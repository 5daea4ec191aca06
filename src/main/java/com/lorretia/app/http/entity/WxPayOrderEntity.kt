/*
 * Pairs an order number with the address used to pay it.
 */
package com.lorretia.app.http.entity

data class WxPayOrderEntity(
    var orderNo: String = "",  // 订单号
    var payUrl: String = ""    // 支付地址
)
