/*
 * Runs one-tap carrier login through the FlyVerify SDK. verify configures the SDK, shows a
 * progress dialog and starts verification with three callbacks. The OAuth page callback only logs
 * page events; the page callback dismisses the dialog and routes by result code to phone login or
 * a cancel notice; the token callback passes the result through tokenToPhone into login. login
 * sends the tokens to LoginRepository while the static isLoginIng flag blocks a second attempt.
 * handleLoginResult clears that flag and, on success, closes the auth page and announces the
 * login.
 */
package com.lorretia.app.ui.login;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.GetTokenCallback;
import cn.fly.verify.OAuthPageEventCallback;
import cn.fly.verify.PageCallback;
import cn.fly.verify.UiLocationHelper;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;
import cn.fly.verify.ui.component.CommonProgressDialog;

import com.lorretia.app.App;
import com.lorretia.app.MessageEvent;
import com.lorretia.app.MessageEventKt;
import com.lorretia.app.R;
import com.lorretia.app.analysis.TalkingDataAttribution;
import com.lorretia.app.utils.LogReport;
import com.lorretia.app.utils.LogUtils;
import com.lorretia.app.view.Toasty;

import kotlin.Unit;

public class FlyVerifyManager {
    private static final String TAG = "FlyVerifyManager";
    /**
     * Static, so it spans every attempt in the process. login sets it just before the repository
     * call, and handleLoginResult clears it whether or not the login succeeded. Until that
     * callback fires, later calls to login return early.
     */
    private static boolean isLoginIng = false;

    /**
     * Registered by verify through OtherOAuthPageCallBack. Each event only writes a log line,
     * except page close, which queries UiLocationHelper for view locations and ignores the result.
     */
    public static class SafeOAuthPageCallback implements OAuthPageEventCallback {
        /**
         * Private, so only FlyVerifyManager creates instances; the same holds for the other two
         * callback classes.
         */
        private SafeOAuthPageCallback() {
        }

        static void fetchViewLocations() {
            UiLocationHelper.getInstance().getViewLocations();
        }

        static void logAgreementPageClosed() {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "agreementPageClosed");
        }

