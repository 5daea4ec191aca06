/*
 * Detects soft-keyboard show and hide by comparing the content view's height with the bottom of
 * the window's visible frame on each global layout pass. startListening registers that check on
 * the content view's tree observer and keeps the listener so stopListening can remove it and drop
 * the callback. isKeyboardVisible makes callbacks fire only on a change of state.
 */
package com.lorretia.app.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/**
 * Keyboard visibility helper — based on ViewTreeObserver listener.
 *
 * Holds the Activity through a WeakReference to prevent memory leaks.
 */
class KeyboardVisibilityHelper(
    private val activity: WeakReference<Activity>
) {

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var isKeyboardVisible = false

    interface KeyboardVisibilityListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    private var listener: KeyboardVisibilityListener? = null

    /**
     * True from startListening until stopListening clears the field.
     */
    fun isListening(): Boolean = globalLayoutListener != null

    fun setListener(listener: KeyboardVisibilityListener) {
        this.listener = listener
    }

    fun startListening() {
        // If the Activity has been collected, nothing is registered and isListening stays false.
        val activityRef = activity.get() ?: return

        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val contentView = activityRef.window.decorView.findViewById<View>(android.R.id.content)
            val visibleFrame = Rect()
            contentView.getWindowVisibleDisplayFrame(visibleFrame)
            val totalHeight = contentView.height
            val visibleHeight = visibleFrame.bottom
            // Example: content height 2000 and visible bottom 1200 give 800, above the 300
            // threshold, so the keyboard counts as shown.
            val keyboardHeight = totalHeight - visibleHeight
            val isKeyboardShown = keyboardHeight > totalHeight * 0.15 // > 15% of content height

            if (isKeyboardShown && !isKeyboardVisible) {
                isKeyboardVisible = true
                listener?.onKeyboardShown()
            } else if (!isKeyboardShown && isKeyboardVisible) {
                isKeyboardVisible = false
                listener?.onKeyboardHidden()
            }
        }
        globalLayoutListener = layoutListener

        activityRef.window.decorView
            .findViewById<View>(android.R.id.content)
            .viewTreeObserver
            .addOnGlobalLayoutListener(layoutListener)
    }

    fun stopListening() {
        val activityRef = activity.get() ?: return
        globalLayoutListener?.let {
            activityRef.window.decorView
                .findViewById<View>(android.R.id.content)
                .viewTreeObserver
                .takeIf { obs -> obs.isAlive }
                ?.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        listener = null
    }
}
