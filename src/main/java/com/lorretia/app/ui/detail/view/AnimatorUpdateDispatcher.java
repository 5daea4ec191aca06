/*
 * Receives each frame of a ValueAnimator and hands it to a widget's static update handler, with
 * the stored view cast to that widget's type. The mode picks the widget: 0 is ShimmerBar, 1 is
 * DaDaGradientSwitch, 2 is RecordResultCapsuleTabView, and any other value is
 * TemplateGuidePromptView.
 */
package com.lorretia.app.ui.detail.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;

    /**
     * The view's runtime class must match the mode. The cast is checked on every frame, so a
     * mismatch throws on the first update rather than here.
     */
    public AnimatorUpdateDispatcher(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentMode = this.mode;
        View view = this.view;
        switch (currentMode) {
            case 0:
                ShimmerBar.start$lambda$1((ShimmerBar) view, valueAnimator);
                return;
            case 1:
                DaDaGradientSwitch.setIsChecked$lambda$7((DaDaGradientSwitch) view, valueAnimator);
                return;
            case 2:
                RecordResultCapsuleTabView.animateSelector$lambda$4((RecordResultCapsuleTabView) view, valueAnimator);
                return;
            default:
                TemplateGuidePromptView.hide$lambda$8((TemplateGuidePromptView) view, valueAnimator);
                return;
        }
    }
}