        static void logAgreementPageOpened() {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "agreementPageOpened");
        }

        static void logCheckboxStatus(boolean checked) {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "current status is " + checked);
        }

        static void logCusAgreement1Clicked() {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "cusAgreement1ClickedCallback");
        }

        static void logCusAgreement2Clicked() {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "cusAgreement2ClickedCallback");
        }

        static void logLoginBtnClicked() {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "loginBtnClicked");
        }

        static void logPageOpened() {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "pageOpened");
        }

        @Override // cn.fly.verify.OAuthPageEventCallback
        public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback oAuthPageEventResultCallback) {
            oAuthPageEventResultCallback.pageOpenCallback(() -> logPageOpened());
            oAuthPageEventResultCallback.loginBtnClickedCallback(() -> logLoginBtnClicked());
            oAuthPageEventResultCallback.agreementPageClosedCallback(() -> logAgreementPageClosed());
            oAuthPageEventResultCallback.agreementPageOpenedCallback(() -> logAgreementPageOpened());
            oAuthPageEventResultCallback.cusAgreement1ClickedCallback(() -> logCusAgreement1Clicked());
            oAuthPageEventResultCallback.cusAgreement2ClickedCallback(() -> logCusAgreement2Clicked());
            // Logs the checkbox state on each change, for example "current status is true".
            oAuthPageEventResultCallback.checkboxStatusChangedCallback(checked -> logCheckboxStatus(checked));
            oAuthPageEventResultCallback.pageCloseCallback(() -> fetchViewLocations());
        }
    }

    /**
     * Receives the page result code after verify and always dismisses the progress dialog shown
     * there before branching on the code.
     */
    public static class SafePageCallback implements PageCallback {
        private SafePageCallback() {
        }

        @Override // cn.fly.verify.PageCallback
        public void pageCallback(int code, String desc) {
            LogReport.INSTANCE.Info("一键登录 pageCallback code=" + code + ",desc=" + desc);
            CommonProgressDialog.dismissProgressDialog();
            // Any other code falls back to the phone number login page
            if (code != 6119140 && code != 6119150) {
                // Uses the application instance as the context because this callback is given no
                // Activity.
                LoginPhoneActivity.Companion.open(App.Companion.getInstance());
            }
            // Code 6119150 skips the phone login fallback above and instead notifies
            // LoginActionInterceptor of a cancel. Code 6119140 does neither.
            if (code == 6119150) {
                LoginActionInterceptor.INSTANCE.notifyLoginCancel();
            }
        }
    }

    /**
     * onComplete feeds the SDK result into tokenToPhone. onFailure only logs the exception's code
     * and message and starts no fallback itself.
     */
    public static class SafeTokenCallback extends GetTokenCallback {
        private SafeTokenCallback() {
        }

        @Override // cn.fly.verify.GetTokenCallback
        public void onComplete(VerifyResult verifyResult) {
            FlyVerifyManager.tokenToPhone(verifyResult);
        }

        @Override // cn.fly.verify.GetTokenCallback
        public void onFailure(VerifyException verifyException) {
            LogUtils.INSTANCE.i(FlyVerifyManager.TAG, "onFailure code=" + verifyException.getCode() + ",desc=" + verifyException.getMessage());
        }
    }

    /**
     * The class has only static members and is never instantiated.
     */
    private FlyVerifyManager() {
    }

    /**
     * Completion handler for LoginRepository.loginFlyVerify. It hides the loading view (4 is
     * View.INVISIBLE) whatever the outcome. On success it shows a toast, posts the login event on
     * the EventBus, closes the auth page, runs actions held until login and records attribution.
     * Returning null satisfies the Kotlin Unit return type expected by the repository's callback.
     */
    static Unit handleLoginResult(View view, Boolean success) {
        if (view != null) {
            view.setVisibility(4);
        }
        if (success.booleanValue()) {
            Toasty.INSTANCE.show("登录成功");
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEventKt.getEVENT_LOGIN_SUCCESS()));
            FlyVerify.finishOAuthPage();
            LoginActionInterceptor.INSTANCE.executePendingAfterLogin();
            TalkingDataAttribution.INSTANCE.onLoginSuccess("一键登录");
        }
        // Cleared on both paths, so a failed attempt can be retried.
        isLoginIng = false;
        return null;
    }

    /**
     * Called from tokenToPhone. It sends no request if a login is already running or the auth page
     * is gone or finishing, and in those cases the loading view and the flag stay untouched.
     */
    private static void login(final String opToken, final String operator, final String token) {
        LogUtils.INSTANCE.v(TAG, "isLoginIng = " + isLoginIng);
        if (isLoginIng) {
            return;
        }
        final Activity authPageActivity = FlyVerify.getAuthPageActivity();
        if (authPageActivity == null || authPageActivity.isFinishing()) {
            LogUtils.INSTANCE.v(TAG, "activity = " + authPageActivity);
            return;
        }
        // The loading view belongs to the auth page layout and may be absent, hence the null
        // checks here and in handleLoginResult.
        final View findViewById = authPageActivity.findViewById(R.id.loadingView);
        if (findViewById != null) {
            findViewById.setVisibility(0);
        }
        // Set only after the activity check passes, so an early return never leaves the flag true.
        isLoginIng = true;
        LoginRepository.INSTANCE.loginFlyVerify(opToken, operator, token, success -> handleLoginResult(findViewById, success));
    }

    /**
     * Dismisses the progress dialog first, so it closes even when the result is null. A null
     * result ends the flow without a login attempt.
     */
    private static void tokenToPhone(VerifyResult verifyResult) {
        CommonProgressDialog.dismissProgressDialog();
        if (verifyResult != null) {
            // Tokens are not logged; only the operator is
            Log.d(TAG, "operator=" + verifyResult.getOperator());
            LogUtils.INSTANCE.i(TAG, "tokenToPhone 返回 operator=" + verifyResult.getOperator());
            login(verifyResult.getOpToken(), verifyResult.getOperator(), verifyResult.getToken());
        }
    }

    /**
     * Order matters: UI settings, adapter class and finish behaviour are set before
     * FlyVerify.verify starts the flow. autoFinishOAuthPage(false) keeps the auth page open after
     * a token arrives, which login relies on to find the page and show its loading view.
     * handleLoginResult closes the page only on success.
     */
    public static void verify(Activity activity) {
        FlyVerify.setUiSettings(FlyVerifyCustomizeUtils.customizeUi());
        FlyVerify.setAdapterClass(MyLoginAdapter.class);
        FlyVerify.autoFinishOAuthPage(false);
        FlyVerify.otherLoginAutoFinishOAuthPage(true);
        // Dismissed later in SafePageCallback or tokenToPhone, whichever runs.
        CommonProgressDialog.showProgressDialog(activity);
        FlyVerify.OtherOAuthPageCallBack(new SafeOAuthPageCallback());
        FlyVerify.verify(new SafePageCallback(), new SafeTokenCallback());
    }
}
