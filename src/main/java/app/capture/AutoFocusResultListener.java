/*
 * Completes FocusControl's pending autofocus-mode future once a capture result reports the
 * requested afMode and passes CameraControlImpl.isUpdated for the stored timestamp. On such a
 * result it resolves afModeCompleter with null and returns true; any other result returns false.
 */
package app.capture;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class AutoFocusResultListener implements CameraControlImpl.CaptureResultListener {
    public final FocusControl controller;
    public final int afMode;
    public final long timestamp;

    public AutoFocusResultListener(FocusControl controller, int afMode, long timestamp) {
        this.controller = controller;
        this.afMode = afMode;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        FocusControl control = this.controller;
        Object obj = totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE);
        if (((Integer) obj).intValue() == this.afMode && CameraControlImpl.isUpdated(totalCaptureResult, timestamp)) {
            concurrent.FutureAdapter.Completer<Void> completer = control.afModeCompleter;
            if (completer != null) {
                completer.set(null);
                // Clearing the shared field means a later matching result finds null and skips a
                // second set call.
                control.afModeCompleter = null;
            }
            return true;
        }
        return false;
    }
}
