/*
 * Prepares a selectable TextView when it is touched, without consuming the event.
 */
package com.lorretia.app.ui.chat

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Lambda

/** 触摸时请求父容器不拦截，并让 TextView 获取焦点。 */
class SelectionFocusTouch(
    private val tv: TextView,
) : Lambda<Boolean>(1), (View) -> Boolean {
    @Suppress("SameReturnValue")
    override fun invoke(view: View): Boolean {
        view.parent?.requestDisallowInterceptTouchEvent(true)
        return tv.run {
            // This is set before requestFocus, which fails in touch mode otherwise; returning
            // false lets the TextView still handle the touch.
            isFocusableInTouchMode = true; requestFocus(); false
        }
    }
}
