/*
 * Lists where the member center was opened from, each with a raw string. fromRaw maps null, blank
 * or unknown strings to OTHER and only matches exact, case-sensitive values.
 */
package com.lorretia.app.ui.vip

/** 会员中心入口来源 */
enum class MemberCenterEntrySource(val rawValue: String) {
    MINE_PAGE("mine_page"),
    RECORD_ZX_LIMIT_NO_QUOTA("record_zx_limit_no_quota"),
    RECORD_DURATION_LIMIT("record_duration_limit"),
    RECORD_SUMMARY_LIMIT("record_summary_limit"),
    RECORD_ZX_LIMIT_HAS_QUOTA("record_zx_limit_has_quota"),
    OTHER("other");

    companion object {
        fun fromRaw(value: String?): MemberCenterEntrySource {
            if (value.isNullOrBlank()) return OTHER
            return entries.find { it.rawValue == value } ?: OTHER
        }
    }
}
