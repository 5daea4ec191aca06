// Stand-in for CameraX's CameraControl (androidx.camera.core.CameraControl, not served): the torch switch.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
