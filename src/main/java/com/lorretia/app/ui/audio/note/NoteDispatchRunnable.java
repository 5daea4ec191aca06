/*
 * Defers work as a Runnable by kind: kind 0 hands a note text holder to its cursor helper, and any
 * other kind hands a note list controller to its scroll-to-bottom bridge. The target is cast by
 * kind, so its type must match.
 */
package com.lorretia.app.ui.audio.note;

public final class NoteDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public NoteDispatchRunnable(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRecordNoteListAdapter.TextHolder.ensureCursorVisibleFor((AudioRecordNoteListAdapter.TextHolder) this.target);
                return;
            default:
                AudioRecordNoteListController.scrollToBottomBridge((AudioRecordNoteListController) this.target);
                return;
        }
    }
}
