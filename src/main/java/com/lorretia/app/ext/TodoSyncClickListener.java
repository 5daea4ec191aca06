package com.lorretia.app.ext;

import android.view.View;

import com.lorretia.app.ui.todo.TodoSyncConfirmDialog;

public final class TodoSyncClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public TodoSyncClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        Object obj = this.target;
        switch (i) {
            case 0:
                View_ExtKt.invokeClickWithLog((View.OnClickListener) obj, view);
                return;
            default:
                TodoSyncConfirmDialog.dismissOnClick((TodoSyncConfirmDialog) obj, view);
                return;
        }
    }
}
