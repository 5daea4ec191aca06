/*
 * Stateless touch listener whose mode alone selects the handler. Mode 0 goes to the template
 * preview popup's click handler and any other mode to GuideVipActivity's handler. Neither handler
 * receives a target object, only the view and the event.
 */
package com.lorretia.app.ui.detail.summary;

import android.view.MotionEvent;
import android.view.View;

import com.lorretia.app.ui.vip.GuideVipActivity;

public final class SummaryPreviewTouchListener implements View.OnTouchListener {
    public final int mode;

    public SummaryPreviewTouchListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return AudioSummaryTemplatePreviewPopupView.touchClickListener$lambda$2(view, motionEvent);
            default:
                return GuideVipActivity._init_$lambda$2(view, motionEvent);
        }
    }
}
