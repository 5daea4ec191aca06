/*
 * Dispatches touch events by kind to one of four handlers: a language dialog, a reference-source
 * popup, a hold-to-talk binder and a settings activity. The handler's boolean is returned so
 * Android knows whether the touch was consumed.
 */
package com.lorretia.app.ui.detail;

import android.view.View;

import com.lorretia.app.ui.detail.summary.AudioSummaryRefSourcePopupView;
import com.lorretia.app.ui.home.dada.voice.HoldToTalkBinder;
import com.lorretia.app.ui.setting.RoastActivity;

/**
 * Lambda 提取：触摸回调，按 kind 分发。
 */
public final class AudioTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Cast per branch: AudioZxLangSelectDialog for 0, AudioSummaryRefSourcePopupView for 1,
     * HoldToTalkBinder for 2, and RoastActivity otherwise.
     */
    public final Object target;

    public AudioTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent e) {
        int kind = this.kind;
        Object target = this.target;
        // Any kind other than 0, 1 or 2 takes the RoastActivity branch.
        switch (kind) {
            case 0: return AudioZxLangSelectDialog.handleDragTouch((AudioZxLangSelectDialog) target, view, e);
            case 1: return AudioSummaryRefSourcePopupView.onDragTouch((AudioSummaryRefSourcePopupView) target, view, e);
            case 2: return HoldToTalkBinder.handleTouchEvent((HoldToTalkBinder) target, view, e);
            default: return RoastActivity.handleTouch((RoastActivity) target, view, e);
        }
    }
}
