/*
 * Customizes the FlyVerify one-tap login page. In onCreate, init hides the SDK body and title
 * views and inflates a custom layout into the SDK container, and setImmTheme makes the status bar
 * transparent. On each resume the custom views are wired to drive the hidden SDK views rather than
 * replace them: the custom login button ticks the SDK agreement checkbox and clicks the SDK login
 * button. The url field is written in onResume and again in buildSpanString, and is read only when
 * the carrier agreement link is clicked. TalkingData page begin and end events are sent only after
 * privacy consent.
 */
package com.lorretia.app.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.ui.component.LoginAdapter;

import com.bumptech.glide.Glide;
import com.lorretia.app.AppKt;
import com.lorretia.app.PrivacyDialogKt;
import com.lorretia.app.R;
import com.lorretia.app.ui.web.WebViewActivity;
import com.lorretia.app.utils.LocalLogHook;
import com.lorretia.app.view.Toasty;
import com.tendcloud.tenddata.TalkingDataSDK;

public class MyLoginAdapter extends LoginAdapter {
    /**
     * SDK-owned views captured in init; vgBody and rlTitle are hidden, while btnLogin and
     * cbAgreement stay in use behind the custom layout.
     */
    private ViewGroup vgBody;
    private LinearLayout vgContainer;
    private Button btnLogin;
    private Activity activity;
    /**
     * Holds the value from whichever of onResume or buildSpanString ran last; within onResume,
     * buildSpanString runs second, so its value is the one the link opens.
     */
    private String url;
    private RelativeLayout rlTitle;
    private TextView tvOwnPhone;
    private TextView tvSecurityPhone;

    private TextView tvAgreement;
    private CheckBox cbAgreement;
    private String operator;

    /**
     * Null until init runs in onCreate; onResume looks up every custom view inside it.
     */
    private View contentView;

    @Override
    public void onCreate() {
        super.onCreate();
        // init must run first, because setImmTheme uses the activity and vgContainer that init
        // assigns.
        init();
        setImmTheme();
        // 如果已同意隐私政策，上报页面开始事件
        if (PrivacyDialogKt.isAgreePrivacy()) {
            TalkingDataSDK.onPageBegin(activity, "一键登录页面");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 如果已同意隐私政策，上报页面结束事件
        if (PrivacyDialogKt.isAgreePrivacy()) {
            TalkingDataSDK.onPageEnd(activity, "一键登录页面");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up and listeners set again on every resume, replacing those set on the
        // previous resume.
        ImageView ivIp = contentView.findViewById(R.id.iv_ip);

        // Glide is given the application context, so the GIF request is tied to the application
        // rather than to this activity's lifecycle.
        Glide.with(activity.getApplicationContext()).asGif()
                .load(R.drawable.ip_hello)
                 .into(ivIp);
        contentView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalLogHook.logViewClick(v);
                FlyVerify.finishOAuthPage();
                // 通知 LoginActionInterceptor 登录已取消
                LoginActionInterceptor.INSTANCE.notifyLoginCancel();
            }
        });

