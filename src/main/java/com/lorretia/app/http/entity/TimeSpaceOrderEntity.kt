/*
 * One order record; all fields have defaults, and times are strings.
 */
package com.lorretia.app.http.entity

data class TimeSpaceOrderEntity(
    var productName: String = "",
    var payAmount: Float = 0F,
    var createdOn: String = "",
    var startTime: String = "",
    var endTime: String = "",

    )
