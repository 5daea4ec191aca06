/*
 * Passes the entity's aiUserInvitationDependRecordRespList to onResult with true.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.UserEntity

class VipViewModelGetInvitationDepend2( val onResult: (Boolean, List<UserEntity>)->Unit ): (com.lorretia.app.http.entity.UserInvitationDependEntity?) -> Unit {
    override fun invoke(it: com.lorretia.app.http.entity.UserInvitationDependEntity?) {
        // If the entity or its list is null, onResult is not called.
        it?.let { it.aiUserInvitationDependRecordRespList?.let { onResult(true, it) } }
    }
}
