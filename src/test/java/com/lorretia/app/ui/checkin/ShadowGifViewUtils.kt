package com.lorretia.app.ui.checkin

import android.widget.ImageView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * android-gif-drawable decodes in a native library built only for Android devices. On the test host
 * a GifImageView given a resource takes the library's own fallback for a resource that is no GIF:
 * the plain ImageView drawable.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
class ShadowGifViewUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun setResource(view: ImageView, isSrc: Boolean, resId: Int): Boolean = false
    }
}
