/*
 * Sends growth-analytics events (app starts, sdk_init, passcode searches, user registration and
 * payments) to the growth API, and most public entry points return early unless isAgreePrivacy()
 * holds. Those entry points check consent and one-shot flags, then call report, which launches a
 * coroutine on the shared IO scope running sendReport; sendReport builds a JSON body with device,
 * network and user fields, signs it through SecGuardManager and POSTs it with OkHttp. Launch
 * reporting depends on call order: markNewDeviceIfNeeded must run before a device id is stored,
 * the background and foreground callbacks drive warm starts, and starts seen before a user id
 * exists wait in pending flags until flushPendingLaunchEventsIfNeeded runs. Passcode search first
 * queries the server, then reports the hit and hands the found id to a callback.
 */
package com.lorretia.app.analysis

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.webkit.WebSettings
import com.lorretia.app.App
import com.lorretia.app.growthApiUrl
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.security.SecGuardManager
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_KEY_DEVICE_ID
import com.lorretia.app.utils.UserPrefs
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 增长事件上报：app_start / sdk_init / passcode_search / user_register / pay_success
 * endpoint 复用 [growthApiUrl]。
 */
object GrowthEventManager {

    private const val TAG = "GrowthEventManager"
    /**
     * Both paths are appended to growthApiUrl after its trailing slashes are trimmed, so a base
     * URL ending in "/" does not produce a double slash.
     */
    private const val REPORT_PATH = "/api/growth/event/clientEvent/reportClientEvent"
    private const val PASSCODE_SEARCH_PATH = "/api/growth/passcode/search"

    /**
     * SupervisorJob keeps one failed report coroutine from cancelling the others, and
     * Dispatchers.IO suits the blocking OkHttp execute() calls made inside these coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    @Volatile
    private var isNewDeviceAtLaunch = false
    @Volatile
    private var didReportSdkInit = false
    @Volatile
    private var didReportColdLaunch = false
    @Volatile
    private var isInBackground = false
    @Volatile
    private var pendingColdLaunch = false
    @Volatile
    private var pendingWarmLaunch = false

    fun markNewDeviceIfNeeded() {
        // A blank stored device id means no id has been saved yet. If this runs after one is
        // written, the flag stays false and reportSdkInitIfNeeded never sends sdk_init.
        isNewDeviceAtLaunch = PreferenceUtils.getString(SP_KEY_DEVICE_ID, "").isBlank()
        LogUtils.i(TAG, "markNewDeviceIfNeeded isNewDeviceAtLaunch=$isNewDeviceAtLaunch")
    }

    /** 冷启动：仅上报一次 */
    fun reportColdLaunchIfNeeded() {
        if (!isAgreePrivacy()) return
        if (didReportColdLaunch) return
        // The flag is set before reportAppStart, so a cold start that gets deferred for lack of a
        // user is still never reported twice through this path.
        didReportColdLaunch = true
        reportAppStart("cold")
    }

    /** 预取 IP、OAID、Android ID */
    fun setup() {
        GrowthClientIpResolver.prefetch(App.instance)
        GrowthOaidResolver.prefetch()
        GrowthAndroidIdResolver.prefetch()
        LogUtils.i(TAG, "setup isNewDeviceAtLaunch=$isNewDeviceAtLaunch")
    }

    /** 热启动：回前台且此前进过后台时上报 */
    fun handleEnterForeground() {
        if (!isAgreePrivacy()) return
        GrowthClientIpResolver.prefetch(App.instance)
        // A warm start is reported only when handleEnterBackground set isInBackground earlier, so
        // the first foreground after a cold start sends nothing. The flag is cleared afterwards in
        // either case.
        if (isInBackground) {
            reportAppStart("warm")
        }
        isInBackground = false
    }

    fun handleEnterBackground() {
        if (!isAgreePrivacy()) return
        isInBackground = true
    }

