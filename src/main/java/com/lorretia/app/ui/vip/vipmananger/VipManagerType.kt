/*
 * Three VIP order states whose names the wait-effect adapter matches as strings.
 */
package com.lorretia.app.ui.vip.vipmananger

enum class VipManagerType {
    INGEFFECT,
    WAITINGEFFECT,
    EXPIRED
}
