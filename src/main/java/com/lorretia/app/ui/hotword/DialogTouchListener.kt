/*
 * Routes a view's touch events to one of three static dialog handlers, casting owner and target to
 * the types each handler expects and returning its Boolean result unchanged.
 */
package com.lorretia.app.ui.hotword

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.lorretia.app.ui.setting.StudentAuthShareDialog
import com.lorretia.app.ui.todo.TodoSyncConfirmDialog
import kotlin.jvm.internal.y_2

// Shared touch listener; type selects which dialog's touch handler receives the event
class DialogTouchListener(
    val owner: Any,
    val target: KeyEvent.Callback,
    val type: Int
) : View.OnTouchListener {

    /**
     * Any type other than 0 or 1 falls to the last branch, and an owner or target of the wrong
     * type fails with a ClassCastException when the first touch arrives.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean = when (type) {
        0 -> HotWordInputDialog.handleDragTouch(
            owner as HotWordInputDialog, target as LinearLayout, v, event
        )

        1 -> StudentAuthShareDialog.onDragDismissTouch(
            owner as y_2, target as StudentAuthShareDialog, v, event
        )

        else -> TodoSyncConfirmDialog.onSwipeTouch(owner as TodoSyncConfirmDialog, target as LinearLayout, v, event)
    }
}
