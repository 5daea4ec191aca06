/*
 * Forwards two FlyVerify page events to static handlers. Both interfaces share the no-argument
 * handle(), so one method answers both, and the kind set at construction picks the handler
 * whichever interface the SDK calls through.
 */
package com.lorretia.app.ui.login;

import cn.fly.verify.OAuthPageEventCallback;

/**
 * 按 kind 将 handle() 分派给对应的静态回调：
 * 0 → logLoginBtnClicked（OAuthPageEventCallback.LoginBtnClickedCallback）
 * 其他 → logCusAgreement2Clicked（OAuthPageEventCallback.CusAgreement2ClickedCallback）
 */
public final class LoginBtnAgreementCallback implements
        OAuthPageEventCallback.LoginBtnClickedCallback,
        OAuthPageEventCallback.CusAgreement2ClickedCallback {
    /**
     * Fixed at construction; 0 selects the login button handler, and any other value, such as 1 or
     * -1, selects the second custom agreement handler.
     */
    public final int kind;

    public LoginBtnAgreementCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle() {
        switch (this.kind) {
            case 0:
                FlyVerifyManager.SafeOAuthPageCallback.logLoginBtnClicked();
                return;
            default:
                FlyVerifyManager.SafeOAuthPageCallback.logCusAgreement2Clicked();
                return;
        }
    }
}
