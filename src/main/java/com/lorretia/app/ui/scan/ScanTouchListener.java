/*
 * Lets one listener class serve two screens by storing only a selector; the view and event come
 * from the framework, and the delegate's boolean result is passed back as the consume flag.
 */
package com.lorretia.app.ui.scan;

import android.view.MotionEvent;
import android.view.View;

import com.lorretia.app.ui.vip.GuideVipActivity;

/** Touch listener that delegates to a screen's touch handler, selected by {@code type}. */
public final class ScanTouchListener implements View.OnTouchListener {

    public final int type;

    public ScanTouchListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        // Type 0 goes to the confirm-login handler and every other value goes to the guide
        // handler; a true result marks the touch as consumed, so the view's own touch handling
        // does not run for it.
        switch (this.type) {
            case 0:
                handled = ScanConfirmLoginActivity.onConfirmTouch(view, motionEvent);
                break;
            default:
                handled = GuideVipActivity.onGuideTouch(view, motionEvent);
                break;
        }
        return handled;
    }
}
