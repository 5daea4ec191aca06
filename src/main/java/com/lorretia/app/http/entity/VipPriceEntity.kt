/*
 * Holds one VIP price option and derives from it whether it is a subscription, whether the VIP
 * page shows it, and its price in cents.
 */
package com.lorretia.app.http.entity

import java.util.regex.Pattern
import kotlin.math.roundToInt

data class VipPriceEntity(
    var productId: String = "",
    var dayModey: String = "",
    var badge: String? = "",
    var originPrice: String = "",
    var title: String = "",
    var price: String = "",
    var saveMoney: String = "",
    var showOrder: Int = 0,
    var description: String? = null,
    var type: String = "",
    var showType: String? = "",  // 显示方式
    var payMode: String? = null, // SUBSCRIBE / SINGLE
    var showBadge: Boolean = false,
    var presentTitle: String? = null,
    var priceDisplay: String? = null,
    var trialTitle: String? = null,
    var trialCount: Int = 0,
    var trialEligible: Boolean = false,
    var trialPrice: String? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var noSubscribeEntity: VipPriceEntity? = null

    val isDadaMemberCenterProduct: Boolean get() {
        return (productId ?: "").startsWith("dada.")
    }

    fun isShowInVipPage(): Boolean {
        // A null showType also counts as shown.
        return showType != "index"
    }

    val isSubscribe: Boolean get() {
        // Case-insensitive; a null or unknown payMode falls back to type being "subscribe".
        return when (payMode?.uppercase()) {
            "SUBSCRIBE" -> true
            "SINGLE" -> false
            else -> type == "subscribe"
        }
    }

    // 将费用字符串转换为分
    fun toCents(): Int {
        val regex = Pattern.compile("[^\\d.]").matcher(price ?: "")
        val cleanedPrice = regex.replaceAll("") // 移除 $ 和任何非数字/点号字符
        // Example: "$12.99" becomes "12.99", so 1299; unparsable text like "1.2.3" gives 0.
        return ((cleanedPrice.toDoubleOrNull() ?: 0.0) * 100).roundToInt()
    }
}
