/*
 * Sends analytics events to the TalkingData SDK: simple custom events go through one private
 * helper, while login and payment send a user profile and a pay record straight to the SDK.
 * firstInFirstUse and onLogin first fetch the current user over HTTP and report from the response
 * callback. onLogin also saves that user and triggers the growth module's OAID collection and
 * pending launch-event flush. firstInFirstUse keeps a preference flag so _cust4 goes out at most
 * once. onLogin and onPay do nothing until privacy consent is given.
 */
package com.lorretia.app.analysis

import android.os.Build
import com.lorretia.app.App
import com.lorretia.app.channelFromMetaData
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_TalkingData_FirstInFirstUse
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.tendcloud.tenddata.TalkingDataProfile
import com.tendcloud.tenddata.TalkingDataProfileType
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import kotlin.math.roundToInt

object TalkingDataAttribution {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the others in this scope; onLogin
     * runs its request here on the IO dispatcher.
     */
    val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Every custom event passes the application instance as context; the default empty map sends
     * the event with no attributes.
     */
    private fun attribution(eventId: String, attributionMap: Map<String, Any> = mutableMapOf()) {
        TalkingDataAnalytics.onEvent(App.instance, eventId, attributionMap)
    }

    /**
     * Reports _cust4 once, only for users registered today.
     */
    fun firstInFirstUse() {
        // The flag is set only after _cust4 is sent, so a failed request, a null user or a user
        // not registered today leaves it false and the check runs again on the next call.
        if (PreferenceUtils.getBoolean(SP_TalkingData_FirstInFirstUse)) {
            LogReport.Info("firstInFirstUse 已经上报过了",)
            return
        }
        App.instance.appCoroutineScope.loadHttp(
            { kLoginApi.getLoginUser() },
            {
                if (it != null) {
                    if (it.isRegisteredToday()) {
                        attribution("_cust4")
                        LogReport.Info("firstInFirstUse 上报成功",)
                        PreferenceUtils.putBoolean(SP_TalkingData_FirstInFirstUse, true)
                    } else {
                        LogReport.Info("firstInFirstUse 非当天注册不上报",)
                    }
                }
            },
            showErrorToast = false
        )
    }

    fun importAudio() {
        attribution("_cust3")
    }

    fun onAudioRecord(recordingId: Int) {
        val map = mutableMapOf<String, Any>()
        map["recordingId"] = recordingId
        attribution("_cust1", map)
    }

    fun onLoginSuccess(from: String) {
        // Before consent neither the request nor any SDK call is made.
        if (!isAgreePrivacy()) return
        appCoroutineScope.loadHttp(
            { kLoginApi.getLoginUser() },
            { user ->
                if (user != null) {
                    UserPrefs.saveUser(user)
                }
                // These run even when the response user is null, after the user has been saved.
                GrowthOaidResolver.collectIfNeeded()
                GrowthEventManager.flushPendingLaunchEventsIfNeeded()
                // With a null user every profile field and the user key are null, and the extras
                // userId falls back to 0.
                val userKey = user?.userKey
                val profile = TalkingDataProfile.createProfile().apply {
                    setName(user?.nickname)
                    setType(TalkingDataProfileType.REGISTERED)
                    setProperty1(user?.userKey)
                    setProperty2(user?.userId)
                    setProperty3(user?.registerTime)
                    setProperty4(user?.subscribe)
                    setProperty5(user?.subscribeState)
                    setProperty6(user?.subscribeType)
                }
                TalkingDataSDK.onLogin(
                    userKey, profile,
                    mapOf(
                        "from" to from,
                        "userId" to (user?.userId ?: 0),
                        "brand" to Build.BRAND,
                        "channel" to channelFromMetaData
                    )
                )
            },
            { _, _ -> }
        )
    }

    fun onPay(
        orderId: String,
        payAmountYuan: String,
        paymentType: String,
        itemId: String
    ) {
        if (!isAgreePrivacy()) return
        val amountYuan = GrowthEventManager.parsePayAmountYuan(payAmountYuan)
        // TalkingData expects the amount in fen
        val currencyAmount = (amountYuan * 100).roundToInt()
        // The user is read from stored preferences, not fetched, so userKey is null and userId is
        // 0 when nothing is stored.
        val userKey = UserPrefs.getUser()?.userKey
        val extras = JSONObject().apply {
            put("productId", itemId)
            put("userId", UserPrefs.getUser()?.userId ?: 0)
            put("brand", Build.BRAND)
            put("channel", channelFromMetaData)
        }.toString()
        // The currency code "CNY" matches the fen amount computed above.
        TalkingDataSDK.onPay(
            userKey,
            orderId,
            currencyAmount,
            "CNY",
            paymentType,
            extras,
            1
        )

        // The growth report is built from the same parsed yuan value, reformatted by the growth
        // module, and runs after the TalkingData call.
        GrowthEventManager.reportPaySuccess(
            orderId = orderId,
            payAmount = GrowthEventManager.formatPayAmountFromYuan(amountYuan.toFloat()),
            productId = itemId
        )
    }

    fun openHomePage() {
        attribution("_cust2")
    }

}