    fun reportSdkInitIfNeeded() {
        if (!isAgreePrivacy()) return
        // sdk_init is sent at most once per process, and only on a launch that found no stored
        // device id. It is sent without a userId because a new device may not be logged in yet.
        if (!isNewDeviceAtLaunch || didReportSdkInit) return
        didReportSdkInit = true
        report("sdk_init", includeUserId = false)
    }

    fun reportUserRegister() {
        if (!isAgreePrivacy()) return
        report("user_register")
    }

    /**
     * Early exits (no consent, blank text or no logged-in user) call onResult(null) synchronously
     * on the caller's thread. The network path calls onResult on the main thread.
     */
    fun searchPasscode(passcodeText: String, onResult: (Int?) -> Unit) {
        if (!isAgreePrivacy()) {
            onResult(null)
            return
        }
        val trimmed = passcodeText.trim()
        if (trimmed.isEmpty()) {
            onResult(null)
            return
        }
        val userId = UserPrefs.getUser()?.userId ?: 0
        if (userId <= 0) {
            onResult(null)
            return
        }
        scope.launch {
            // Any exception from the request or from parsing a malformed response is logged and
            // turns into null, so the callback still fires.
            val passcodeId = runCatching { requestPasscodeSearch(trimmed, userId) }
                .onFailure { LogUtils.e(TAG, "passcode/search failed: ${it.message}") }
                .getOrNull()

            if (passcodeId != null && passcodeId > 0) {
                // Reporting is launched as a separate coroutine, so onResult may run before the
                // passcode_search event is sent.
                reportPasscodeSearch(trimmed, passcodeId)
            }
            withContext(Dispatchers.Main) {
                onResult(passcodeId)
            }
        }
    }

    private fun reportAppStart(startType: String) {
        val userId = UserPrefs.getUser()?.userId ?: 0
        // With no user id yet, the start is remembered instead of sent. Pending warm starts share
        // one boolean, so several deferred warm starts collapse into a single later event.
        if (userId <= 0) {
            if (startType == "cold") {
                pendingColdLaunch = true
            } else {
                pendingWarmLaunch = true
            }
            LogUtils.w(TAG, "app_start deferred startType=$startType: userId empty")
            return
        }
        report("app_start", properties = mapOf("startType" to startType))
    }

    /**
     * Callers invoke this once a user id is available. If it is still missing, the pending flags
     * stay set for a later call.
     */
    fun flushPendingLaunchEventsIfNeeded() {
        scope.launch { flushPendingLaunchEvents() }
    }

    private suspend fun flushPendingLaunchEvents() {
        val userId = UserPrefs.getUser()?.userId ?: 0
        if (userId <= 0) return
        // Each flag is cleared before its send, and sendReport swallows failures, so a deferred
        // start is sent once and not retried. Cold is sent before warm because both run in
        // sequence in one coroutine.
        if (pendingColdLaunch) {
            pendingColdLaunch = false
            sendReport(
                "app_start",
                includeUserId = true,
                properties = mapOf("startType" to "cold"),
                waitMillis = GrowthClientIpResolver.DEFAULT_SYNC_WAIT_MS,
            )
        }
        if (pendingWarmLaunch) {
            pendingWarmLaunch = false
            sendReport(
                "app_start",
                includeUserId = true,
                properties = mapOf("startType" to "warm"),
                waitMillis = GrowthClientIpResolver.DEFAULT_SYNC_WAIT_MS,
            )
        }
    }

    /**
     * user_register and pay_success get CRITICAL_SYNC_WAIT_MS to wait for the client IP, and every
     * other event gets DEFAULT_SYNC_WAIT_MS.
     */
    private fun ipSyncWaitForEvent(eventName: String): Long = when (eventName) {
        "user_register", "pay_success" -> GrowthClientIpResolver.CRITICAL_SYNC_WAIT_MS
        else -> GrowthClientIpResolver.DEFAULT_SYNC_WAIT_MS
    }

