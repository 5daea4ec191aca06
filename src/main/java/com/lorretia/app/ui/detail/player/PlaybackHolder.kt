/*
 * Shares one process-wide MediaSessionCompat, and @Volatile makes each write visible to other
 * threads.
 */
package com.lorretia.app.ui.detail.player

import android.support.v4.media.session.MediaSessionCompat

/**
 * 持有全局共享的 MediaSession。
 */
object PlaybackHolder {
  @Volatile
  var mediaSession: MediaSessionCompat? = null
}
