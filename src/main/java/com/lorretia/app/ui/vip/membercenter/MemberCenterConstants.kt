/*
 * Holds fixed member center assets: six banner drawables in a set order and three remote image
 * URLs, kept as compile-time constants.
 */
package com.lorretia.app.ui.vip.membercenter

import com.lorretia.app.R

internal object MemberCenterConstants {
    /**
     * This is a val because a list can't be const, so valid indexes are 0 to 5.
     */
    val BANNER_RES = listOf(
        R.drawable.ic_banner1,
        R.drawable.ic_banner2,
        R.drawable.ic_banner3,
        R.drawable.ic_banner4,
        R.drawable.ic_banner5,
        R.drawable.ic_banner6
    )

    const val DIAMOND_ICON_URL: String =
        "https://assets.example/vip/vip_diamond.webp"

    const val VIP_RIGHTS_COMPARE_URL: String =
        "https://assets.example/vip/vip_rights_compare.png"

    const val VIP_SUCCESS_BG_URL: String =
        "https://assets.example/vip/vip_success_dialog_bg.png"
}
