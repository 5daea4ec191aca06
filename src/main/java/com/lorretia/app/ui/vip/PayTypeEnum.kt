/*
 * Payment channels that the pay dialog can select and report.
 */
package com.lorretia.app.ui.vip

enum class PayTypeEnum {
    Wechat,
    AliPay,
}
