/*
 * Wraps an Action so it can be posted as a Runnable, with the kind code choosing which of four
 * static helpers receives it when run. The action is handed over as given; what each helper does
 * with it is decided in that helper's class.
 */
package com.lorretia.app.ui.audio.note;

import com.lorretia.app.ui.chat.ChatListAdapter;
import com.lorretia.app.ui.detail.AudioDetailV2Activity;
import com.lorretia.app.ui.detail.summary.AudioSummaryRefSourcePopupView;

import callback.Action;

public final class NoteActionRunnable implements Runnable {
    public final int kind;
    public final Action action;

    public NoteActionRunnable(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        // Any kind other than 0, 1 or 2 reaches the summary popup's end helper.
        switch (this.kind) {
            case 0:
                AudioRecordNoteListController.invokeCallbackIfPresent(this.action);
                return;
            case 1:
                ChatListAdapter.AiVH.invokeBindCallback(this.action);
                return;
            case 2:
                AudioDetailV2Activity.runSummaryTabSwitch(this.action);
                return;
            default:
                AudioSummaryRefSourcePopupView.invokeEnd(this.action);
                return;
        }
    }
}
