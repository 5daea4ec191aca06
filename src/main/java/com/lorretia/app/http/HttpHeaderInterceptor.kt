/*
 * An OkHttp interceptor that copies each outgoing request and stamps it with fixed app
 * identification headers plus values read at call time, such as device id, session token, channel
 * and platform flag, before passing it down the chain.
 */
package com.lorretia.app.http

import com.lorretia.app.App
import com.lorretia.app.DEVICE_ID
import com.lorretia.app.business
import com.lorretia.app.channelFromMetaData
import com.lorretia.app.utils.DeviceInfoUtil
import com.lorretia.app.utils.UserPrefs
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common headers to every request.
 */
class HttpHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()
            .apply {
                // header() replaces any existing value with the same name, so these values
                // override headers set on an individual Retrofit call.
                header("Accept", "application/json")
                header("Content-Type", "application/json")
                header("source", "android")
                header("actionFrom", "C")
                header("bizApp", "ai")
                header("TCGJ-APPID", "MEETING_SUMMARY")
                header("business", business)
                header("deviceIdentity", DEVICE_ID)
                // This is read on every request, so a token saved to UserPrefs applies to the next
                // call without rebuilding the client.
                header("SessionToken", UserPrefs.sessionToken)
                header("app-version", "21")
                header("apply_version", "1.1.4")
                header("hjVersion", "1")
                header("deviceInfo", DeviceInfoUtil.getDeviceInfo())
                header("android_channel", channelFromMetaData)
                header("isHarmony", if (App.instance.isHarmonyOS()) "1" else "0")
            }
            .build()

        return chain.proceed(request)
    }
}
