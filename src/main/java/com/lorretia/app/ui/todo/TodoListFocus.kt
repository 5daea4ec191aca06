package com.lorretia.app.ui.todo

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

object TodoListFocus {
    /**
     * All callers share this value. Only the latest markItemEdited id is kept, and it stays set
     * until a scroll succeeds or clearPending runs.
     */
    private var pendingItemId: Int? = null
    private val handler = Handler(Looper.getMainLooper())

    fun markItemEdited(id: Int) {
        pendingItemId = id
    }

    fun getPendingItemId(): Int? = pendingItemId

    fun clearPending() {
        pendingItemId = null
    }

    fun applyScrollIfNeeded(recyclerView: RecyclerView, adapter: TodoListAdapter): Boolean {
        val targetId = pendingItemId ?: return false
        val position = adapter.findItemPosition(targetId) ?: return false
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        if (position !in 0 until adapter.itemCount) return false
        // Puts the row a third of the way down the list. For example, a 900 px tall list places
        // the row's top 300 px below the list's top.
        val offset = recyclerView.height / 3
        layoutManager.scrollToPositionWithOffset(position, offset)
        // The delay gives layout time to bind the view holder after the scroll. If no holder
        // exists at that position, nothing flashes.
        handler.postDelayed({ flashItemAt(recyclerView, position) }, 320)
        pendingItemId = null
        return true
    }

    fun applyScrollWithRetry(recyclerView: RecyclerView, adapter: TodoListAdapter, retries: Int = 6, delayMs: Long = 120L) {
        if (pendingItemId == null) return
        recyclerView.post {
            attemptScroll(recyclerView, adapter, delayMs, retries)
        }
    }

    private fun attemptScroll(recyclerView: RecyclerView, adapter: TodoListAdapter, delayMs: Long, retries: Int) {
        if (applyScrollIfNeeded(recyclerView, adapter)) return
        if (retries <= 0) return
        // With retries = 6 this makes up to seven attempts: the first is posted at once, then six
        // more come delayMs apart, about 720 ms in all with the defaults.
        handler.postDelayed({ attemptScroll(recyclerView, adapter, delayMs, retries - 1) }, delayMs)
    }

    private fun flashItemAt(recyclerView: RecyclerView, position: Int) {
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) ?: return
        flash(viewHolder.itemView)
    }

    private fun flash(view: View?) {
        view ?: return
        val overlay = View(view.context).apply {
            setBackgroundColor(Color.parseColor("#F6FDFF"))
            alpha = 1f
            isClickable = false
        }
        view.post { showOverlay(overlay, view) }
    }

    private fun showOverlay(overlay: View, target: View) {
        overlay.layoutParams = FrameLayout.LayoutParams(target.width, target.height)
        // If the row is a ViewGroup, the overlay is added as its last child so it draws on top.
        // Otherwise it is inserted just after the row in the row's parent.
        val host = target as? ViewGroup
        if (host != null) {
            host.addView(overlay)
        } else {
            val parent = target.parent as? ViewGroup ?: return
            val index = parent.indexOfChild(target)
            parent.addView(overlay, index + 1)
        }
        ObjectAnimator.ofFloat(overlay, View.ALPHA, 1f, 0f).apply {
            duration = 850
            startDelay = 80
            addListener(object : AnimatorListenerAdapter() {
                // Detaches the overlay once faded so it does not stay inside the row view.
                override fun onAnimationEnd(animation: Animator) {
                    (overlay.parent as? ViewGroup)?.removeView(overlay)
                }
            })
            start()
        }
    }
}
