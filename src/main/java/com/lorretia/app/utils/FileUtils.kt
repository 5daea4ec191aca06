/*
 * Wraps FileProvider.getUriForFile with the authority packageName + ".fileprovider", returning
 * null after printing the stack trace when it throws, such as for a file outside the provider's
 * configured paths.
 */
package com.lorretia.app.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {
    //通过file获取Uri
    fun getFileUri(context: Context, file: File): Uri? {
        try {
            return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
