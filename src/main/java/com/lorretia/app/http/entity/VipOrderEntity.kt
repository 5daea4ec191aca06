package com.lorretia.app.http.entity

/**
 * One membership order. Times stay as raw strings; state is e.g. "WAITINGEFFECT" or "EXPIRED".
 */
data class VipOrderEntity(
    var title: String = "",
    var productId: String? = null,
    var productName: String? = null,
    var state: String = "",
    var payAmount: Float = 0F,
    var remark: String? = null,
    var createdOn: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var isDd: Boolean = false,
    var isTrail: Boolean = false,
)
