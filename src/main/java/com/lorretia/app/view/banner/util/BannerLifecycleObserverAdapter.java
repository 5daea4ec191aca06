/*
 * Bridges annotation-driven Lifecycle events to a BannerLifecycleObserver. When this adapter is
 * registered as a lifecycle observer, its @OnLifecycleEvent methods forward ON_START, ON_STOP and
 * ON_DESTROY to the wrapped observer. Each forward passes the owner fixed at construction.
 */
package com.lorretia.app.view.banner.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 自定义banner生命周期Adapter
 */

public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    /**
     * Stored because the annotated callbacks take no arguments, so the owner must be captured up
     * front to hand on to the observer.
     */
    private final LifecycleOwner mLifecycleOwner;
    private final BannerLifecycleObserver mObserver;

    public BannerLifecycleObserverAdapter(LifecycleOwner lifecycleOwner, BannerLifecycleObserver observer) {
        mLifecycleOwner = lifecycleOwner;
        mObserver = observer;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mObserver.onDestroy(mLifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        mObserver.onStart(mLifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        mObserver.onStop(mLifecycleOwner);
    }

}
