/*
 * Relays each ValueAnimator frame to a static update method of one of seven view or animation
 * types chosen by the kind code, passing the stored target cast to that type. Kinds 0 to 5 each
 * name one type and every other value falls to SmoothDotAnimation. A target that does not match
 * its kind fails with ClassCastException on the first frame.
 */
package com.lorretia.app.ui.audio.view;

import android.animation.ValueAnimator;

import com.lorretia.app.ui.chat.MindMapSkeletonView;
import com.lorretia.app.ui.detail.share.MyShareCapsuleTabView;
import com.lorretia.app.ui.detail.view.RecordPlayBarView;
import com.lorretia.app.ui.detail.view.ThreeBarsWaveView;
import com.lorretia.app.view.SmoothDotAnimation;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    /**
     * The target is typed as Object so one listener class can serve unrelated types; the caller
     * must pair each target with its matching kind.
     */
    public ViewAnimatorUpdateListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The switch runs once for every frame, so the chosen helper is called once per animation
        // frame.
        switch (this.kind) {
            case 0:
                RecordTabView.applyAnimatedTranslation((RecordTabView) this.target, valueAnimator);
                return;
            case 1:
                TwoCapsuleTabView.updateIndicatorOffset((TwoCapsuleTabView) this.target, valueAnimator);
                return;
            case 2:
                MindMapSkeletonView.onShimmerUpdate((MindMapSkeletonView) this.target, valueAnimator);
                return;
            case 3:
                MyShareCapsuleTabView.onAnimatorUpdate((MyShareCapsuleTabView) this.target, valueAnimator);
                return;
            case 4:
                RecordPlayBarView.onMorphAnimatorUpdate((RecordPlayBarView) this.target, valueAnimator);
                return;
            case 5:
                ThreeBarsWaveView.onPhaseUpdate((ThreeBarsWaveView) this.target, valueAnimator);
                return;
            default:
                SmoothDotAnimation.onAnimationUpdate((SmoothDotAnimation) this.target, valueAnimator);
                return;
        }
    }
}
