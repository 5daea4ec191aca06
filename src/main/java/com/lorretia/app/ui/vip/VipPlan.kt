/*
 * Holds one VIP plan's quotas and display texts, and gives whole-unit views of its byte and
 * millisecond quotas.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.utils.TextStyler

data class VipPlan(
    val type: String,
    val space: Long,
    val timeMs: Long,
    val spaceDesc: String,
    val spaceDescStyle: List<TextStyler.TextRangeStyle>,
    val timeMsDesc: String,
    val timeMsDescStyle: List<TextStyler.TextRangeStyle>,
    val expiredTime: String,
    val expiredTimeShow: Boolean,
    val discount: String
) {
    /**
     * Integer division truncates: 50 GiB in bytes gives 50, and 1.5 GiB gives 1.
     */
    val spaceGB: Int get() = (space / (1024 * 1024 * 1024)).toInt()
    val timeHours: Int get() = (timeMs / (1000 * 60 * 60)).toInt()
}
