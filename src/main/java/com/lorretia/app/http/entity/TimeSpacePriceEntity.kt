/*
 * A price option whose price text toCents turns into whole cents.
 */
package com.lorretia.app.http.entity

import kotlin.math.roundToInt

data class TimeSpacePriceEntity(
    var productId: String = "",
    var dayModey: String = "",
    var badge: String = "",
    var originPrice: String = "",
    var title: String = "",
    var price: String = "",
    var saveMoney: String = "",
    var showOrder: Int = 0,
    var type: String = ""
) {
    fun toCents(): Int {
        val pricePattern = "[^\\d.]".toPattern()
        // Drops every character but digits and dots, e.g. "¥8.80" becomes "8.80", then 880; text
        // like "1.2.3" or "" gives 0.
        val priceNumber = pricePattern.matcher(price).replaceAll("")
        val value = (priceNumber.toDoubleOrNull() ?: 0.0) * 100
        return value.roundToInt()
    }
}
