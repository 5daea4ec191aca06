/*
 * Handles a successful invitation-code request by forwarding a non-null code; a null code invokes
 * no callback.
 */
package com.lorretia.app.ui.vip

class GetInvitationCodeSuccess(
    private val callback: (Boolean, String) -> Unit,
) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        p1?.let { callback.invoke(true, it) }
    }
}
