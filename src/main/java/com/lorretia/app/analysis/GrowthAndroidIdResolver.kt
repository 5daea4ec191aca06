/*
 * Reads Settings.Secure.ANDROID_ID, rejects empty or invalid values, and caches a valid one in
 * preferences. It exposes the value raw or as MD5 hex for reporting, falling back to DEVICE_ID.
 * Every read path is gated on privacy consent, although a cached value is returned before the
 * consent check. Collection can run in the background through collectIfNeeded, or synchronously
 * whenever a caller needs the value and nothing is cached. A persisted "attempted" flag stops
 * further background collection once any attempt has finished.
 */
package com.lorretia.app.analysis

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.lorretia.app.App
import com.lorretia.app.DEVICE_ID
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.Locale

object GrowthAndroidIdResolver {

    private const val TAG = "GrowthAndroidIdResolver"
    private const val CACHE_KEY = "growth_android_id"
    private const val ATTEMPTED_KEY = "growth_android_id_attempted"
    private const val INVALID_ANDROID_ID = "9774d56d682e549c"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var isCollecting = false

    fun prefetch() {
        if (!isAgreePrivacy()) return
        // Once the attempted flag is stored, background collection never runs again, even across
        // restarts and even if the result was empty.
        if (hasAttemptedCollect()) return
        if (isCollecting) return
        collectIfNeeded()
    }

    fun collectIfNeeded() {
        if (!isAgreePrivacy()) return
        if (hasAttemptedCollect() || isCollecting) return
        isCollecting = true
        scope.launch {
            try {
                cacheAndroidId(readAndroidId(App.instance))
            } catch (e: Exception) {
                LogUtils.e(TAG, "collect androidId failed: ${e.message}")
                // Covers exceptions thrown before cacheAndroidId could mark the attempt itself.
                markAttemptedCollect()
            } finally {
                isCollecting = false
            }
        }
    }

    fun currentAndroidIdForReport(): String {
        // Without consent, DEVICE_ID is returned instead of any Android ID.
        if (!isAgreePrivacy()) return DEVICE_ID
        val cached = currentAndroidId()
        if (cached.isNotEmpty()) return cached

        LogUtils.w(TAG, "androidId empty, fallback to DEVICE_ID")
        return DEVICE_ID
    }

    fun currentDeviceIdForReport(): String {
        if (!isAgreePrivacy()) return DEVICE_ID
        val rawAndroidId = currentAndroidId()

        if (rawAndroidId.isNotEmpty()) {
            // MD5 hex of the raw id, always 32 lowercase hex characters.
            return md5Hex(rawAndroidId)
        }

        LogUtils.w(TAG, "deviceId(androidId md5) empty, fallback to DEVICE_ID")
        return DEVICE_ID
    }

    /**
     * 供 SDK 在初始化阶段同步调用。
     * 若未采集，立即同步读取一次。
     */
    fun resolveRawAndroidId(): String {
        val cached = currentAndroidId()
        if (cached.isNotEmpty()) return cached

        if (!isAgreePrivacy()) return ""

        // Synchronous read on the caller's thread. Any exception yields "".
        return runCatching {
            cacheAndroidId(readAndroidId(App.instance))
        }.getOrDefault("")
    }

    private fun currentAndroidId(): String {
        // Trimmed cache value. An empty result means nothing valid has been cached.
        val cached = PreferenceUtils.getString(CACHE_KEY, "").trim()
        if (cached.isNotEmpty()) return cached

        if (!isAgreePrivacy()) return ""
        return runCatching {
            cacheAndroidId(readAndroidId(App.instance))
        }.getOrNull().orEmpty()
    }

    private fun hasAttemptedCollect(): Boolean {
        return PreferenceUtils.getString(ATTEMPTED_KEY, "") == "1"
    }

    private fun markAttemptedCollect() {
        PreferenceUtils.putString(ATTEMPTED_KEY, "1")
    }

    private fun cacheAndroidId(raw: String?): String {
        // The attempt is marked first, so empty or invalid results also block later background
        // collection.
        markAttemptedCollect()
        val value = raw?.trim().orEmpty()
        val ok = value.isNotEmpty() && !isInvalidAndroidId(value)
        if (ok) {
            PreferenceUtils.putString(CACHE_KEY, value)
            LogUtils.i(TAG, "collect androidId success")
            return value
        }
        LogUtils.w(TAG, "collect androidId empty")
        return ""
    }

    @SuppressLint("HardwareIds")
    private fun readAndroidId(context: Context): String? {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )?.trim().orEmpty()
        // Empty and invalid ids both become null, which cacheAndroidId turns into "".
        if (androidId.isEmpty()) return null
        if (isInvalidAndroidId(androidId)) return null
        return androidId
    }

    private fun isInvalidAndroidId(raw: String): Boolean {
        // The known-invalid constant is matched against raw. The all-zero test uses the dash-free
        // copy, so an id made only of zeros and dashes is rejected.
        val compact = raw.replace("-", "").lowercase(Locale.ROOT)
        if (raw.contains(INVALID_ANDROID_ID)) return true
        return compact.all { it == '0' }
    }

    private fun md5Hex(value: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        // Two hex digits per byte, so a 16-byte digest gives 32 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
