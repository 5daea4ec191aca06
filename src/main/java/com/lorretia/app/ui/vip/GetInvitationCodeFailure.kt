/*
 * Handles a failed invitation-code request by reporting false with a blank code, ignoring both
 * error strings.
 */
package com.lorretia.app.ui.vip

class GetInvitationCodeFailure(
    private val callback: (Boolean, String) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        callback(false, "")
    }
}
