/*
 * Decides which passcode card style to show, starting with a fetch of the user's attribution type.
 * Natural users get NaturalUser at once. Channel users go on to a grant-time-rights request, and
 * its success or error result is mapped to NewlyGranted or AlreadyGranted. Outcomes that confirm a
 * grant or an earlier claim refresh the remaining rights before onStyle is called.
 */
package com.lorretia.app.analysis

import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.vip.UserRemainingRightsRefresher
import com.lorretia.app.utils.LogUtils
import kotlinx.coroutines.CoroutineScope

/** 增长激励权益领取（钥匙卡、通道用户赠送时长等）。 */
object GrowthRightsManager {

    private const val TAG = "GrowthRightsManager"

    /** 赠送时长接口：已领取。 */
    private const val CODE_GRANT_TIME_RIGHTS_ALREADY_CLAIMED = "1000_0001"

    /**
     * 钥匙卡：渠道用户调用赠送时长接口并解析样式；自然用户直接 [PasscodeCardStyle.NaturalUser]。
     */
    fun resolvePasscodeCardStyle(scope: CoroutineScope, onStyle: (PasscodeCardStyle) -> Unit) {
        // The check below runs inside the fetch callback, so isChannelUser reads the attribution
        // type after it has been loaded.
        UserAttributionTypeManager.fetchUserAttributionType(scope) {
            if (!UserAttributionTypeManager.isChannelUser()) {
                onStyle(PasscodeCardStyle.NaturalUser)
                return@fetchUserAttributionType
            }
            grantChannelTimeRights(scope, onStyle)
        }
    }

    enum class PasscodeCardStyle {
        NaturalUser,
        AlreadyGranted,
        NewlyGranted,
    }

    private fun grantChannelTimeRights(
        scope: CoroutineScope,
        onStyle: (PasscodeCardStyle) -> Unit,
    ) {
        loadHttp(
            scope,
            { kLoginApi.grantTimeRights() },
            { entity ->
                if (entity != null && entity.grantedDurationMs > 0L) {
                    LogUtils.i(
                        TAG,
                        "grantTimeRights grantedDurationMs=${entity.grantedDurationMs}",
                    )
                    UserRemainingRightsRefresher.refresh()
                    onStyle(PasscodeCardStyle.NewlyGranted)
                } else if (entity != null) {
                    LogUtils.i(
                        TAG,
                        "grantTimeRights already granted grantedDurationMs=${entity.grantedDurationMs}",
                    )
                    UserRemainingRightsRefresher.refresh()
                    onStyle(PasscodeCardStyle.AlreadyGranted)
                } else {
                    // A null entity still yields NewlyGranted, and the remaining rights are not
                    // refreshed.
                    onStyle(PasscodeCardStyle.NewlyGranted)
                }
            },
            { code, msg ->
                if (isGrantTimeRightsAlreadyClaimed(code, msg)) {
                    LogUtils.i(TAG, "grantTimeRights already claimed: $code $msg")
                    UserRemainingRightsRefresher.refresh()
                    onStyle(PasscodeCardStyle.AlreadyGranted)
                } else {
                    LogUtils.w(TAG, "grantTimeRights failed: $code $msg")
                    onStyle(PasscodeCardStyle.NewlyGranted)
                }
            },
            false
        )
    }

    /**
     * Either the exact code or message text containing 已领取 counts, so a claimed response that
     * carries another code still matches.
     */
    private fun isGrantTimeRightsAlreadyClaimed(code: String, msg: String): Boolean {
        if (code == CODE_GRANT_TIME_RIGHTS_ALREADY_CLAIMED) return true
        return msg.contains("已领取")
    }
}
