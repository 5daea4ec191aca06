/*
 * Saves a rendered bitmap to the gallery and shows a toast saying whether it worked, all on the UI
 * thread.
 */
package com.lorretia.app.ui.chat

import android.graphics.Bitmap
import android.widget.Toast
import com.lorretia.app.utils.ImageSaveUtil

internal class GraphicTextSaveCallback(private val activity: ChatActivity) : Function1<Bitmap, Unit> {
    override fun invoke(bmp: Bitmap) {
        // Moves to the UI thread before touching the activity or showing a Toast.
        activity.runOnUiThread { runSaveCallback(activity, bmp) }
    }

    private companion object {
        fun runSaveCallback(activity: ChatActivity, bmp: Bitmap) {
            // A finishing or destroyed activity skips both the save and the toast, so the bitmap
            // is dropped.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            // A null uri means failure.
            val uri = ImageSaveUtil.saveImageToGallery(
                activity,
                bmp
            )
            Toast.makeText(
                activity,
                if (uri != null) "保存成功" else "保存失败",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
