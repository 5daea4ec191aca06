/*
 * Stores a selector and an untyped target so four kinds of posted work can share one Runnable
 * class; run casts the target according to the selector and calls the matching static method.
 */
package com.lorretia.app.ui.schedule;

import com.lorretia.app.ui.todo.TodoSyncConfirmDialog;
import com.lorretia.app.utils.LocalLogger;
import com.hihonor.push.sdk.c_2;

import java.io.File;

/** Runs a posted task on the target object, selected by {@code type}. */
public final class ScheduleDispatchRunnable implements Runnable {

    public final int type;

    public final Object target;

    public ScheduleDispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                WheelPickerView.runWheelScrollTask((WheelPickerView) target);
                return;
            case 1:
                TodoSyncConfirmDialog.runSyncDialogTask((TodoSyncConfirmDialog) target);
                return;
            // Type 2 takes a File rather than a view or dialog, so for this type the target must
            // be the log file itself.
            case 2:
                LocalLogger.processLogFile((File) target);
                return;
            // Every type above 2 or below 0 casts the target to c_2 and calls its static d method.
            default:
                c_2.d((c_2) target);
                return;
        }
    }
}
