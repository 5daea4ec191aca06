/*
 * Value of one comparison cell: Check, Cross, or Text whose proHighlight defaults to false.
 */
package com.lorretia.app.ui.vip

sealed class VipBenefitCompareCellValue {
    data object Check : VipBenefitCompareCellValue()
    data object Cross : VipBenefitCompareCellValue()
    data class Text(
        val text: String,
        val proHighlight: Boolean = false
    ) : VipBenefitCompareCellValue()
}
