/*
 * Packages one of three AudioRecordActivity actions as a Runnable. Selector 0 calls
 * AudioRecordActivity$initData$29.enableCameraButton, 1 calls invokePerformPause, and any other
 * value calls runNotePersist.
 */
package com.lorretia.app.ui.audio;

public final class AudioRecordInitRunnable implements Runnable {
    public final AudioRecordActivity activity;
    public final int selector;

    public AudioRecordInitRunnable(AudioRecordActivity audioRecordActivity, int i) {
        this.selector = i;
        this.activity = audioRecordActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        AudioRecordActivity audioRecordActivity = this.activity;
        switch (i) {
            case 0:
                AudioRecordActivity$initData$29.enableCameraButton(audioRecordActivity);
                return;
            case 1:
                AudioRecordActivity.invokePerformPause(audioRecordActivity);
                return;
            // Any selector other than 0 or 1 lands here, so an unexpected value runs
            // runNotePersist rather than failing.
            default:
                AudioRecordActivity.runNotePersist(audioRecordActivity);
                return;
        }
    }
}