    private fun report(
        eventName: String,
        includeUserId: Boolean = true,
        properties: Map<String, String> = emptyMap(),
    ) {
        scope.launch {
            sendReport(eventName, includeUserId, properties, ipSyncWaitForEvent(eventName))
        }
    }

    private fun reportPasscodeSearch(passcodeText: String, passcodeId: Int) {
        report(
            "passcode_search",
            properties = mapOf(
                "passcodeText" to passcodeText,
                "passcodeId" to passcodeId.toString(),
            ),
        )
    }

    fun reportPaySuccess(
        orderId: String,
        payAmount: String,
        productId: String,
        currency: String = "CNY",
    ) {
        if (!isAgreePrivacy()) return
        report(
            "pay_success",
            properties = mapOf(
                "orderId" to orderId,
                "payAmount" to payAmount,
                "productId" to productId,
                "currency" to currency,
            ),
        )
    }

    /**
     * Converts integer cents to a two-decimal string with a dot separator whatever the device
     * locale, for example 1999 becomes "19.99".
     */
    fun formatPayAmountFromCents(amountCents: Int): String =
        String.format(Locale.US, "%.2f", amountCents / 100.0)

    fun formatPayAmountFromYuan(price: Float): String =
        String.format(Locale.US, "%.2f", price)

    /**
     * Every character except digits and dots is dropped before parsing, so "¥12.50" gives 12.5. A
     * string that is still not a valid number, such as "1.2.3", gives 0.0.
     */
    fun parsePayAmountYuan(raw: String): Double {
        val digits = raw.replace(Regex("[^\\d.]"), "")
        return digits.toDoubleOrNull() ?: 0.0
    }

