/*
 * Forwards a non-null task id as callback(true, taskId); a null id never invokes the callback.
 */
package com.lorretia.app.ui.detail

class TransAsyncSuccess(private val callback: (Boolean, String) -> Unit) : (String?) -> Unit {
    override fun invoke(taskId: String?) {
        taskId ?: return
        callback.invoke(true, taskId)
    }
}
