/*
 * Sets up zoom handling for one camera. It picks a backend by API level and by whether the
 * characteristics report CONTROL_ZOOM_RATIO_RANGE, then builds a ZoomRatioCalculator from that
 * backend's ratio bounds. It resets the calculator to ratio 1 and publishes the result as the
 * initial zoom.ZoomValue in zoomState. Each step needs the one before it, and captureListener is
 * registered with the camera last, forwarding every capture result to the chosen backend.
 */
package app.capture;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Range;

import java.util.concurrent.Executor;

public final class ZoomController {

    public final androidx.lifecycle.w_2<Object> zoomState;

    public final ZoomBackend backend;

    public final CameraControlImpl camera;

    public final Executor executor;

    public boolean started = false;

    /**
     * Hands every capture result to the zoom backend and stays registered.
     */
    public final CameraControlImpl.CaptureResultListener captureListener = new CameraControlImpl.CaptureResultListener() {
        @Override
        public final boolean onCaptureResult(TotalCaptureResult result) {
            backend.onCaptureResult(result);
            return false;
        }
    };

    public final ZoomRatioCalculator ratioState;

    public ZoomController(CameraControlImpl camera,
                          final compat.CameraCharacteristicsWrapper characteristics,
                          final threading.CameraExecutor executor
    ) {
        this.camera = camera;
        this.executor = executor;
        // CONTROL_ZOOM_RATIO_RANGE exists on the platform only from API 30, so below it the legacy
        // backend is always used.
        boolean isAtLeastR = Build.VERSION.SDK_INT >= 30;
        boolean isFlagship = false;
        if (isAtLeastR) {
            Range<Float> range = null;
            try {
                range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            } catch (AssertionError e) {
                cameracore.CameraLogger.warn("ZoomControl", "AssertionError, fail to get camera characteristic.", e);
            }
            isFlagship = range != null;
        }
        backend = isFlagship
                ? new ZoomRatioBackend(characteristics)
                : new LegacyZoomBackend(characteristics);
        ratioState = new ZoomRatioCalculator(
                backend.getMaxZoomRatio(),
                backend.getMinZoomRatio());
        // Throws IllegalArgumentException out of the constructor when the backend's range excludes
        // 1.
        ratioState.reset();
        zoomState = new androidx.lifecycle.w_2<>(
                new zoom.ZoomValue(
                        ratioState.zoomRatio,
                        ratioState.maxZoomRatio,
                        ratioState.minZoomRatio,
                        ratioState.linearZoom));
        camera.addCaptureResultListener(captureListener);
    }

    public interface ZoomBackend {
        float getMaxZoomRatio();

        float getMinZoomRatio();

        void onCaptureResult(TotalCaptureResult result);

        void setCaptureRequestOptions(options.CaptureOptions.Builder configBuilder);

        void reset();
    }
}
