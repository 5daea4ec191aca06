/*
 * Forwards MediaPlayer error callbacks to a static handler in AudioSpeakerRegPlayer, passing what
 * and extra before the player, and returns its boolean unchanged as the handled flag.
 */
package com.lorretia.app.ui.detail.speaker;

import android.media.MediaPlayer;

public final class AudioSpeakerErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return AudioSpeakerRegPlayer._onError$lambda$10(what, extra, mediaPlayer);
    }
}
