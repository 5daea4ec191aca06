/*
 * Forwards each frame of a ValueAnimator to one of four view-specific update handlers. The integer
 * kind, fixed at construction, picks the handler, and the held view is passed along with the
 * animator.
 */
package com.lorretia.app.ui.chat;

import android.animation.ValueAnimator;
import android.view.View;

import com.lorretia.app.ui.detail.AudioDetailV2Activity;
import com.lorretia.app.ui.detail.view.RecordPlayBarView;
import com.lorretia.app.ui.detail.view.RecordResultSubTabView;
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView;

/**
 * Lambda 提取：ValueAnimator updateListener，按 kind 分发。
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the handler: 0 the daily-brief skeleton, 1 the record play bar, 2 the result sub-tab
     * indicator, and any other value the template guide prompt.
     */
    public final int kind;
    public final View view;

    public AnimatorUpdateDispatcher(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        View view = this.view;
        // Each case casts view to its handler's view type, so kind must match the view's class or
        // the first frame throws ClassCastException.
        switch (kind) {
            case 0: DailyBriefSectionSkeletonView.updateShimmerProgress((DailyBriefSectionSkeletonView) view, valueAnimator); return;
            case 1: AudioDetailV2Activity.forwardRecordPlayBarSearchMode((RecordPlayBarView) view, valueAnimator); return;
            case 2: RecordResultSubTabView.updateIndicatorTranslation((RecordResultSubTabView) view, valueAnimator); return;
            default: TemplateGuidePromptView.onShowFadeUpdate((TemplateGuidePromptView) view, valueAnimator); return;
        }
    }
}
