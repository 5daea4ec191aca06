package com.lorretia.app.ui.schedule;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.ui.todo.TodoListFocus;

/** Scrolls a schedule or todo list, selected by {@code type}. */
public final class ScheduleScrollRunnable implements Runnable {

    public final int type;

    public final RecyclerView recyclerView;

    public final int position;

    public ScheduleScrollRunnable(RecyclerView recyclerView, int position, int type) {
        this.type = type;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        int type = this.type;
        int position = this.position;
        RecyclerView recyclerView = this.recyclerView;
        switch (type) {
            case 0:
                ScheduleListFocus.scrollScheduleList(recyclerView, position);
                return;
            default:
                TodoListFocus.scrollTodoList(recyclerView, position);
                return;
        }
    }
}
