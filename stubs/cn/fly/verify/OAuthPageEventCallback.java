// Stand-in for FlyVerify's auth page event callback (cn.fly.verify.OAuthPageEventCallback); no page, so no events.
package cn.fly.verify;

public interface OAuthPageEventCallback {
    void initCallback(OAuthPageEventResultCallback callback);

    interface PageOpenedCallback { void handle(); }

    interface LoginBtnClickedCallback { void handle(); }

    interface AgreementPageClosedCallback { void handle(); }

    interface AgreementClickedCallback { void handle(); }

    interface CusAgreement1ClickedCallback { void handle(); }

    interface CusAgreement2ClickedCallback { void handle(); }

    interface CheckboxStatusChangedCallback { void handle(boolean checked); }

    interface PageClosedCallback { void handle(); }

    /**
     * Each register method here discards its handler, so none is ever kept for a page to call.
     */
    class OAuthPageEventResultCallback {
        public void pageOpenCallback(PageOpenedCallback c) {}

        public void loginBtnClickedCallback(LoginBtnClickedCallback c) {}

        public void agreementPageClosedCallback(AgreementPageClosedCallback c) {}

        public void agreementPageOpenedCallback(AgreementClickedCallback c) {}

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback c) {}

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback c) {}

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback c) {}

        public void pageCloseCallback(PageClosedCallback c) {}
    }
}
