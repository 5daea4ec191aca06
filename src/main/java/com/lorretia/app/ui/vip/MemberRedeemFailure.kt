/*
 * Redeem failure handler that drops the code and message and reports false.
 */
package com.lorretia.app.ui.vip

internal class MemberRedeemFailure(
    private val callback: (Boolean) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false)
    }
}
