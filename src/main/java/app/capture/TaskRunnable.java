/*
 * Carries a task id, a target and an argument, letting one Runnable class hold many different jobs
 * for executors, such as the clearOptions task that CallbackAdapter posts with id 6. run switches
 * on the id, casts target and argument to the types that case expects, and calls into camera,
 * media or app code. Ids 0 to 25 have their own case and every other id takes the default. A
 * mismatched pairing only shows up when the task runs, as a ClassCastException on the executor's
 * thread.
 */
package app.capture;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorretia.app.http.entity.AudioDetailEntity;
import com.lorretia.app.http.entity.AudioSummaryEntity;
import com.lorretia.app.ui.detail.AudioDetailV2Activity;
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment;
import com.lorretia.app.ui.detail.view.RecordResultSubTabView;
import com.lorretia.app.ui.detail.view.RecordingTodoSectionView;
import com.lorretia.app.ui.home.dada.KnowledgeFragment;
import com.lorretia.app.ui.importv3.AudioExtractor;
import com.lorretia.app.ui.vip.membercenter.MemberCenterPaymentController;

import java.util.HashMap;
import java.util.Objects;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the case in run; for instance, 26 and -1 both reach the payment default.
     */
    public final int taskId;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            // Applies the queued state update to the registry.
            case 0:
                ((cameraimpl.StateRegistry) this.target).update((cameraimpl.StateUpdate) this.argument);
                return;
            case 1: {
                CameraImpl camera = (CameraImpl) this.target;
                String useCaseId = (String) this.argument;
                camera.getClass();
                camera.log("Use case " + useCaseId + " INACTIVE", null);
                // The use case is marked inactive before updateCaptureSession is called, so that
                // call already runs with the new attach state.
                camera.attachState.markInactive(useCaseId);
                camera.updateCaptureSession();
                return;
            }
            case 2: {
                SynchronizedSession session = (SynchronizedSession) this.target;
                SessionHandle diffConfig = (SessionHandle) this.argument;
                SessionRegistry registry = session.registry;
                // The session is removed from both registry collections within one hold of the
                // lock; onClosed and the callback run afterwards, outside it.
                synchronized (registry.lock) {
                    registry.pendingSessions.remove(session);
                    registry.openSessions.remove(session);
                }
                session.onClosed(diffConfig);
                // A missing callback throws NullPointerException here, after onClosed has already
                // run.
                Objects.requireNonNull(session.callback);
                session.callback.onSessionClosed(diffConfig);
                return;
            }
            case 3: {
                compat.SessionCallbacks.Adapter adapter = (compat.SessionCallbacks.Adapter) this.target;
                CameraCaptureSession captureSession = (CameraCaptureSession) this.argument;
                // Passes the adapter's wrapped callback and the session to the shared dispatch
                // helper.
                compat.SessionCallbackHelper.dispatch(adapter.callback, captureSession);
                return;
            }
            case 4: {
                compat.DeviceCompat.CallbackWrapper wrapper = (compat.DeviceCompat.CallbackWrapper) this.target;
                CameraDevice cameraDevice = (CameraDevice) this.argument;
                // Forwards the device-closed event to the wrapped callback.
                wrapper.callback.onClosed(cameraDevice);
                return;
            }
            case 5: {
                compat.ManagerCompat.AvailabilityWrapper wrapper = (compat.ManagerCompat.AvailabilityWrapper) this.target;
                String cameraId = (String) this.argument;
                // Forwards the available camera id to the wrapped callback.
                wrapper.callback.onCameraAvailable(cameraId);
                return;
            }
            case 6:
                ((interop.RequestOptionsControl) this.target).clearOptions((concurrent.FutureAdapter.Completer) this.argument);
                return;
            case 7: {
                androidx.camera.core.e_2 reader = (androidx.camera.core.e_2) this.target;
                cameraimpl.ImageSource.Listener listener = (cameraimpl.ImageSource.Listener) this.argument;
                // A null reader throws before the listener is called.
                Objects.requireNonNull(reader);
                listener.onImageAvailable(reader);
                return;
            }
            case 8: {
                cameracore.StreamUseCase.Consumer consumer = (cameracore.StreamUseCase.Consumer) this.target;
                cameracore.StreamRequest request = (cameracore.StreamRequest) this.argument;
                cameracore.StreamUseCase.Defaults defaults = cameracore.StreamUseCase.defaults;
                consumer.accept(request);
                return;
            }
            case 9: {
                pipeline.ImageProcessor processor = (pipeline.ImageProcessor) this.target;
                pipeline.ImageProcessor.Input input = (pipeline.ImageProcessor.Input) this.argument;
                processor.getClass();
                // Read before the try so every catch branch can report to the same request.
                pipeline.ProcessingRequest completer = input.getRequest();
                try {
                    input.getRequest().getClass();
                    androidx.camera.core.d_2 result = processor.process(input);
                    // On success, the request and result go to DeferredRunnable task 6 on the
                    // executor from ExecutorProvider rather than being delivered inline.
                    executors.ExecutorProvider.executor().execute(new DeferredRunnable(6, completer, result));
                    return;
                } catch (cameracore.CaptureFailedException e) {
                    // A CaptureFailedException is reported as it is.
                    pipeline.ImageProcessor.sendError(completer, e);
                    return;
                } catch (OutOfMemoryError e) {
                    // Low-memory and runtime failures are wrapped in a CaptureFailedException with
                    // a fixed message; other errors are not caught and leave run.
                    pipeline.ImageProcessor.sendError(completer, new cameracore.CaptureFailedException("Processing failed due to low memory.", e));
                    return;
                } catch (RuntimeException e) {
                    pipeline.ImageProcessor.sendError(completer, new cameracore.CaptureFailedException("Processing failed.", e));
                    return;
                }
            }
            case 10: {
                pipeline.CaptureRequestHandler handler = (pipeline.CaptureRequestHandler) this.target;
                cameracore.CaptureUseCase.OutputResults results = (cameracore.CaptureUseCase.OutputResults) this.argument;
                cameracore.CaptureUseCase.Callback callback = handler.getCallback();
                // Both callback and results must be non-null or NullPointerException is thrown;
                // only onCaptureStarted is invoked, and results is not passed to it.
                Objects.requireNonNull(callback);
                Objects.requireNonNull(results);
                callback.onCaptureStarted();
                return;
            }
            case 11: {
                processing.SurfaceProcessor processor = (processing.SurfaceProcessor) this.target;
                cameracore.OutputSurface output = (cameracore.OutputSurface) this.argument;
                // The output supplies its Surface, given the processor's executor and a close
                // listener bound to this processor and output.
                Surface surface = output.getSurface(processor.executor, new processing.SurfaceCloseListener(processor, output));
                processing.Renderer renderer = processor.renderer;
                renderer.verify(true);
                renderer.prepare();
                HashMap hashMap = renderer.surfaces;
                // Adds the surface only when it is absent, so an entry already present keeps its
                // value instead of being reset to NO_OUTPUT.
                if (!hashMap.containsKey(surface)) {
                    hashMap.put(surface, processing.Renderer.NO_OUTPUT);
                }
                // Records which Surface belongs to the output.
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 12: {
                processing.SurfaceProcessor processor = (processing.SurfaceProcessor) this.target;
                processing.SurfaceProcessor.PendingRequest request = (processing.SurfaceProcessor.PendingRequest) this.argument;
                // Queues the request on the processor's pending list.
                processor.pendingRequests.add(request);
                return;
            }
            case 13:
                ((fonts.FontLoader.Callback) this.target).onFontLoaded((Typeface) this.argument);
                return;
            case 14:
                // Cases 14 to 18 forward the pair to static helpers of media3 classes.
                SimpleBasePlayer.d0((SimpleBasePlayer) this.target, (futures.PendingFuture) this.argument);
                return;
            case 15:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.target,
                        (AudioSink.AudioTrackConfig) this.argument);
                return;
            case 16:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) this.target,
                        (DecoderCounters) this.argument);
                return;
            case 17:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) this.target,
                        (Exception) this.argument);
                return;
            case 18:
                DefaultAudioSink.b((AudioSink.Listener) this.target, (AudioSink.AudioTrackConfig) this.argument);
                return;
            case 19:
                // Cases 19 to 25 forward the pair to static helpers of app screens and views. The
                // argument order follows each helper, so in case 22 the TextView is the target.
                AudioDetailV2Activity.maybeStartAutoZxThenSummary((AudioDetailV2Activity) this.target, (AudioDetailEntity) this.argument);
                return;
            case 20:
                AudioDetailV2Activity.attachScrollListener((AudioDetailV2Activity) this.target, (NestedScrollView) this.argument);
                return;
            case 21:
                AudioSummaryFragment.injectRestoredSummary((AudioSummaryFragment) this.target, (AudioSummaryEntity) this.argument);
                return;
            case 22:
                RecordResultSubTabView.positionCaret((TextView) this.target, (RecordResultSubTabView) this.argument);
                return;
            case 23:
                RecordingTodoSectionView.showSyncGuideOnLayout((RecordingTodoSectionView) this.target, (View) this.argument);
                return;
            case 24:
                KnowledgeFragment.finishRefreshing((KnowledgeFragment) this.target, (SwipeRefreshLayout) this.argument);
                return;
            case 25:
                AudioExtractor.runExtraction((AudioExtractor) this.target, (Uri) this.argument);
                return;
            default:
                // Any id outside 0 to 25 runs the payment task with a String argument.
                MemberCenterPaymentController.runAliPayTask((MemberCenterPaymentController) this.target, (String) this.argument);
                return;
        }
    }
}
