// Stand-in for FlyVerify's progress dialog (cn.fly.verify.ui.component.CommonProgressDialog); shows nothing.
package cn.fly.verify.ui.component;

import android.content.Context;

public final class CommonProgressDialog {
    private CommonProgressDialog() {}

    public static void showProgressDialog(Context context) {}

    public static void dismissProgressDialog() {}
}
