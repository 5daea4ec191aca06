// Stand-in for MobTech FlyVerify one-tap login (cn.fly.verify.FlyVerify): one-tap is unavailable here, so verify() reports a page code that sends the app to SMS-code login.
package cn.fly.verify;

import android.app.Activity;

import cn.fly.verify.datatype.UiSettings;

public final class FlyVerify {
    public static final int CODE_ONE_TAP_UNAVAILABLE = 6119000;

    private FlyVerify() {}

    public static void setUiSettings(UiSettings settings) {}

    public static void setAdapterClass(Class<?> adapterClass) {}

    public static void autoFinishOAuthPage(boolean autoFinish) {}

    public static void otherLoginAutoFinishOAuthPage(boolean autoFinish) {}

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {}

    public static void verify(PageCallback pageCallback, GetTokenCallback tokenCallback) {
        pageCallback.pageCallback(CODE_ONE_TAP_UNAVAILABLE, "one-tap login unavailable");
    }

    public static void finishOAuthPage() {}

    public static Activity getAuthPageActivity() {
        return null;
    }
}
