/*
 * Lets one view forward touches to several TouchDelegates, each checking its own bounds. The
 * composite's empty Rect is unused because onTouchEvent is overridden.
 */
package com.lorretia.app.ext

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * 将多个TouchDelegate合为一个
 */
class TouchDelegateComposite(view: View) : TouchDelegate(Rect(), view) {
    private val delegates = ArrayList<TouchDelegate>()
    fun addDelegate(delegate: TouchDelegate) {
        delegates.add(delegate)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var ret = false
        val x = event.x
        val y = event.y
        for (delegate in delegates) {
            // Restores the original coordinates, since a delegate may move the event location. The
            // result is true if any delegate handled the event.
            event.setLocation(x, y)
            ret = ret or delegate.onTouchEvent(event)
        }
        return ret
    }

}
