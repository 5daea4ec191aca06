// Stand-in for FlyVerify's auth page adapter (cn.fly.verify.ui.component.LoginAdapter); the SDK never opens its page here, so the getters have nothing to hand out.
package cn.fly.verify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class LoginAdapter {
    public void onCreate() {}

    public void onResume() {}

    public void onDestroy() {}

    public ViewGroup getBodyView() { return null; }

    public ViewGroup getContainerView() { return null; }

    public Activity getActivity() { return null; }

    public RelativeLayout getTitlelayout() { return null; }

    public Button getLoginBtn() { return null; }

    public TextView getSecurityPhoneText() { return null; }

    public CheckBox getAgreementCheckbox() { return null; }

    public String getOperatorName() { return null; }
}
