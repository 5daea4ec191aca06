/*
 * Captures a list position, its RecyclerView, the adapter and an item id when it is built, so a
 * focus request can run later. run copies all four into locals and forwards them to a static focus
 * helper in the order position, view, adapter, id.
 */
package com.lorretia.app.ui.schedule;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.ui.todo.TodoListAdapter;
import com.lorretia.app.ui.todo.TodoListFocus;

/** Focuses an item in a schedule or todo list, selected by {@code type}. */
public final class ScheduleListRunnable implements Runnable {

    public final int type;

    public final int position;

    public final RecyclerView recyclerView;

    /**
     * Typed as the base adapter so one class covers both lists; the branch taken must match the
     * adapter's concrete class, or the cast throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;

    /**
     * Forwarded unchanged alongside the position; nothing here checks that the two refer to the
     * same item.
     */
    public final long itemId;

    public ScheduleListRunnable(int position, RecyclerView recyclerView, RecyclerView.Adapter adapter, long itemId, int type) {
        this.type = type;
        this.position = position;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        int type = this.type;
        RecyclerView recyclerView = this.recyclerView;
        int position = this.position;
        long itemId = this.itemId;
        RecyclerView.Adapter adapter = this.adapter;
        switch (type) {
            case 0:
                ScheduleListFocus.focusScheduleItem(position, recyclerView, (ScheduleListAdapter) adapter, itemId);
                return;
            default:
                TodoListFocus.focusTodoItem(position, recyclerView, (TodoListAdapter) adapter, itemId);
                return;
        }
    }
}
