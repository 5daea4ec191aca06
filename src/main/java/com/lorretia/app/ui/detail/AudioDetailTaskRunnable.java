/*
 * Wraps two more AudioDetailV2Activity routines as a Runnable. kind 0 runs
 * scheduleAppReviewPrompt, and any other kind runs runDeferredUpdate.
 */
package com.lorretia.app.ui.detail;

/**
 * Lambda 提取：按 kind 分发到 AudioDetailV2Activity 的回调。
 */
public final class AudioDetailTaskRunnable implements Runnable {
    public final int kind;
    public final AudioDetailV2Activity activity;

    public AudioDetailTaskRunnable(AudioDetailV2Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AudioDetailV2Activity activity = this.activity;
        // Only kind 0 is singled out; every other value, negatives included, reaches the deferred
        // update.
        switch (kind) {
            case 0: AudioDetailV2Activity.scheduleAppReviewPrompt(activity); return;
            default: AudioDetailV2Activity.runDeferredUpdate(activity);
        }
    }
}
