/*
 * Forwards touch events to the swipe handler of one of three dialogs chosen by kind, returning the
 * handler's result as whether the event was consumed. The dialog and container are cast by kind:
 * kinds 0 and 1 need a LinearLayout container, while the share sheet accepts any View.
 */
package com.lorretia.app.ui.audio.translate;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorretia.app.ui.detail.share.RecordResultShareSheet;

public final class TranslateTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Dialog dialog;
    public final View container;

    public TranslateTouchListener(Dialog dialog, View view, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.container = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Any kind other than 0 or 1 goes to the share sheet, and its dialog must then be a
        // RecordResultShareSheet.
        switch (this.kind) {
            case 0:
                return AudioRecordTranslateDialog.onSwipeTouch((AudioRecordTranslateDialog) this.dialog, (LinearLayout) this.container, view, motionEvent);
            case 1:
                return AudioRecordTranslateLanguageDialog.onSwipeTouch((AudioRecordTranslateLanguageDialog) this.dialog, (LinearLayout) this.container, view, motionEvent);
            default:
                return RecordResultShareSheet.handleSwipeTouch((RecordResultShareSheet) this.dialog, this.container, view, motionEvent);
        }
    }
}
