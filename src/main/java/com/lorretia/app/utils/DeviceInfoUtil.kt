/*
 * Builds a JSON string describing the device. It combines build fields, the screen resolution and
 * density bucket from the system display metrics, DEVICE_ID and a fixed app version string,
 * collected in a map and serialized with Gson.
 */
package com.lorretia.app.utils

import android.content.res.Resources
import android.os.Build
import com.lorretia.app.DEVICE_ID
import com.google.gson.Gson

object DeviceInfoUtil {

    /**
     * 获取屏幕密度
     */
    private fun getScreenDensity(): String {
        val density = Resources.getSystem().displayMetrics.density.toDouble()
        // Buckets are checked from the highest down, so a density of 2.75 falls through to xhdpi
        // and anything below 1.0 becomes ldpi.
        return when {
            density >= 4.0 -> "xxxhdpi"
            density >= 3.0 -> "xxhdpi"
            density >= 2.0 -> "xhdpi"
            density >= 1.5 -> "hdpi"
            density >= 1.0 -> "mdpi"
            else -> "ldpi"
        }
    }

    /**
     * 获取屏幕分辨率
     */
    private fun getScreenResolution(): String {
        val displayMetrics = Resources.getSystem().displayMetrics
        // For example "1080x2400", width first.
        return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    /**
     * 获取设备信息JSON
     */
    fun getDeviceInfo(): String {
        val deviceInfo = mapOf(
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "androidVersion" to Build.VERSION.RELEASE,
            "sdkVersion" to Build.VERSION.SDK_INT,
            "resolution" to getScreenResolution(),
            "density" to getScreenDensity(),
            "deviceId" to DEVICE_ID,
            "appVersion" to "1.1.4"
        )

        // sdkVersion is an Int, so it serializes as a JSON number while the Build string fields
        // become JSON strings.
        return Gson().toJson(deviceInfo)
    }
}
