/*
 * Shows a toast with a custom layout in the centre of the screen. It cancels the toast it showed
 * before, so quick calls replace each other instead of queueing. Calls made off the main thread
 * repost themselves to the main looper. Null and empty messages are ignored.
 */
package com.lorretia.app.view

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.lorretia.app.App
import com.lorretia.app.databinding.CustomToastBinding

/**
 * The app's short toast: one message at a time, centred, from any thread.
 */
object Toasty {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    @JvmStatic
    fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { show(msg) }
            return
        }
        // The toast is built on App.instance, so no activity is needed.
        val context = App.instance
        val binding = CustomToastBinding.inflate(LayoutInflater.from(context))
        binding.toastText.text = msg
        current?.cancel()
        @Suppress("DEPRECATION")
        current = Toast(context).apply {
            view = binding.root
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
