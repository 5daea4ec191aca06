// Stand-in for CameraX's ImageInfo (androidx.camera.core.ImageInfo, not served): a frame's rotation.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
