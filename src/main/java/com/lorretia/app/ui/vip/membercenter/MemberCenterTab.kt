/*
 * Lists the three member center tabs, each with a position index, a title string and an icon, and
 * maps an index back to its tab.
 */
package com.lorretia.app.ui.vip.membercenter

import com.lorretia.app.R

enum class MemberCenterTab(
    val index: Int,
    val titleRes: Int,
    val iconRes: Int
) {
    STANDARD(
        0,
        R.string.member_center_tab_standard,
        R.drawable.ic_member_center_tab_standard
    ),
    PROFESSIONAL(
        1,
        R.string.member_center_tab_professional,
        R.drawable.ic_member_center_tab_pro
    ),
    USAGE_PACK(
        2,
        R.string.member_center_tab_usage_pack,
        R.drawable.ic_member_center_tab_usage_pack
    );

    companion object {
        /**
         * Unknown indices, such as -1 or 3, fall back to STANDARD.
         */
        fun fromIndex(index: Int): MemberCenterTab = entries.firstOrNull { it.index == index } ?: STANDARD
    }
}
