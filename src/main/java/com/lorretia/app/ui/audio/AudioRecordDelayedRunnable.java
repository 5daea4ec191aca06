/*
 * Captures a prompt view, a text view, a record tab view and the activity, so a posted Runnable
 * can update the recording screen's guide prompt later. The selector picks between two static
 * AudioRecordActivity updaters that take the same four arguments. 0 calls
 * updateSummaryReadyPrompt, and any other value calls updateNoteEntryPrompt.
 */
package com.lorretia.app.ui.audio;

import android.widget.TextView;

import com.lorretia.app.ui.audio.view.RecordTabView;
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView;

public final class AudioRecordDelayedRunnable implements Runnable {
    public final int selector;
    public final AudioRecordActivity activity;
    public final TemplateGuidePromptView promptView;
    public final RecordTabView recordTabView;
    public final TextView textView;

    public AudioRecordDelayedRunnable(TemplateGuidePromptView templateGuidePromptView, TextView textView, RecordTabView recordTabView, AudioRecordActivity audioRecordActivity, int i) {
        this.selector = i;
        this.promptView = templateGuidePromptView;
        this.textView = textView;
        this.recordTabView = recordTabView;
        this.activity = audioRecordActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        TextView textView = this.textView;
        TemplateGuidePromptView templateGuidePromptView = this.promptView;
        AudioRecordActivity audioRecordActivity = this.activity;
        RecordTabView recordTabView = this.recordTabView;
        switch (i) {
            case 0:
                AudioRecordActivity.updateSummaryReadyPrompt(templateGuidePromptView, textView, recordTabView, audioRecordActivity);
                break;
            default:
                AudioRecordActivity.updateNoteEntryPrompt(templateGuidePromptView, textView, recordTabView, audioRecordActivity);
                break;
        }
    }
}
