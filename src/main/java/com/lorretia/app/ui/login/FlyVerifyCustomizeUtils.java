/*
 * Builds the one-tap login page's UiSettings. The agreement text is size 12, inset 24 on both
 * sides and left-aligned. Opening and closing the page use the same slide-in and slide-out bottom
 * animations.
 */
package com.lorretia.app.ui.login;

import cn.fly.verify.datatype.UiSettings;

import com.lorretia.app.R;

public class FlyVerifyCustomizeUtils {
    /**
     * Builds a new instance on each call. FlyVerifyManager.verify applies it before every
     * verification.
     */
    public static UiSettings customizeUi() {
        final UiSettings.Builder builder = new UiSettings.Builder();
        final int enterAnim = R.anim.slide_in_bottom;
        final int exitAnim = R.anim.slide_out_bottom;
        return builder.setAgreementUncheckHintType(1).setAgreementTextSize(12).setAgreementOffsetX(24).setAgreementOffsetRightX(24).setAgreementGravityLeft(true).setStartActivityTransitionAnim(enterAnim, exitAnim).setFinishActivityTransitionAnim(enterAnim, exitAnim).build();
    }
}
