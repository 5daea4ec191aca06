package com.lorretia.app.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.lorretia.app.App
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.analysis.VipCenterExperimentManager
import com.lorretia.app.channelFromMetaData
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.ui.vip.MemberCenterEntrySource
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.tendcloud.tenddata.TalkingDataSDK

object TalkingDataAnalytics {
    private const val TAG = "TalkingDataAnalytics"

    /**
     * This is rebuilt on every event, so it reflects the current user and attribution. With no
     * user, userId is 0 and productId is "".
     */
    private fun baseEventValue(): Map<String, Any> {

        val user: UserEntity? = UserPrefs.getUser()
        return mapOf(
            "brand" to Build.BRAND,
            "channel" to channelFromMetaData,
            "userId" to (user?.userId ?: 0),
            "app-version" to "1.1.4",
            "productId" to (user?.subscribe ?: ""),
            "os" to "Android",
            "device_model" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "attributionType" to UserAttributionTypeManager.userAttributionType,
            "userAttributionCategory" to UserAttributionTypeManager.userAttributionCategory,
        )
    }

    /**
     * 上报 asr 的设置情况
     * @param provider 上传方，取值 "iflytek" "tencent"
     * @param version 当 provider 取值 "tencent" 时需要参考
     * @param language 语种
     */

    fun onASREngineEvent(provider: String, version: String, language: String) {
        // This returns before the parameter map is built. onEvent repeats the same check.
        if (!isAgreePrivacy()) {
            return
        }

        // "tencent" with version "v2" in any case gives tencent_v2, and any other tencent version
        // gives tencent_v1. Every non-"tencent" provider is reported as iflytek.
        val asrType = if (provider == "tencent") {
            if (version.uppercase() == "V2") {
                "tencent_v2"
            } else {
                "tencent_v1"
            }
        } else {
            "iflytek"
        }
        onEvent(
            App.instance, "record_asr_engine", mapOf(
                "asrProvider" to provider,
                "asrVersion" to version,
                "asrType" to asrType,
                "language" to language
            )
        )
    }

    fun onEvent(context: Context, eventId: String, params: Map<String, Any> = HashMap()) {
        // 未同意隐私协议时不上报
        if (!isAgreePrivacy()) {
            return
        }

        val eventValue = baseEventValue()

        // The caller's params and the shared base values are passed as separate maps.
        TalkingDataSDK.onEvent(context, eventId, params, eventValue)

        Log.d(
            TAG,
            "TalkingDataSDK.onEvent eventId=$eventId, params=$params, eventValue=$eventValue"
        )
    }

    /**
     * 上报订阅的支付类型
     *
     * @param context Activity/Application Context
     * @param productId 产品 ID
     * @param entrySource 支付入口来源，上报其 rawValue
     */
    fun onSubscriptionPaymentType(

        context: Context,

        productId: String,

        entrySource: MemberCenterEntrySource

    ) {
        if (!isAgreePrivacy()) return

        // The map is mutable so the experiment fields below can be added.
        val params = mutableMapOf<String, Any>(
            "productId" to productId,
            "purchaseType" to MemberCenterSkuDisplay.memberCenterPurchaseType(productId),
            "userType" to MemberCenterSkuDisplay.memberCenterUserType(),
            "promotePackage" to MemberCenterSkuDisplay.vipCenterPromotePackage(),
            "source" to entrySource.rawValue,
        )

        // Experiment fields are sent only for channel users. An empty group is left out, while
        // isTestGroup is always included for them.
        if (UserAttributionTypeManager.isChannelUser()) {
            val experimentGroup = VipCenterExperimentManager.getExperimentGroup()
            if (experimentGroup.isNotEmpty()) {
                params["experimentGroup"] = experimentGroup
            }
            params["isTestGroup"] = VipCenterExperimentManager.getIsTestGroup()
        }

        onEvent(
            context = context,
            eventId = "subscription_payment_type",
            params = params
        )
    }
}
