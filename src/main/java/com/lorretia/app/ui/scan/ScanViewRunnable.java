/*
 * Wraps a TextView and a selector so the scan screen's three tip operations can be posted as one
 * Runnable type; run passes the stored view to a static ScanCodeActivity method.
 */
package com.lorretia.app.ui.scan;

import android.widget.TextView;

/** Runs one of the scan screen's text view tasks, selected by {@code type}. */
public final class ScanViewRunnable implements Runnable {

    public final int type;

    public final TextView textView;

    public ScanViewRunnable(TextView textView, int type) {
        this.type = type;
        this.textView = textView;
    }

    @Override
    public final void run() {
        int type = this.type;
        TextView textView = this.textView;
        // Type 0 shows the tip, 1 hides it, and every other value refreshes it; there is no cast,
        // so a selector outside 0 and 1 never throws and only triggers a refresh.
        switch (type) {
            case 0:
                ScanCodeActivity.showScanTip(textView);
                return;
            case 1:
                ScanCodeActivity.hideScanTip(textView);
                return;
            default:
                ScanCodeActivity.refreshScanTip(textView);
                return;
        }
    }
}
