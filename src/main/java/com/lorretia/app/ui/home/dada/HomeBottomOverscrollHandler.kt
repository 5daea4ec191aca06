/*
 * Detects an upward drag that continues past the bottom of a scrollable view, then either stops
 * ancestor views from intercepting the gesture or, after enough travel, fires a callback on
 * release. attach routes touch events to handleTouch, either as an item touch listener on a
 * RecyclerView or as a touch listener on any other view. handleTouch adds up upward movement only
 * while the view cannot scroll further down and has more than 80dp of overflow, and it asks every
 * ancestor to disallow interception. reset and detach withdraw that request so the ancestors get
 * the gesture back.
 */
package com.lorretia.app.ui.home.dada

import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * isActive is checked on every event, and a false result resets state. triggerPx is compared with
 * the accumulated upward drag in pixels.
 */
class HomeBottomOverscrollHandler(
  private val triggerPx: Float,
  private val mode: Mode,
  private val isActive: () -> Boolean,
  private val onTriggered: () -> Unit = {},
) {
  // Both modes block ancestor interception during a qualifying drag. Only SWITCH_TO_KNOWLEDGE arms
  // the trigger and calls onTriggered on ACTION_UP.
  enum class Mode {
    SWITCH_TO_KNOWLEDGE,
    BLOCK_OUTER_PAGER,
  }

  private var initialX = 0f
  private var initialY = 0f
  private var lastY = 0f
  // Upward finger travel in pixels since the last reset. For example, moves from y=500 to 490 to
  // 475 add 10 and then 15, giving 25.
  private var accumulated = 0f
  private var triggerArmed = false
  // True while ancestors are told to disallow interception, so the request is withdrawn only once.
  private var blocking = false

  private val recyclerItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
      handleTouch(rv, e)
      // Returning false means the RecyclerView never takes the gesture here, so the handler only
      // observes.
      return false
    }
  }

  private fun handleTouch(v: View, event: MotionEvent): Boolean {
    if (!isActive()) {
      reset(v)
      return false
    }
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        initialX = event.x
        initialY = event.y
        lastY = event.y
        accumulated = 0f
        triggerArmed = false
        // A new gesture clears any block left over from an earlier gesture that never delivered UP
        // or CANCEL.
        if (blocking) {
          blocking = false
          setDisallowOuterIntercept(v, false)
        }
      }
      MotionEvent.ACTION_MOVE -> {
        // Leaving the bottom edge, or lacking overflow, restarts accumulation, so only travel made
        // while at the bottom counts.
        if (!isAtBottom(v) || !hasEnoughScrollableOverflow(v)) {
          accumulated = 0f
          triggerArmed = false
          if (blocking) {
            blocking = false
            setDisallowOuterIntercept(v, false)
          }
          lastY = event.y
          return false
        }
        val dy = event.y - lastY
        lastY = event.y
        // A move within ±1px is ignored and keeps state. A downward move over 1px resets it. For
        // example, dy=-0.5 keeps state, and dy=3 clears accumulated and the block.
        if (dy >= -1f) {
          if (dy > 1f) {
            accumulated = 0f
            triggerArmed = false
            if (blocking) {
              blocking = false
              setDisallowOuterIntercept(v, false)
            }
          }
          return false
        }
        // Only mostly vertical gestures, measured from the down point, count. Equal x and y travel
        // is ignored.
        if (abs(event.y - initialY) <= abs(event.x - initialX)) return false
        accumulated += -dy
        when (mode) {
          Mode.BLOCK_OUTER_PAGER -> {
            setDisallowOuterIntercept(v, true)
            blocking = true
          }
          Mode.SWITCH_TO_KNOWLEDGE -> {
            setDisallowOuterIntercept(v, true)
            blocking = true
            if (accumulated >= triggerPx) triggerArmed = true
          }
        }
      }
      MotionEvent.ACTION_UP -> {
        // Read before reset clears triggerArmed, so onTriggered runs after the ancestors have been
        // released.
        val fire = mode == Mode.SWITCH_TO_KNOWLEDGE && triggerArmed
        reset(v)
        if (fire) onTriggered()
      }
      MotionEvent.ACTION_CANCEL -> reset(v)
    }
    return false
  }

  private fun hasEnoughScrollableOverflow(v: View): Boolean {
    val density = v.resources.displayMetrics.density
    // 80dp in pixels. At density 2.0, content must exceed the viewport by more than 160px.
    val minOverflow = 80f * density
    when (v) {
      is NestedScrollView -> {
        val content = v.getChildAt(0) ?: return false
        return content.height - v.height > minOverflow
      }
      is RecyclerView -> {
        val extent = v.computeVerticalScrollExtent()
        val range = v.computeVerticalScrollRange()
        // An extent of 0 counts as no overflow.
        return extent > 0 && (range - extent) > minOverflow
      }
      else -> return false
    }
  }

  // Every branch makes the same check. A false canScrollVertically(1) means the view cannot scroll
  // further down.
  private fun isAtBottom(v: View): Boolean = when (v) {
    is NestedScrollView -> !v.canScrollVertically(1)
    is RecyclerView -> !v.canScrollVertically(1)
    else -> !v.canScrollVertically(1)
  }

  // Walks the whole ancestor chain, not just the direct parent.
  private fun setDisallowOuterIntercept(v: View, disallow: Boolean) {
    var parent: ViewParent? = v.parent
    while (parent != null) {
      parent.requestDisallowInterceptTouchEvent(disallow)
      parent = parent.parent
    }
  }

  private fun reset(v: View) {
    accumulated = 0f
    triggerArmed = false
    if (blocking) {
      blocking = false
      setDisallowOuterIntercept(v, false)
    }
  }

  fun attach(target: View) {
    if (target is RecyclerView) {
      target.addOnItemTouchListener(recyclerItemTouchListener)
    } else {
      // This replaces any existing OnTouchListener. It returns false, so the view still handles
      // its own touches.
      target.setOnTouchListener { view, event -> handleTouch(view, event) }
    }
  }

  fun detach(target: View) {
    // Withdraws any ancestor block before removing the listener.
    if (blocking) setDisallowOuterIntercept(target, false)
    blocking = false
    accumulated = 0f
    when (target) {
      is RecyclerView -> target.removeOnItemTouchListener(recyclerItemTouchListener)
      else -> target.setOnTouchListener(null)
    }
  }
}
