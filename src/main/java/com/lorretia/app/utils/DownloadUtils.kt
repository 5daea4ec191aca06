/*
 * Downloads a URL with OkHttp into a download_files folder under the app's external files
 * directory and reports through one callback with a success flag, absolute path and error text.
 * The name is the sanitized base plus the extension taken from the URL, and its resolved path must
 * stay inside that folder before anything is written.
 */
package com.lorretia.app.utils

import android.content.Context
import android.webkit.URLUtil
import com.lorretia.app.ext.urlExtractFileExtension
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownloadUtils {

    /** 下载文件到外部文件目录下的 download_files 子目录 */
    fun downloadFileToCache(
        context: Context,
        url: String,
        fileName: String,
        onResult: (success: Boolean, filePath: String, error: String?) -> Unit,
    ) {
        // Invalid URLs are reported synchronously on the caller's thread; every later result
        // arrives on an OkHttp background thread.
        if (url.isBlank() || !URLUtil.isValidUrl(url)) {
            onResult(false, "", "Invalid URL")
            return
        }

        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onResult(false, "", e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        onResult(false, "", "Unexpected code ${response.code}")
                        return
                    }
                    val safeBase = sanitizeDownloadFileName(fileName)
                    val fileExtension = url.urlExtractFileExtension() ?: ""
                    // For example base "report" with extension "pdf" becomes "report.pdf"; with no
                    // extension the base is used as is.
                    val finalFileName = if (fileExtension.isNotEmpty()) {
                        "$safeBase.$fileExtension"
                    } else {
                        safeBase
                    }

                    val externalFilesDir = context.getExternalFilesDir(null)
                    val dir = File(externalFilesDir, "download_files")
                    dir.mkdirs()
                    val file = File(dir, finalFileName).canonicalFile

                    // 目标文件必须位于下载目录内
                    val targetCanonical = file.path
                    // Appending the separator means a sibling path such as one ending in
                    // download_files2 would not pass the prefix test.
                    val dirCanonical = dir.canonicalPath + File.separator
                    if (!targetCanonical.startsWith(dirCanonical)) {
                        onResult(false, "", "Invalid file name")
                        return
                    }

                    // An existing file with the same name is overwritten.
                    response.body?.use { body ->
                        FileOutputStream(file).use { fos ->
                            body.source().inputStream().copyTo(fos)
                        }
                    }
                    onResult(true, file.absolutePath, null)
                } catch (e: Exception) {
                    onResult(false, "", e.message)
                } finally {
                    // Closing in finally covers the early returns and exceptions as well as
                    // success.
                    response.close()
                }
            }
        })
    }

    /** 替换路径分隔符与空字符，去除首尾空白及末尾的点；结果为空时生成默认文件名 */
    fun sanitizeDownloadFileName(raw: String): String {
        var s = raw.replace(Regex("[/\\\\]"), "_")
        s = s.replace('\u0000', '_')
        // Example: " ../a/b. " becomes ".._a_b"; a name made only of dots, such as "..", becomes
        // empty and gets the timestamped default.
        s = s.trim().trimEnd('.')
        if (s.isEmpty()) return "download_${System.currentTimeMillis()}"
        return s
    }
}
