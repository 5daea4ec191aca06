/*
 * Fetches the user's subscription and interests details from the login API and stores them on the
 * saved user record. refresh runs the fetch on a shared IO scope and can report success back on
 * the main thread.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.http.entity.UserVipAiHjInterestsResp
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UserRemainingRightsRefresher {
    private const val TAG = "UserRightsRefresh"
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later refreshes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun cacheToUserPrefs(resp: UserVipAiHjInterestsResp) {
        // Does nothing when no user is saved, so the response is discarded.
        UserPrefs.getUser()?.let { user ->
            user.aiHjInterestsResp = resp
            UserPrefs.saveUser(user)
        }
    }

    /**
     * Returns true only for code "0" with non-null data. Any exception is logged and reported as
     * false.
     */
    suspend fun fetchAndCache(): Boolean {
        return try {
            val response = kLoginApi.userSubscribeDetail(emptyMap())
            val data = response.data as UserVipAiHjInterestsResp?
            if (response.code != "0" || data == null) {
                LogUtils.w(TAG, "user/detail failed code=${response.code}")
                return false
            }
            cacheToUserPrefs(data)
            LogUtils.i(TAG, "user/detail refreshed remainingMs=${data.remainingDuration}")
            true
        } catch (e: Exception) {
            LogUtils.w(TAG, "user/detail error: ${e.message}")
            false
        }
    }

    fun refresh(onComplete: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val success = fetchAndCache()
            // The callback is switched to the main thread, so it can touch UI.
            if (onComplete != null) {
                withContext(Dispatchers.Main) {
                    onComplete(success)
                }
            }
        }
    }
}
