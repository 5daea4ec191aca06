/*
 * Sets the play bar's final visibility when its search-mode animation ends.
 */
package com.lorretia.app.ui.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.lorretia.app.ui.detail.view.RecordPlayBarView

class SearchModeAnimatorListener(
    private val bar: RecordPlayBarView,
    private val searchActive: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // In search mode an alpha of exactly 0 gives INVISIBLE, keeping layout space; any other
        // alpha, or leaving search, gives VISIBLE.
        bar.visibility = if (searchActive) {
            if (bar.alpha == 0f) View.INVISIBLE else View.VISIBLE
        } else {
            View.VISIBLE
        }
    }

}
