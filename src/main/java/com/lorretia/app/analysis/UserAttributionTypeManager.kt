/*
 * Stores the user's attribution type, fetched from the server, in preferences and derives a
 * natural-or-channel category from it. The fetch writes through applyUserAttributionType and the
 * getters read back the stored strings. onComplete runs exactly once on every path: not logged in,
 * success or failure.
 */
package com.lorretia.app.analysis

import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.UserPrefs
import kotlinx.coroutines.CoroutineScope

object UserAttributionTypeManager {


    private const val TAG = "UserAttributionType"

    private const val KEY_USER_ATTRIBUTION_TYPE = "userAttributionType"

    private const val KEY_USER_ATTRIBUTION_CATEGORY = "userAttributionCategory"

    val userAttributionType: String
        get() = PreferenceUtils.getString(KEY_USER_ATTRIBUTION_TYPE)

    val userAttributionCategory: String
        get() = PreferenceUtils.getString(KEY_USER_ATTRIBUTION_CATEGORY).takeIf { it.isNotBlank() }
            ?: "naturalUser"

    fun isChannelUser(): Boolean = userAttributionCategory == "channelUser"

    fun applyUserAttributionType(attributionType: String?) {
        // A null response or field becomes an empty string, and trimming makes " natural " count
        // as natural.
        val raw = attributionType?.trim().orEmpty()
        PreferenceUtils.putString(KEY_USER_ATTRIBUTION_TYPE, raw)
        PreferenceUtils.putString(
            KEY_USER_ATTRIBUTION_CATEGORY,
            if (raw == "natural" || raw.isEmpty()) {
                "naturalUser"
            } else {
                "channelUser"
            }
        )
    }

    fun fetchUserAttributionType(scope: CoroutineScope, onComplete: (() -> Unit)? = null) {
        // When not logged in, the stored values are left unchanged.
        if (!UserPrefs.hasLogin()) {
            onComplete?.invoke()
            return
        }
        scope.loadHttp(
            { kLoginApi.getUserAttributionType() },
            {
                applyUserAttributionType(it?.attributionType)
                LogUtils.i(
                    TAG,
                    "userAttributionType=$userAttributionType category=$userAttributionCategory"
                )
                onComplete?.invoke()
            },
            { _, _ -> onComplete?.invoke() },
            false
        )
    }
}
