package com.lorretia.app.ui.schedule;

import android.view.View;

import com.lorretia.app.ui.todo.TodoListFocus;

/** Runs a posted task on a pair of views, selected by {@code type}. */
public final class ScheduleFocusRunnable implements Runnable {

    public final int type;

    public final View firstView;

    public final View secondView;

    /**
     * type comes last here but first as a field. Swapping the two views changes which view each
     * handler receives as its first argument.
     */
    public ScheduleFocusRunnable(View firstView, View secondView, int type) {
        this.type = type;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void run() {
        int type = this.type;
        View second = this.secondView;
        View first = this.firstView;
        switch (type) {
            case 0:
                ScheduleDateTimePickerDialog.runPickerViewTask(first, second);
                return;
            default:
                TodoListFocus.focusTodoView(first, second);
                return;
        }
    }
}
