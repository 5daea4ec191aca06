/*
 * Redeem success handler that ignores the response body and reports only true.
 */
package com.lorretia.app.ui.vip

internal class MemberRedeemSuccess(
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
