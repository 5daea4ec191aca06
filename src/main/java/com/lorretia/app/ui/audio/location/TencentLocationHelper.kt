/*
 * Fetches one fresh device location through the Tencent location SDK and reports it to a
 * caller-supplied LocationCallback. requestSingleLocation builds a request and registers the
 * device ID on the manager. It then issues a single-fresh-location request whose listener runs on
 * the main looper. ERROR_OK goes to onTencentLocationSuccess; any other code goes to
 * onTencentLocationFailure with the SDK's reason.
 */
package com.lorretia.app.ui.audio.location

import android.content.Context
import android.os.Looper
import com.lorretia.app.DEVICE_ID
import com.lorretia.app.utils.LogUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest

/**
 * 腾讯定位辅助类
 */
class TencentLocationHelper(private val context: Context) {
    val TAG = "TencentLocationHelper"

    /**
     * Obtained once per helper and reused by every requestSingleLocation call.
     */
    private var locationManager: TencentLocationManager = TencentLocationManager.getInstance(context)

    /**
     * 请求单次定位
     */
    fun requestSingleLocation(callback: LocationCallback) {
        val request = TencentLocationRequest.create()
        request.isGpsFirst = false
        request.requestLevel = 1

        // Set again on each request, so the ID is in place before the request is issued.
        locationManager.setDeviceID(context, DEVICE_ID)

        locationManager.requestSingleFreshLocation(request, object : TencentLocationListener {
            override fun onLocationChanged(location: TencentLocation, error: Int, reason: String) {
                if (error == TencentLocation.ERROR_OK) {
                    callback.onTencentLocationSuccess(location)
                } else {
                    callback.onTencentLocationFailure(error, reason)
                }
                // Runs after the callback for both outcomes, so each result is logged whichever
                // branch ran.
                LogUtils.i(TAG, "onLocationChanged $location $error $reason")

            }

            override fun onStatusUpdate(name: String, status: Int, desc: String) {
                LogUtils.i(TAG, "onStatusUpdate $name $status $desc")
            }
        }, Looper.getMainLooper())
    }

    interface LocationCallback {
        fun onTencentLocationSuccess(location: TencentLocation?)
        fun onTencentLocationFailure(errorCode: Int, reason: String?)
    }
}
