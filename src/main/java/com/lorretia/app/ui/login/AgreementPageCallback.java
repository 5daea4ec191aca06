/*
 * Forwards two FlyVerify page events to static logging handlers. The two handle overloads differ
 * in their parameter, so one stateless instance can be registered for both events.
 */
package com.lorretia.app.ui.login;

import cn.fly.verify.OAuthPageEventCallback;

/**
 * OAuthPageEventCallback.AgreementPageClosedCallback → logAgreementPageClosed
 * OAuthPageEventCallback.CheckboxStatusChangedCallback → logCheckboxStatus
 */
public final class AgreementPageCallback implements
        OAuthPageEventCallback.AgreementPageClosedCallback,
        OAuthPageEventCallback.CheckboxStatusChangedCallback {
    @Override
    public final void handle() {
        FlyVerifyManager.SafeOAuthPageCallback.logAgreementPageClosed();
    }

    @Override
    public final void handle(boolean arg) {
        // Passes the checkbox state the SDK reports through unchanged.
        FlyVerifyManager.SafeOAuthPageCallback.logCheckboxStatus(arg);
    }
}
