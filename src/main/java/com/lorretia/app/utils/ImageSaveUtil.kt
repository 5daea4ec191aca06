/*
 * Writes a bitmap into the shared image collection through MediaStore. It first inserts a row that
 * names the file, then streams PNG data into the URI that row returns, and deletes the row again
 * when compression reports failure or an exception is thrown.
 */
package com.lorretia.app.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

object ImageSaveUtil {

    /** Saves the bitmap as a PNG in Pictures; returns its URI, or null when saving failed. */
    fun saveImageToGallery(context: Context, bitmap: Bitmap): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            // PNG is lossless, so the quality value 100 has no effect; use closes the stream once
            // compress returns.
            val saved = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: return null
            if (!saved) {
                // Deleting the row keeps an empty entry from staying in the gallery.
                resolver.delete(uri, null, null)
                return null
            }
            uri
        } catch (e: Exception) {
            LogUtils.e("ImageSaveUtil", "save failed: $e")
            resolver.delete(uri, null, null)
            null
        }
    }
}
