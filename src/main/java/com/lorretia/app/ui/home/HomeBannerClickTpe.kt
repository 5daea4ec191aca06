/*
 * Enumerates the two click types a home banner can carry.
 */
package com.lorretia.app.ui.home

enum class HomeBannerClickTpe {
    VIP,
    INVITE
}