    private suspend fun sendReport(
        eventName: String,
        includeUserId: Boolean,
        properties: Map<String, String>,
        waitMillis: Long = GrowthClientIpResolver.DEFAULT_SYNC_WAIT_MS,
    ) {
        val context = App.instance
        // The time is in epoch seconds, and eventTime and clientSendTime carry the same value.
        val now = System.currentTimeMillis() / 1000
        val networkType = currentNetworkType(context)
        // When no network type is known, the IP resolver receives "unknown", and it waits at most
        // waitMillis.
        val clientIp = GrowthClientIpResolver.resolveForReport(
            context = context,
            networkType = networkType ?: "unknown",
            maxSyncWaitMs = waitMillis,
        )
        val body = JsonObject().apply {
            // A fresh random UUID per send gives each event its own key, including re-sent
            // deferred launches.
            addProperty("eventKey", UUID.randomUUID().toString())
            addProperty("eventName", eventName)
            addProperty("eventTime", now)
            addProperty("clientSendTime", now)
            addProperty("appVersion", "1.1.4")
            addProperty("osType", "android")
            addProperty("osVersion", Build.VERSION.RELEASE ?: "")
            addProperty("deviceId", GrowthAndroidIdResolver.currentDeviceIdForReport())
            addProperty("ip", clientIp)
            addProperty("ua", userAgent(context))
            val oaidMd5 = GrowthOaidResolver.currentMd5()
            // oaid is added only when the resolver has a non-empty hash. The other device fields
            // are always present.
            if (oaidMd5.isNotEmpty()) {
                addProperty("oaid", oaidMd5)
            }
            addProperty("androidId", GrowthAndroidIdResolver.currentAndroidIdForReport())

            if (includeUserId) {
                val userId = UserPrefs.getUser()?.userId ?: 0
                if (userId <= 0) {
                    LogUtils.w(TAG, "skip $eventName: userId empty")
                    // Because apply is inline, this return leaves sendReport itself, so nothing is
                    // sent when a user-scoped event has no user id.
                    return
                }
                addProperty("userId", userId.toString())
            }

            // The network field is omitted when the transport is neither wifi/ethernet nor
            // cellular, or when no connection is active.
            currentNetworkType(context)?.takeIf { it.isNotEmpty() }?.let {
                addProperty("network", it)
            }
            if (properties.isNotEmpty()) {
                add("properties", JsonObject().apply {
                    properties.forEach { (key, value) -> addProperty(key, value) }
                })
            }
        }

        val url = growthApiUrl.trimEnd('/') + REPORT_PATH
        val payload = body.toString()
        // The signature is computed over the same UTF-8 bytes that OkHttp sends, because a String
        // body without a charset in its media type is encoded as UTF-8.
        val payloadBytes = payload.toByteArray(Charsets.UTF_8)
        val requestBody = payload.toRequestBody("application/json".toMediaType())
        LogUtils.i(TAG, "sendReport url=$url event=$eventName body=$payload")

        // Exceptions from signing or from the call are caught and logged. A non-2xx response is
        // only logged, and neither case is retried.
        runCatching {
            val userDun = SecGuardManager.sign(url, payloadBytes)
            LogUtils.i(TAG, "sendReport User-Dun present=${userDun.isNotEmpty()} secGuardReady=${SecGuardManager.isReady()} value=$userDun")
            val signedRequestBuilder = Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
            // The User-Dun header is added only when sign returns a non-empty value, so the
            // request is still sent unsigned otherwise.
            if (userDun.isNotEmpty()) {
                signedRequestBuilder.header("User-Dun", userDun)
            }
            val signedRequest = signedRequestBuilder.build()
            LogUtils.i(TAG, "sendReport header User-Dun=${signedRequest.header("User-Dun") ?: "<missing>"}")
            httpClient.newCall(signedRequest).execute().use { response ->
                val respBody = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    LogUtils.i(TAG, "$eventName success code=${response.code} body=$respBody")
                } else {
                    LogUtils.e(TAG, "$eventName failed code=${response.code} body=$respBody")
                }
            }
        }.onFailure {
            LogUtils.e(TAG, "$eventName request error: ${it.message}")
        }
    }

    @Throws(IOException::class)
    private fun requestPasscodeSearch(passcodeText: String, userId: Int): Int? {
        val url = growthApiUrl.trimEnd('/') + PASSCODE_SEARCH_PATH
        val payload = gson.toJson(
            mapOf(
                "passcodeText" to passcodeText,
                "userId" to userId.toString(),
            ),
        )
        val request = Request.Builder()
            .url(url)
            .post(payload.toRequestBody("application/json".toMediaType()))
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .build()

        httpClient.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            LogUtils.i(TAG, "passcode/search code=${response.code} body=$body")
            // A non-2xx status or a blank body yields null without any parsing.
            if (!response.isSuccessful || body.isBlank()) return null
            return parsePasscodeId(body)
        }
    }

    private fun parsePasscodeId(responseBody: String): Int? {
        val root = runCatching { JsonParser.parseString(responseBody).asJsonObject }.getOrNull()
            ?: return null
        // code may arrive as a JSON string or as a number. Only "0" and "200" count as success.
        val code = root.get("code")?.asString ?: root.get("code")?.asInt?.toString()
        if (code != "0" && code != "200") return null
        val data = root.get("data")?.asJsonObject ?: return null
        // For example {"code":0,"data":{"passcodeId":42}} yields 42, while a zero or negative id
        // yields null. A data field that is not an object throws, and that exception reaches the
        // runCatching in searchPasscode.
        return (data.get("passcodeId")?.asInt ?: data.get("passcodeId")?.asLong?.toInt())
            ?.takeIf { it > 0 }
    }

    /**
     * The WebView default user agent is used when it can be read and is not blank. Otherwise a
     * fixed app string built from the OS release and model is used.
     */
    private fun userAgent(context: Context): String =
        runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull()?.takeIf { it.isNotBlank() }
            ?: "LorreTia/1.1.4 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    private fun currentNetworkType(context: Context): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        val network = cm.activeNetwork ?: return null
        val caps = cm.getNetworkCapabilities(network) ?: return null
        return when {
            // Ethernet is reported as "wifi". Any other transport, such as VPN-only, returns null,
            // so the caller leaves the network field out.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> null
        }
    }
}
