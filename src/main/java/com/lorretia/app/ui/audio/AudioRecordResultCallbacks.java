/*
 * Bridges an activity-result callback and the b permission callback onto static
 * AudioRecordActivity handlers. onActivityResult ignores the selector and casts its result to
 * ActivityResult for onTakePictureResult. b uses the selector: 0 goes to onCameraPermissionResult,
 * anything else to onRecordPermissionResult, and granted and both lists are passed on unchanged.
 */
package com.lorretia.app.ui.audio;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;

public final class AudioRecordResultCallbacks implements ob.b_2, androidx.activity.result.ActivityResultCallback {
    public final AudioRecordActivity activity;
    /**
     * Read only by b; the activity-result path behaves the same for every selector.
     */
    public final int selector;

    public AudioRecordResultCallbacks(AudioRecordActivity audioRecordActivity, int i) {
        this.selector = i;
        this.activity = audioRecordActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AudioRecordActivity audioRecordActivity = this.activity;
        AudioRecordActivity.onTakePictureResult(audioRecordActivity, (ActivityResult) obj);
    }

    @Override
    public final void b(boolean granted, ArrayList grantedList, ArrayList deniedList) {
        int i = this.selector;
        AudioRecordActivity audioRecordActivity = this.activity;
        switch (i) {
            case 0:
                AudioRecordActivity.onCameraPermissionResult(audioRecordActivity, granted, grantedList, deniedList);
                return;
            default:
                AudioRecordActivity.onRecordPermissionResult(audioRecordActivity, granted, grantedList, deniedList);
                return;
        }
    }
}
