/*
 * Callback that sends the request to open InviteActivity through LoginActionInterceptor's login
 * check, with the open call as the block to run.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.login.LoginActionInterceptor

internal class LoginThenInviteAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        LoginActionInterceptor.executeWithLoginCheck(fragment.requireActivity()) {
            InviteActivity.open(fragment.requireActivity())
        }
    }
}