        TextView tvPhone = contentView.findViewById(R.id.tv_phone);
        // Copies the text of the SDK's own security phone view into the custom layout.
        tvPhone.setText(getSecurityPhoneText().getText());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalLogHook.logViewClick(v);
            }
        });

        TextView operatorText = contentView.findViewById(R.id.tv_operator);
        // The carrier type is queried again for each branch; any type other than 1, 2 or 3 leaves
        // the operator text as laid out and url unchanged.
        if (OperatorUtils.getCellularOperatorType(activity) == 1) {
            operatorText.setText("认证服务由中国移动提供");
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 2) {
            operatorText.setText("认证服务由中国联通提供");
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 3) {
            operatorText.setText("认证服务由中国电信提供");
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }

        CheckBox cb = contentView.findViewById(R.id.cb);
        // This local btnLogin shadows the field; inside the listener the SDK login button is
        // reached through MyLoginAdapter.this.btnLogin.
        TextView btnLogin = contentView.findViewById(R.id.btn_login);

        // 登录按钮阴影颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int shadowColor = Color.parseColor("#8058E2E1");
            btnLogin.setOutlineSpotShadowColor(shadowColor);
            btnLogin.setOutlineAmbientShadowColor(shadowColor);
        }

        // 未勾选协议时提示；否则勾选 SDK 协议框并触发 SDK 登录按钮
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalLogHook.logViewClick(v);
                if (!cb.isChecked()) {
                    Toasty.INSTANCE.show("请先同意用户协议和隐私政策");
                    return;
                }
                // The SDK checkbox is ticked before the SDK login button is clicked, so the
                // agreement is already set when the SDK handles that click.
                cbAgreement.setChecked(true);
                MyLoginAdapter.this.btnLogin.performClick();
            }
        });

        TextView tvAgreement = contentView.findViewById(R.id.tv_agreement);
        tvAgreement.setText(buildSpanString());
        // LinkMovementMethod routes touches to the ClickableSpans; without it the agreement links
        // would not respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setClickable(true);
        // A highlight color of 0 is fully transparent, so tapping a link leaves no highlight on
        // the text.
        tvAgreement.setHighlightColor(0);
        // checkbox 与第一行文本垂直居中对齐
        alignAgreementCheckboxWithFirstLine(cb, tvAgreement);

        // “更换号码”链接，点击后跳转自定义手机号输入登录页面
        TextView tvOwnPhone = contentView.findViewById(R.id.btn_change_number);
        tvOwnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalLogHook.logViewClick(v);
                // Opens the manual phone entry screen; this listener does not finish the OAuth
                // page.
                LoginPhoneActivity.Companion.open(v.getContext());
            }
        });
    }

    private void init() {
        vgBody = getBodyView();
        // The cast requires the SDK container to be a LinearLayout, and the
        // LinearLayout.LayoutParams used below rely on that.
        vgContainer = (LinearLayout) getContainerView();
        activity = getActivity();
        rlTitle = getTitlelayout();
        btnLogin = getLoginBtn();
        tvSecurityPhone = getSecurityPhoneText();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();

        // 用自定义布局替换 body
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        // Inflated with no parent, then added with MATCH_PARENT in both directions so it fills the
        // container.
        contentView = View.inflate(activity, R.layout.flyverify_custom, null);
        LinearLayout.LayoutParams layoutParamsContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vgContainer.addView(contentView, layoutParamsContent);
    }

    private void alignAgreementCheckboxWithFirstLine(CheckBox checkBox, TextView textView) {
        // post queues the work on the view's message queue, so the margin is set after the current
        // onResume work finishes.
        textView.post(() -> applyCheckboxTopMargin(textView, checkBox));
    }

    private void applyCheckboxTopMargin(TextView textView, CheckBox checkBox) {
        int lineHeight = textView.getLineHeight();
        int checkboxSize = activity.getResources().getDimensionPixelSize(R.dimen.login_agreement_checkbox_size);
        // The checkbox's parent must supply margin-capable layout params; any other kind throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) checkBox.getLayoutParams();
        // Centres the checkbox on the first text line. A line height of 60 and a checkbox of 40
        // give (60 - 40) / 2 = 10; integer division turns a difference of 5 into 2; a checkbox
        // taller than the line gives a negative value, which is clamped to 0.
        layoutParams.topMargin = Math.max(0, (lineHeight - checkboxSize) / 2);
        checkBox.setLayoutParams(layoutParams);
    }

    private SpannableString buildSpanString() {
        int startIndex;
        final String userAgreementTitle = "《用户协议》";
        final String privacyPolicyTitle = "《隐私政策》";
        final String prefix = "我已阅读并同意";
        String operatorAgreementTitle = "";
        // For types outside 1 to 3, operatorAgreementTitle stays empty and url keeps its previous value.
        if (OperatorUtils.getCellularOperatorType(activity) == 1) {
            operatorAgreementTitle = "《中国移动认证服务协议》";
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 2) {
            operatorAgreementTitle = "《中国联通认证服务协议》";
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 3) {
            operatorAgreementTitle = "《中国电信认证服务协议》";
            url = "https://e.189.cn/sdk/agreement/detail.do";
        }
        // The newline moves the user agreement and privacy titles to a second line. For carrier
        // type 1, the 7-character prefix puts the 12-character carrier title at indices 7 to 19.
        String fullText = prefix + operatorAgreementTitle + "和\n" + userAgreementTitle + "、" + privacyPolicyTitle;
        final int colorGray = Color.parseColor("#999999");
        final int colorBlue = Color.parseColor("#7F88A9");
        SpannableString spannableString = new SpannableString(fullText);
        //这是设置字体颜色的
        startIndex = fullText.indexOf(operatorAgreementTitle);
        // Gray covers the whole text, and the blue spans added later on each title are drawn over
        // it.
        spannableString.setSpan(new ForegroundColorSpan(colorGray), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LocalLogHook.logViewClick(widget);
                // url is read when the link is clicked, not captured when the span is built.
                WebViewActivity.Companion.open(activity,"",url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the default link color and underline are not applied;
                // the blue comes from the separate ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, startIndex, startIndex + operatorAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //这是设置字体颜色的
        spannableString.setSpan(new ForegroundColorSpan(colorBlue), startIndex, startIndex + operatorAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is a non-empty constant, so this block always runs.
        if (!TextUtils.isEmpty(userAgreementTitle)) {
            startIndex = fullText.indexOf(userAgreementTitle);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    LocalLogHook.logViewClick(widget);
                    // Both policy links use the same base web URL and differ only in the type
                    // query: 2 here and 1 for the privacy policy.
                    WebViewActivity.Companion.open(activity,"用户协议",AppKt.getWebUrl() + "#/productPolicy?type=2");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, startIndex, startIndex + userAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //这是设置字体颜色的
            spannableString.setSpan(new ForegroundColorSpan(colorBlue), startIndex, startIndex + userAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(privacyPolicyTitle)) {
            // This title occurs once in fullText, so lastIndexOf gives the same index as indexOf.
            startIndex = fullText.lastIndexOf(privacyPolicyTitle);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    LocalLogHook.logViewClick(widget);
                    WebViewActivity.Companion.open(activity,"隐私政策",AppKt.getWebUrl() + "#/productPolicy?type=1");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, startIndex, startIndex + privacyPolicyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //这是设置字体颜色的
            spannableString.setSpan(new ForegroundColorSpan(colorBlue), startIndex, startIndex + privacyPolicyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private void setImmTheme() {
        int sdkInt = Build.VERSION.SDK_INT;
        // The second setSystemUiVisibility call below replaces this flag set, leaving light status
        // bar icons with fullscreen layout and without LAYOUT_STABLE.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clearing translucent status and drawing system bar backgrounds are both needed for
        // setStatusBarColor to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // With fitsSystemWindows off, the container adds no inset padding, so the custom layout
        // starts under the transparent status bar.
        vgContainer.setFitsSystemWindows(false);

        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // On API 28 and later, content may extend into the display cutout area on short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes object is changed in place, then set back so the window applies the
            // cutout mode.
            activity.getWindow().setAttributes(lp);
        }
    }
}
