/*
 * Caches a GIF from a URL in the app cache directory and plays it once in a GifImageView.
 * prepare() marks the GIF ready if the cached file already exists; otherwise it starts a
 * background thread that downloads the file. playOnce() plays from the cached file only when it is
 * ready and shows the optional placeholder in every other case. Call prepare() first: a playOnce()
 * made before the download finishes only shows the placeholder, and nothing plays the GIF when the
 * download completes. The file name is the MD5 hex of the URL, so each URL maps to one cache file
 * that is reused across instances.
 */
package com.lorretia.app.ui.checkin

import android.content.Context
import com.lorretia.app.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class GifCachePlayer(
    private val context: Context,
    private val gifUrl: String,
    private val gifImageView: GifImageView,
    private val placeholderResId: Int? = null
) {
    private val TAG = "GifCachePlayer"
    private val cacheFile: File by lazy {
        File(context.cacheDir, md5(gifUrl) + ".gif")
    }

    /**
     * Set by prepare when the file exists, or by the download thread after the rename; playOnce
     * reads it on its caller's thread.
     */
    private var isDownloaded = false

    /**
     * 下载 GIF 到缓存
     */
    private fun downloadGifAsync() {
        Thread {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(gifUrl)
                val conn = url.openConnection() as HttpURLConnection
                connection = conn
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                conn.requestMethod = "GET"
                conn.connect()
                // Only a 200 response is cached; any other status is just logged.
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    val input = conn.inputStream
                    // Writing to a .tmp file and renaming it afterwards keeps a partial download
                    // from showing up under the name that prepare checks.
                    val tmpFile = File(cacheFile.path + ".tmp")
                    input.use {
                        FileOutputStream(tmpFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    tmpFile.renameTo(cacheFile)
                    isDownloaded = true
                    LogUtils.d(TAG, "Gif 下载完成: ${cacheFile.absolutePath}")
                } else {
                    LogUtils.e(TAG, "Gif 下载失败: ${conn.responseCode}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }.start()
    }

    /**
     * 简单 MD5 工具
     */
    private fun md5(str: String): String {
        val md = MessageDigest.getInstance("MD5")
        val array = md.digest(str.toByteArray())
        // Each byte becomes two lowercase hex digits, giving a 32-character name.
        return array.joinToString("") { "%02x".format(it) }
    }

    /**
     * 显示占位图
     */
    private fun showPlaceholder() {
        placeholderResId?.let {
            gifImageView.setImageResource(it)
        }
    }

    /**
     * 播放一次 GIF
     */
    fun playOnce() {
        if (isDownloaded && cacheFile.exists()) {
            try {
                val drawable = GifDrawable(cacheFile)
                drawable.setLoopCount(1) // 循环 1 次
                gifImageView.setImageDrawable(drawable)
                drawable.start()
            } catch (e: Exception) {
                e.printStackTrace()
                showPlaceholder()
            }
        } else {
            LogUtils.w(TAG, "Gif 未下载好，显示占位图")
            showPlaceholder()
        }
    }

    /**
     * 初始化下载缓存 GIF
     */
    fun prepare() {
        if (cacheFile.exists()) {
            LogUtils.d(TAG, "Gif 已缓存: ${cacheFile.absolutePath}")
            isDownloaded = true
        } else {
            LogUtils.d(TAG, "Gif 未缓存，开始下载: $gifUrl")
            downloadGifAsync()
        }
    }
}
