/*
 * Routes each frame of a ValueAnimator to a static update method on one of five view types, chosen
 * by the kind code given at construction. The stored view is cast to the type the kind selects, so
 * a kind paired with the wrong view throws ClassCastException on the first frame.
 */
package com.lorretia.app.ui.audio.language;

import android.animation.ValueAnimator;
import android.view.View;

import com.lorretia.app.ui.detail.view.RecordPlayBarsAnimView;
import com.lorretia.app.ui.detail.view.SummaryInputBarView;
import com.lorretia.app.ui.detail.view.TiltHandleView;
import com.lorretia.app.ui.home.dada.voice.WorkspaceAudioBarsView;

public final class LanguageAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View target;

    /**
     * The view comes first and the kind second, unlike the other dispatchers, which take the kind
     * first.
     */
    public LanguageAnimatorUpdateListener(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kinds 0 to 3 each name one view; any other value, negative ones included, falls through
        // to the workspace audio bars view.
        switch (this.kind) {
            case 0:
                AsrLangCapsuleTabView.forwardPlaceIndicatorUpdate((AsrLangCapsuleTabView) this.target, valueAnimator);
                return;
            case 1:
                RecordPlayBarsAnimView.onAnimationFrame((RecordPlayBarsAnimView) this.target, valueAnimator);
                return;
            case 2:
                SummaryInputBarView.updateMorph((SummaryInputBarView) this.target, valueAnimator);
                return;
            case 3:
                TiltHandleView.onMorphAnimationUpdate((TiltHandleView) this.target, valueAnimator);
                return;
            default:
                WorkspaceAudioBarsView.onAnimatorUpdate((WorkspaceAudioBarsView) this.target, valueAnimator);
                return;
        }
    }
}
