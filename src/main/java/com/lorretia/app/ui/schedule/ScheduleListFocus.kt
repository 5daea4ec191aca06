/*
 * Remembers one edited schedule id and, once the list can show it, scrolls a RecyclerView to that
 * row and briefly fades a light overlay over it. markItemEdited sets the shared pending id, and
 * applyScrollWithRetry posts to the list and then retries applyScrollIfNeeded on a main-thread
 * handler until the adapter reports a position or the retries run out. A successful scroll clears
 * the pending id, so each mark yields at most one scroll. The flash runs later, once the row's
 * view holder can be found. markItemEdited must be called before applyScrollWithRetry, which
 * returns at once when nothing is pending.
 */
package com.lorretia.app.ui.schedule

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object ScheduleListFocus {
    /**
     * Main-looper handler used for both the retry delays and the delayed flash, so all of them run
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared across calls, and null means no scroll is owed. A newer mark overwrites an older one
     * that has not been applied yet.
     */
    private var pendingItemId: Int? = null

    fun markItemEdited(id: Int) {
        pendingItemId = id
    }

    fun applyScrollWithRetry(
        recyclerView: RecyclerView,
        adapter: ScheduleListAdapter,
        retries: Int = 6,
        delayMs: Long = 120L
    ) {
        if (pendingItemId == null) return
        // Posting lets the pending layout pass finish before the first attempt, so the adapter and
        // layout manager reflect fresh data.
        recyclerView.post {
            retryScrollAttempt(retries, recyclerView, adapter, delayMs)
        }
    }

    fun applyScrollIfNeeded(recyclerView: RecyclerView, adapter: ScheduleListAdapter): Boolean {
        val targetId = pendingItemId ?: return false
        val targetPos = adapter.findItemPosition(targetId) ?: return false
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false

        // If the position is out of range the id stays pending, so a later retry can try again.
        if (targetPos in 0 until adapter.getItemCount()) {
            // The offset puts the row a third of the way down: in a 900px list the row's top lands
            // 300px from the top.
            layoutManager.scrollToPositionWithOffset(targetPos, recyclerView.getHeight() / 3)
            // Highlight the item once the scroll has settled
            handler.postDelayed(
                {
                    // Looked up after the delay because the view for targetPos may not be bound
                    // until the scroll lays out. A null holder simply skips the flash.
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(targetPos)
                    flash(viewHolder?.itemView)
                },
                320L
            )
            // Cleared right after scheduling so later retries or layout passes do not scroll
            // again.
            pendingItemId = null
            return true
        }
        return false
    }

    fun clearPending() {
        pendingItemId = null
    }

    fun flash(target: View?) {
        target ?: return
        val flashOverlay = View(target.context).apply {
            setBackgroundColor(Color.parseColor("#F6FDFF"))
            alpha = 1f
            isClickable = false
        }

        target.post {
            flashOverlay(flashOverlay, target)
        }
    }

    private fun retryScrollAttempt(
        retries: Int,
        recyclerView: RecyclerView,
        adapter: ScheduleListAdapter,
        delayMs: Long
    ) {
        // With the defaults of 6 retries and 120 ms, there are up to 7 attempts spread over about
        // 720 ms after the first post. Recursion stops on success or when retries reaches 0.
        if (!applyScrollIfNeeded(recyclerView, adapter) && retries > 0) {
            handler.postDelayed(
                { retryScrollAttempt(retries - 1, recyclerView, adapter, delayMs) },
                delayMs
            )
        }
    }

    private fun flashOverlay(flashOverlay: View, target: View) {
        // Sized to the row as measured when the posted block runs.
        flashOverlay.layoutParams = FrameLayout.LayoutParams(target.width, target.height)
        if (target is ViewGroup) {
            target.addView(flashOverlay)
        } else {
            // A row that is not a ViewGroup gets the overlay as its next sibling so it draws above
            // the row. Without a ViewGroup parent nothing is shown.
            val parent = target.parent as? ViewGroup ?: return
            parent.addView(flashOverlay, parent.indexOfChild(target) + 1)
        }

        val anim = ObjectAnimator.ofFloat(flashOverlay, View.ALPHA, 1f, 0f)
        anim.duration = 850L
        anim.startDelay = 80L
        // Removing the overlay at the end keeps repeated flashes from stacking overlays on the
        // same row.
        anim.doOnEnd {
            (flashOverlay.parent as? ViewGroup)?.removeView(flashOverlay)
        }
        anim.start()
    }

    private fun ObjectAnimator.doOnEnd(action: () -> Unit) {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                action()
            }
        })
    }

    fun getPendingItemId(): Int? {
        return pendingItemId
    }
}
