/*
 * For a non-null rights response, calls UserRemainingRightsRefresher.cacheToUserPrefs and then
 * onResult with true, while a null response does nothing.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.UserVipAiHjInterestsResp

class VipViewModelGetUserVipRightsDetail2( val onResult: (Boolean, UserVipAiHjInterestsResp)->Unit ): (com.lorretia.app.http.entity.UserVipAiHjInterestsResp?) -> Unit {
    override fun invoke(it: com.lorretia.app.http.entity.UserVipAiHjInterestsResp?) {
        it?.let {
            // This runs first, so onResult fires only after the cache call returns.
            com.lorretia.app.ui.vip.UserRemainingRightsRefresher.cacheToUserPrefs(it)
            onResult(true, it)
        }
    }
}
