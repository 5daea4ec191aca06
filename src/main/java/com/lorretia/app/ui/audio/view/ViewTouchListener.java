/*
 * Forwards touch events by kind: kind 0 goes to the split pane's thumb handler and any other kind
 * to the history list adapter's item handler. The handler's result is returned as whether the
 * event was consumed, and the target must match the type the kind selects.
 */
package com.lorretia.app.ui.audio.view;

import android.view.MotionEvent;
import android.view.View;

import com.lorretia.app.ui.record.AudioHistoryListAdapter;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ViewTouchListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return SplitPaneLayout.onThumbTouch((SplitPaneLayout) this.target, view, motionEvent);
            default:
                return AudioHistoryListAdapter.handleItemTouch((AudioHistoryListAdapter) this.target, view, motionEvent);
        }
    }
}
