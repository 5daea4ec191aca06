/*
 * Tracks whether the user has touched a view recently. Each down, move, up or cancel event sets
 * isUserTouching and restarts a timer that clears the flag after idleSecond seconds with no such
 * events. Returning false lets the view still handle the touch itself, and onDestroy drops any
 * pending reset.
 */
package com.lorretia.app.ui.audio.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

class ScrollTouchListener(private val idleSecond: Long = 15) : View.OnTouchListener {
    private val handler = Handler(Looper.getMainLooper())

    private val resetTouchFlag = Runnable { isUserTouching = false }

    var isUserTouching = false

    fun onDestroy() {
        handler.removeCallbacks(resetTouchFlag)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(resetTouchFlag)

                isUserTouching = true

                handler.postDelayed(resetTouchFlag, idleSecond * 1000)
            }

        }
        return false

    }
}
