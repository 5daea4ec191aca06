package com.lorretia.app.ui.todo

import android.app.Activity

import com.lorretia.app.R
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_TODO_SYNC_SKIP_CONFIRM
import com.lorretia.app.view.Toasty

/**
 * 待办同步统一入口：未选择跳过时弹出确认面板，可选择下次跳过（SP 持久化）。
 */
object TodoSyncCoordinator {

    fun requestSync(
        activity: Activity,
        viewModel: TodoViewModel,
        todoId: Int,
        onSuccess: () -> Unit
    ) {
        // If the user opted out earlier, the sync starts at once with no dialog.
        if (PreferenceUtils.getBoolean(SP_TODO_SYNC_SKIP_CONFIRM, false)) {
            performSync(activity, viewModel, todoId, onSuccess)
            return
        }
        // The skipNextTime argument is ignored here because the dialog has already saved the
        // choice.
        val dialog = TodoSyncConfirmDialog(activity) {
            performSync(activity, viewModel, todoId, onSuccess)
        }
        dialog.show()
    }

    private fun performSync(
        activity: Activity,
        viewModel: TodoViewModel,
        todoId: Int,
        onSuccess: () -> Unit
    ) {
        // On failure, no toast is shown and onSuccess is not called.
        viewModel.syncTodo(todoId) { success ->
            if (success) {
                Toasty.show(activity.getString(R.string.todo_sync_success_toast))
                onSuccess()
            }
        }
    }
}
