/*
 * Lets one Runnable class carry work for either of two scan screens: it keeps an activity and a
 * selector, and run hands the activity to a static handler chosen by the selector.
 */
package com.lorretia.app.ui.scan;

import com.lorretia.app.base.TCBaseActivity;

/** Runs a posted task on a scan activity, selected by {@code type}. */
public final class ScanActionRunnable implements Runnable {

    public final int type;

    public final TCBaseActivity activity;

    public ScanActionRunnable(TCBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        TCBaseActivity activity = this.activity;
        switch (type) {
            case 0:
                ScanConfirmLoginActivity$confirmLogin$1.onConfirmLoginDone((ScanConfirmLoginActivity) activity);
                return;
            // Every type other than 0 lands here, and if the stored activity is not a
            // ScanCodeActivity the cast throws ClassCastException.
            default:
                ScanCodeActivity.runScanDelayed((ScanCodeActivity) activity);
                return;
        }
    }
}
