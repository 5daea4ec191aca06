// Stand-in for Xiaomi MiPush's client (com.xiaomi.mipush.sdk.MiPushClient): no push service, so no registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {}

    public static String getRegId(Context context) {
        return null;
    }
}
