/*
 * Lists the callers a payment flow can be started from.
 */
package com.lorretia.app.ui.vip

enum class PaySource {
    // 调用源
    index,
    person,
}
