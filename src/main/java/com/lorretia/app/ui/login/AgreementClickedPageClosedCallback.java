/*
 * Forwards two FlyVerify page events to static handlers in FlyVerifyManager.SafeOAuthPageCallback.
 * Both interfaces declare the same no-argument handle(), so one method answers both, and the kind
 * fixed at construction decides which handler that method calls.
 */
package com.lorretia.app.ui.login;

import cn.fly.verify.OAuthPageEventCallback;

/**
 * 按 kind 将 handle() 分派给对应的静态回调：
 * 0 → logAgreementPageOpened（OAuthPageEventCallback.AgreementClickedCallback）
 * 其他 → fetchViewLocations（OAuthPageEventCallback.PageClosedCallback）
 */
public final class AgreementClickedPageClosedCallback implements
        OAuthPageEventCallback.AgreementClickedCallback,
        OAuthPageEventCallback.PageClosedCallback {
    /**
     * An instance registered as the page-closed callback must be built with a nonzero kind,
     * because kind 0 routes to the agreement handler whichever interface the SDK calls through.
     */
    public final int kind;

    public AgreementClickedPageClosedCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle() {
        switch (this.kind) {
            case 0:
                FlyVerifyManager.SafeOAuthPageCallback.logAgreementPageOpened();
                return;
            default:
                FlyVerifyManager.SafeOAuthPageCallback.fetchViewLocations();
                return;
        }
    }
}
