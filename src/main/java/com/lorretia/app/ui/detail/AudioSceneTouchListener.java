/*
 * Routes touch events to the drag or gesture handler of a dialog, a bottom pop view or a history
 * fragment, chosen by kind. The handler's result is returned as the consumed flag.
 */
package com.lorretia.app.ui.detail;

import android.view.View;

import com.lorretia.app.ui.home.WebEntranceBottomPopView;
import com.lorretia.app.ui.record.AudioHistoryFragment;

/**
 * Lambda 提取：触摸回调，按 kind 分发。
 */
public final class AudioSceneTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Must be an AudioZxSceneSelectDialog for kind 0, a WebEntranceBottomPopView for 1, and an
     * AudioHistoryFragment for any other value.
     */
    public final Object target;

    public AudioSceneTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent e) {
        int kind = this.kind;
        Object target = this.target;
        // When the chosen handler returns true, the event is consumed and the view's own
        // onTouchEvent is not called for it.
        switch (kind) {
            case 0: return AudioZxSceneSelectDialog.handleDragTouch((AudioZxSceneSelectDialog) target, view, e);
            case 1: return WebEntranceBottomPopView.onDragTouch((WebEntranceBottomPopView) target, view, e);
            default: return AudioHistoryFragment.handleTouchGesture((AudioHistoryFragment) target, view, e);
        }
    }
}
