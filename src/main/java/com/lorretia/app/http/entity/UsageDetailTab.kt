package com.lorretia.app.http.entity

/**
 * The two usage-detail lists; rawValue is what the server takes as "tab".
 */
enum class UsageDetailTab(val rawValue: String) {
    DURATION("duration"),
    SPACE("space"),
}
