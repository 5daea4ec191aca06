/*
 * Callback that opens InviteActivity from the MineFragment's hosting activity, without a login
 * check.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.ui.invite.InviteActivity

internal class OpenInviteAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        InviteActivity.open(fragment.requireActivity())
    }
}
