// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, a vendor service): called members only.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Looper;

/**
 * No location ever reaches the listener; requestSingleFreshLocation just returns 0.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public void setDeviceID(Context context, String deviceId) {
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return 0;
    }
}
