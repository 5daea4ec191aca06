// Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata.TalkingDataSDK): every call is accepted and nothing is sent.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public final class TalkingDataSDK {
    private TalkingDataSDK() {}

    /**
     * Empty here, unlike the real SDK, which starts analytics collection and uploads events; every
     * call in this stub sends nothing.
     */
    public static void init(Context context, String appId, String channelId, String custom) {}

    public static void onPageBegin(Context context, String pageName) {}

    public static void onPageEnd(Context context, String pageName) {}

    public static void onEvent(Context context, String eventId, Map<String, ?> params, Map<String, ?> eventValue) {}

    public static void onLogin(String profileId, TalkingDataProfile profile, Map<String, ?> extras) {}

    public static void onPay(String profileId, String orderId, int amount, String currencyType, String paymentType, String extras, int count) {}

    public static void onReceiveDeepLink(String link) {}
}
