/*
 * Runnable that forwards a stored int to one of two static handlers chosen by mode. Mode 0 sends
 * it to FastSummaryFragment's scheduled-ticker handler with the target cast to
 * FastSummaryFragment. Any other mode sends it to ScheduleAdapter's move-animation handler with
 * the target cast to RecyclerView.
 */
package com.lorretia.app.ui.detail.summary;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.ui.home.dada.ScheduleAdapter;

public final class FastSummaryScheduleRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    /**
     * The order is value, mode, target; both ints are plain int, so the compiler cannot catch a
     * swap.
     */
    public FastSummaryScheduleRunnable(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fields are final, so copying them into locals does not change the result.
        int currentMode = this.mode;
        int currentValue = this.value;
        Object currentTarget = this.target;
        switch (currentMode) {
            case 0:
                FastSummaryFragment.startModelScheduledTicker$lambda$3((FastSummaryFragment) currentTarget, currentValue);
                return;
            default:
                ScheduleAdapter.mMoveAnimate$lambda$10((RecyclerView) currentTarget, currentValue);
                return;
        }
    }
}
