/*
 * Immutable model for one benefit-table row: icon, label, value, stripe and badge flags.
 */
package com.lorretia.app.ui.vip.membercenter

internal data class MemberCenterBenefitRow(
    val iconRes: Int,
    val title: String,
    val value: String,
    val usesAltBackground: Boolean,
    val showsUpBadge: Boolean = false
)
