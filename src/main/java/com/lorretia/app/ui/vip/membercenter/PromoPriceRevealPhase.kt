package com.lorretia.app.ui.vip.membercenter

/**
 * 特惠价揭示过程所处的阶段。
 *
 * `IDLE -> RED_PACKET_VISIBLE -> ANIMATING -> REVEALED`
 */
enum class PromoPriceRevealPhase {
    IDLE,
    RED_PACKET_VISIBLE,
    ANIMATING,
    /**
     * Last phase; the listed order has no step after it.
     */
    REVEALED
}
