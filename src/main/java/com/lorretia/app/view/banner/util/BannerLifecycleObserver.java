/*
 * Contract a banner implements to receive start, stop and destroy notifications, each carrying the
 * originating lifecycle owner.
 */
package com.lorretia.app.view.banner.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface BannerLifecycleObserver extends LifecycleObserver {

    void onDestroy(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

}
