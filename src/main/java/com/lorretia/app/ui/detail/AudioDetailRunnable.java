/*
 * Runs one of three AudioDetailV2Activity routines as a Runnable; kind picks the static routine
 * that receives the held activity.
 */
package com.lorretia.app.ui.detail;

/**
 * Lambda 提取：按 kind 分发到 AudioDetailV2Activity 的回调。
 */
public final class AudioDetailRunnable implements Runnable {
    public final int kind;
    public final AudioDetailV2Activity activity;

    public AudioDetailRunnable(AudioDetailV2Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AudioDetailV2Activity activity = this.activity;
        // 0 runs the more-feature guide trigger, 1 the content pan-to-morph setup, and any other
        // value the tab-area scroll hide.
        switch (kind) {
            case 0: AudioDetailV2Activity.triggerMoreFeatureGuide(activity); return;
            case 1: AudioDetailV2Activity.runContentPanToMorphSetup(activity); return;
            default: AudioDetailV2Activity.runTabAreaScrollHide(activity); return;
        }
    }
}
