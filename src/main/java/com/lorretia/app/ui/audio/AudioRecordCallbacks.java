/*
 * Adapts several callback interfaces onto static handlers of one AudioRecordActivity, so one class
 * can be registered for activity results, permission outcomes and window insets. Only c depends on
 * the selector. onActivityResult, b and f ignore it and call the same handler for every instance.
 */
package com.lorretia.app.ui.audio;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import l1.s_2;
import l1.v0_2;
import qb.c_2;

public final class AudioRecordCallbacks implements s_2, ob.a_2, ob.b_2, androidx.activity.result.ActivityResultCallback {
    public final AudioRecordActivity activity;
    /**
     * Read only by c: the value 1 routes to onCameraPermissionDenied, and every other value routes
     * to onRecordPermissionRequest.
     */
    public final int selector;

    public AudioRecordCallbacks(AudioRecordActivity audioRecordActivity, int i) {
        this.selector = i;
        this.activity = audioRecordActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The result is cast to Uri, so this callback fits only a launcher whose contract delivers
        // a Uri.
        AudioRecordActivity.onGalleryImagePicked(this.activity, (Uri) obj);
    }

    @Override
    public final void b(boolean granted, ArrayList grantedList, ArrayList deniedList) {
        AudioRecordActivity.onLocationPermissionResult(this.activity, granted, grantedList, deniedList);
    }

    @Override
    public final void c(c_2 narrowHint, ArrayList param) {
        int i = this.selector;
        AudioRecordActivity audioRecordActivity = this.activity;
        switch (i) {
            case 1:
                AudioRecordActivity.onCameraPermissionDenied(audioRecordActivity, narrowHint, param);
                return;
            default:
                AudioRecordActivity.onRecordPermissionRequest(audioRecordActivity, narrowHint, param);
                return;
        }
    }

    @Override
    public final v0_2 f(View view, v0_2 systemBars) {
        AudioRecordActivity audioRecordActivity = this.activity;
        // The returned v0_2 is whatever the activity's handler produces; nothing here changes it.
        return AudioRecordActivity.applyWindowInsets(audioRecordActivity, view, systemBars);
    }
}
