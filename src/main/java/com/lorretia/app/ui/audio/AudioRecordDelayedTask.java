/*
 * Wraps one AudioRecordActivity action as a Runnable chosen by the selector. 0 calls
 * AudioRecordActivity$initData$30.enableMarkerButton, 1 performRecord2, 2 resumeRecordLater, 3
 * showNoteMarkGuideLater, and any other value runAsrListRefresh.
 */
package com.lorretia.app.ui.audio;

public final class AudioRecordDelayedTask implements Runnable {
    public final AudioRecordActivity activity;
    public final int selector;

    public AudioRecordDelayedTask(AudioRecordActivity audioRecordActivity, int i) {
        this.selector = i;
        this.activity = audioRecordActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        AudioRecordActivity audioRecordActivity = this.activity;
        switch (i) {
            case 0:
                AudioRecordActivity$initData$30.enableMarkerButton(audioRecordActivity);
                return;
            case 1:
                AudioRecordActivity.performRecord2(audioRecordActivity);
                return;
            case 2:
                AudioRecordActivity.resumeRecordLater(audioRecordActivity);
                return;
            case 3:
                AudioRecordActivity.showNoteMarkGuideLater(audioRecordActivity);
                return;
            // Selectors outside 0 to 3, including negative ones, all fall through to
            // runAsrListRefresh.
            default:
                AudioRecordActivity.runAsrListRefresh(audioRecordActivity);
                return;
        }
    }
}
