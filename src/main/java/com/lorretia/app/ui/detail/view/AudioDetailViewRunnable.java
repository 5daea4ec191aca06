/*
 * Runnable carrying two objects whose meaning depends on mode. In mode 0 they are a Context and an
 * AudioDetailNavBar, passed to the deferred keyboard-show handler. In any other mode they are an
 * AudioProcessAnimateView and a String array, passed to a typewriter-animation step.
 */
package com.lorretia.app.ui.detail.view;

import android.content.Context;

public final class AudioDetailViewRunnable implements Runnable {
    public final int mode;
    public final Object primary;
    public final Object secondary;

    /**
     * Both objects are typed Object, so callers must put them in the order the chosen handler
     * expects. Swapping them fails only at run time, with ClassCastException.
     */
    public AudioDetailViewRunnable(int mode, Object primary, Object secondary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioDetailNavBar$2.showSoftKeyboardLater$lambda$5$2((Context) this.primary, (AudioDetailNavBar) this.secondary);
                return;
            default:
                AudioProcessAnimateView$startTypewriterAnimation$1.startTypewriterAnimation$lambda$3$lambda$2((AudioProcessAnimateView) this.primary, (String[]) this.secondary);
                return;
        }
    }
}
