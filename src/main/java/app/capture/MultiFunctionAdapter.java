/*
 * Gathers several small library and camera callbacks into one class that holds nothing but an int
 * type. Only fromBundle reads type, where it chooses which media3 class to restore from a Bundle.
 * Every other method behaves the same for any type, either forwarding to a static helper or
 * reading its argument directly.
 */
package app.capture;

import android.hardware.camera2.TotalCaptureResult;
import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import java.lang.reflect.Constructor;
import java.util.List;

public final class MultiFunctionAdapter implements CapturePipeline.ResultWaiter.Checker, function.Transform, cameraimpl.AttachState.Filter, viewcompat.Mappings.Mapper, Bundleable.Creator, CacheKeyFactory, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {
    /**
     * Read only by fromBundle; values 5 to 11 have their own case and anything else falls to the
     * default.
     */
    public final int type;

    public MultiFunctionAdapter(int type) {
        this.type = type;
    }

    @Override // CapturePipeline.ResultWaiter.Checker
    public final boolean check(TotalCaptureResult totalCaptureResult) {
        // Delegates with the flag fixed to true, whatever the type.
        return CapturePipeline.isResultReady(totalCaptureResult, true);
    }

    @Override // function.Transform
    public final Object apply(Object obj) {
        // Ignores the list argument and always returns null.
        List list = (List) obj;
        cameracore.CaptureUseCase.Defaults defaults = cameracore.CaptureUseCase.defaults;
        return null;
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        // Builds the key with CacheKeyFactory's static helper.
        return CacheKeyFactory.b(dataSpec);
    }

    @Override // cameraimpl.AttachState.Filter
    public final boolean matches(cameraimpl.AttachState.Entry entry) {
        // Accepts exactly the entries whose active flag is set.
        return entry.active;
    }

    @Override // androidx.media3.common.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // For example, type 9 restores Player.Commands, while 0, 4 or 12 all restore a VideoSize.
        switch (this.type) {
            case 5:
                return DeviceInfo.a(bundle);
            case 6:
                return MediaItem.AdsConfiguration.a(bundle);
            case 7:
                return MediaItem.LocalConfiguration.a(bundle);
            case 8:
                return MediaMetadata.a(bundle);
            case 9:
                return Player.Commands.a(bundle);
            case 10:
                return Timeline.a(bundle);
            case 11:
                return TrackSelectionOverride.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        // Supplies the constructor from DefaultExtractorsFactory's static helper.
        return DefaultExtractorsFactory.b();
    }

    /**
     * Casts each listener to Player.Listener and reports the first rendered frame to it.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        // Passes the listener and the collected flags to DefaultAnalyticsCollector's static
        // helper.
        DefaultAnalyticsCollector.q0((AnalyticsListener) obj, flagSet);
    }
}
