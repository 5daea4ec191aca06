// Stand-in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle, not served): binds use cases to a lifecycle; frames come from offerFrame, not a lens.
package androidx.camera.lifecycle;

import android.content.Context;
import android.media.Image;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getInstance completes at once, unlike CameraX's asynchronous setup, and bindToLifecycle neither
 * checks for the main thread nor resolves the selector to a camera, so binding succeeds whatever
 * lens is asked for.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<Binding> bindings = new ArrayList<>();

    private ProcessCameraProvider() {}

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind to a destroyed lifecycle");
        }
        final Binding binding = new Binding(owner, selector, Arrays.asList(useCases));
        synchronized (bindings) {
            bindings.add(binding);
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                synchronized (bindings) {
                    bindings.remove(binding);
                }
            }
        });
        return binding;
    }

    public void unbindAll() {
        synchronized (bindings) {
            bindings.clear();
        }
    }

    /**
     * Hands one frame to every bound, started ImageAnalysis, as the camera would; returns whether an
     * analyzer took it.
     */
    public boolean offerFrame(Image image, int rotationDegrees) {
        List<Binding> current;
        synchronized (bindings) {
            current = new ArrayList<>(bindings);
        }
        for (Binding binding : current) {
            if (!binding.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                continue;
            }
            for (UseCase useCase : binding.useCases) {
                if (useCase instanceof ImageAnalysis && ((ImageAnalysis) useCase).offer(image, rotationDegrees)) {
                    return true;
                }
            }
        }
        image.close();
        return false;
    }

    /** Whether the torch of a bound camera is on. */
    public boolean isTorchOn() {
        synchronized (bindings) {
            for (Binding binding : bindings) {
                if (binding.torch) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final class Binding implements Camera, CameraControl {
        final LifecycleOwner owner;
        final CameraSelector selector;
        final List<UseCase> useCases;
        volatile boolean torch;

        Binding(LifecycleOwner owner, CameraSelector selector, List<UseCase> useCases) {
            this.owner = owner;
            this.selector = selector;
            this.useCases = useCases;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            this.torch = torch;
            return Futures.immediateFuture(null);
        }
    }
}
