// Stand-in for CameraX's Camera (androidx.camera.core.Camera, not served): a bound camera's control.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
