/*
 * One object acts as both an activity-result callback and a camera frame listener, and forwards
 * each event together with the stored target to a static ScanCodeActivity method.
 */
package com.lorretia.app.ui.scan;

import androidx.activity.result.ActivityResultCallback;

import scanner.FrameAnalyzedListener;
import scanner.FrameResult;

/** Forwards an activity result or an analyzed camera frame to {@link ScanCodeActivity}. */
public final class ScanCallbackAdapter implements ActivityResultCallback, FrameAnalyzedListener {

    /**
     * Kept untyped because each callback casts it to a different class, so an instance works only
     * for the callback whose cast its target satisfies.
     */
    public final Object target;

    public ScanCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ScanCodeActivity.onCameraPermissionResult((ScanCodeActivity) this.target, (Boolean) obj);
    }

    @Override
    public final void onFrameAnalyzed(FrameResult frameResult) {
        ScanCodeActivity.onCameraFrameResult((androidx.camera.core.d_2) this.target, frameResult);
    }
}
