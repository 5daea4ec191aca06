/*
 * Routes callbacks from many interfaces to a single target object. Each method casts target to the
 * type its interface expects and forwards the call; where one interface serves several targets,
 * the type field chooses the branch. The type and target given to the constructor must agree with
 * the interface the instance is registered under, or the cast in the called method throws
 * ClassCastException. For example, type 2 used as a future resolver posts a TaskRunnable with task
 * 6 to the options control's executor.
 */
package app.capture;

import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.camera.view.PreviewView;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorretia.app.ui.chat.ChatActivity;
import com.lorretia.app.ui.easynote.EasyNoteActivity;
import com.lorretia.app.ui.home.HomeBannerEntity;
import com.lorretia.app.ui.home.HomeFragment;
import com.lorretia.app.ui.home.dada.WorkspaceFragment;
import com.lorretia.app.ui.setting.ContactActivity;
import com.lorretia.app.ui.setting.HearImpairedActivity;
import com.lorretia.app.ui.setting.RoastActivity;
import com.lorretia.app.ui.todo.TodoActivity;
import com.lorretia.app.view.banner.listener.OnBannerListener;

import java.util.Map;

public final class CallbackAdapter implements concurrent.FutureAdapter.Resolver, 
CallbackRegistry.Callback, 
cameracore.StateMonitor.Observer, 
function.Transform, 
ListenerSet.Event, 
VideoFrameReleaseHelper.DisplayHelper.Listener, 
androidx.activity.result.a_2,
viewcompat.UriResultCallback, 
OnBannerListener, 
SwipeRefreshLayout.f {

    /**
     * Picks the branch in a, c, attachCompleter and invoke. Any value without its own case takes
     * the default branch, so type 3 in attachCompleter, for example, is treated as an
     * OutputSurfaceImpl close.
     */
    public final int type;
    /**
     * Receiver of every forwarded call; its runtime class must match the branch that type selects,
     * or the cast throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // com.lorretia.app.view.banner.listener.OnBannerListener
    public final void OnBannerClick(Object data, int i) {
        // type is not read here; data must be a HomeBannerEntity and is passed on with its
        // position.
        HomeFragment.onBannerClicked((HomeFragment) this.target, (HomeBannerEntity) data, i);
    }

    @Override // androidx.activity.result.a_2
    public final void a(Object map) {
        // Type 11 carries an ActivityResult, and 15 and 16 carry a permission Map; every other
        // value, such as 12, goes to RoastActivity and also expects a Map.
        switch (this.type) {
            case 11:
                ChatActivity.onMindMapEditResult((ChatActivity) this.target, (ActivityResult) map);
                break;
            case 15:
                ContactActivity.onPermissionResult((ContactActivity) this.target, (Map) map);
                break;
            case 16:
                HearImpairedActivity.onPermissionResult((HearImpairedActivity) this.target, (Map) map);
                break;
            default:
                RoastActivity.onPermissionResult((RoastActivity) this.target, (Map) map);
                break;
        }
    }

    @Override // function.Transform
    public final Object apply(Object obj) {
        // The incoming value is ignored; the target only receives STREAMING and the transform
        // yields null.
        androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) this.target;
        Void result = (Void) obj;
        observer.a(PreviewView.f.STREAMING);
        return null;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.f
    public final void c() {
        switch (this.type) {
            case 14:
                WorkspaceFragment.refreshFromPull((WorkspaceFragment) this.target);
                break;
            default:
                TodoActivity.triggerLoadData((TodoActivity) this.target);
                break;
        }
    }

    @Override // cameracore.StateMonitor.Observer
    public final void onStateChanged(cameracore.CameraStatus state) {
        cameracore.StateMonitor.Observer stateCallback = (cameracore.StateMonitor.Observer) this.target;
        cameracore.StateMonitor.Defaults defaults = cameracore.StateMonitor.defaults;
        stateCallback.onStateChanged(state);
    }

    @Override // concurrent.FutureAdapter.Resolver
    public final String attachCompleter(concurrent.FutureAdapter.Completer completer) {
        // Each case attaches the completer to its target and returns a label naming the future.
        switch (this.type) {
            case 0:
                ((CapturePipeline.TorchTask) this.target).cameraControl.torchControl.enableTorch(completer, true);
                return "TorchOn";

            case 2: {
                interop.RequestOptionsControl control = (interop.RequestOptionsControl) this.target;
                control.getClass();
                // Task 6 calls clearOptions with this completer, so the clearing runs on the
                // control's executor rather than on the calling thread.
                TaskRunnable task = new TaskRunnable(6, control, completer);
                control.executor.execute(task);
                return "clearCaptureRequestOptions";
            }

            case 4:
                ((pipeline.CaptureTracker) this.target).captureCompleter = completer;
                return "CaptureCompleteFuture";

            case 5: {
                cameraimpl.DeferredSurface surface = (cameraimpl.DeferredSurface) this.target;
                // Assigned while holding surface.lock, so threads that read closeCompleter under
                // the same lock see the new value.
                synchronized (surface.lock) {
                    surface.closeCompleter = completer;
                }
                return "DeferrableSurface-close(" + surface + ")";
            }

            default:
                ((processing.OutputSurfaceImpl) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    @Override // viewcompat.UriResultCallback
    public final viewcompat.WindowInsetsCompat onApplyWindowInsets(View view, viewcompat.WindowInsetsCompat windowInsetsCompat) {
        // Returns whatever insets EasyNoteActivity produces for the view.
        return EasyNoteActivity.onApplyInsets((EasyNoteActivity) this.target, view, windowInsetsCompat);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Type 8 pairs a MediaMetadata target with a Player.Listener argument; any other type
        // pairs an EventTime with an AnalyticsListener.
        switch (this.type) {
            case 8:
                SimpleBasePlayer.f0((MediaMetadata) this.target, (Player.Listener) obj);
                break;
            default:
                DefaultAnalyticsCollector.s0((AnalyticsListener.EventTime) this.target, (AnalyticsListener) obj);
                break;
        }
    }

    @Override // androidx.media3.exoplayer.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display defaultDisplay) {
        // Forwards the new default display together with the helper held as target.
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, defaultDisplay);
    }
}
