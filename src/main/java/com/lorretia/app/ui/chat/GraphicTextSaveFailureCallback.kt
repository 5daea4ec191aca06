/*
 * Shows a "save failed" toast on the UI thread, unless the activity is already finishing or
 * destroyed by then.
 */
package com.lorretia.app.ui.chat

import android.widget.Toast

internal class GraphicTextSaveFailureCallback(private val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.runOnUiThread { runSaveFailureCallback(activity) }
    }

    private companion object {
        fun runSaveFailureCallback(activity: ChatActivity) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
        }
    }
}
