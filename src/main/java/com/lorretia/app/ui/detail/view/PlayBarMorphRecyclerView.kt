/*
 * A RecyclerView that offers each touch event to onMorphDispatch first and consumes it, skipping
 * normal dispatch, when that callback returns true.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class PlayBarMorphRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var onMorphDispatch: ((MotionEvent) -> Boolean)? = null

    // 优先交给 onMorphDispatch 处理触摸事件，返回 true 时拦截
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A null callback or a false result falls through to normal RecyclerView handling.
        onMorphDispatch?.invoke(ev)?.let { if (it) return true }
        return super.dispatchTouchEvent(ev)
    }
}
