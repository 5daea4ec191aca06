/*
 * Carries an int index and a target into a Runnable and, by kind, passes them to a note list
 * controller, the audio detail activity or the member center activity. The cast follows the kind,
 * so the target's type must match it; any kind other than 0 or 1 goes to the member center.
 */
package com.lorretia.app.ui.audio.note;

import com.lorretia.app.ui.detail.AudioDetailV2Activity;
import com.lorretia.app.ui.vip.membercenter.MemberCenterActivity;

public final class NoteIndexedRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public NoteIndexedRunnable(int index, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.index = index;
    }

    /**
     * Shortcut that fixes kind at 1, so run always passes the index to the activity's
     * speaker-match tick.
     */
    public NoteIndexedRunnable(int index, AudioDetailV2Activity activity) {
        this.kind = 1;
        this.index = index;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRecordNoteListController.smoothScrollToEndBridge((AudioRecordNoteListController) this.target, this.index);
                return;
            case 1:
                // The index comes first here, while the other two helpers take the target first.
                AudioDetailV2Activity.onSpeakerMatchTick(this.index, (AudioDetailV2Activity) this.target);
                return;
            default:
                MemberCenterActivity.refreshTabScrollRangeAt((MemberCenterActivity) this.target, this.index);
                return;
        }
    }
}
