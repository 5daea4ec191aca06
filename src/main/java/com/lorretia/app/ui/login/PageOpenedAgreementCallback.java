/*
 * Forwards two FlyVerify page events to static handlers. The page-opened and first custom
 * agreement interfaces share a no-argument handle(), so one method serves both, and the kind given
 * at construction decides which handler every call on that instance reaches.
 */
package com.lorretia.app.ui.login;

import cn.fly.verify.OAuthPageEventCallback;

/**
 * 按 kind 将 handle() 分派给对应的静态回调：
 * 0 → logPageOpened（OAuthPageEventCallback.PageOpenedCallback）
 * 其他 → logCusAgreement1Clicked（OAuthPageEventCallback.CusAgreement1ClickedCallback）
 */
public final class PageOpenedAgreementCallback implements
        OAuthPageEventCallback.PageOpenedCallback,
        OAuthPageEventCallback.CusAgreement1ClickedCallback {
    /**
     * Fixed at construction; 0 selects the page-opened handler, and any other value selects the
     * first custom agreement handler.
     */
    public final int kind;

    public PageOpenedAgreementCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void handle() {
        switch (this.kind) {
            case 0:
                FlyVerifyManager.SafeOAuthPageCallback.logPageOpened();
                return;
            default:
                FlyVerifyManager.SafeOAuthPageCallback.logCusAgreement1Clicked();
                return;
        }
    }
}
