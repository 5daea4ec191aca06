package com.lorretia.app.ui.checkin

/**
 * 弹窗展示位置
 */
enum class CheckInPopPosition {
    /**
     * 右上角
     */
    TOP_RIGHT,

    /**
     * 左下角
     */
    BOTTOM_LEFT,

    /**
     * 中间下侧
     */
    BOTTOM_CENTER
}
