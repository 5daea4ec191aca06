/*
 * Ignores code and message and calls onResult with false and a new empty list.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.UserEntity

class VipViewModelGetInvitationDepend3( val onResult: (Boolean, List<UserEntity>)->Unit ): (String, String) -> Unit {
    override fun invoke(code: String, message: String) {
        onResult(false, arrayListOf())
    }
}
