/*
 * Ignores code and message and calls onResult with false and a UserVipAiHjInterestsResp built with
 * no arguments.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.UserVipAiHjInterestsResp

class VipViewModelGetUserVipRightsDetail3( val onResult: (Boolean, UserVipAiHjInterestsResp)->Unit ): (String, String) -> Unit {
    override fun invoke(code: String, message: String) {
        onResult(false, UserVipAiHjInterestsResp())
    }
}
