/*
 * One comparison row: a title plus free, standard and professional cell values.
 */
package com.lorretia.app.ui.vip

data class VipBenefitCompareRow(
    val title: String,
    val free: VipBenefitCompareCellValue,
    val standard: VipBenefitCompareCellValue,
    val professional: VipBenefitCompareCellValue
)
