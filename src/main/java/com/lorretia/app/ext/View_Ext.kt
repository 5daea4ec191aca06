/*
 * Wraps View listeners so each click, long click or checked change goes to LocalLogHook before the
 * caller's handler runs. One variant drops repeat clicks within 500 ms, keeping the last accepted
 * time in a view tag. Another enlarges a view's touch target through its parent's TouchDelegate,
 * merging with any delegate already set. The rest are small helpers for visibility, a circular
 * reveal, clamped cursor placement and drawing a view into a bitmap.
 */
package com.lorretia.app.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText
import com.lorretia.app.utils.LocalLogHook

private const val LAST_CLICK_TIME_KEY = 0x7f7f7f7f

/**
 * The lambda form logs and then runs onClick on every click; clearing the listener is done by the
 * nullable-listener overload further down.
 */
fun View.setOnClickListenerWithLocalLog(onClick: (View) -> Unit) {
    setOnClickListener { view ->
        LocalLogHook.logViewClick(view)
        onClick.invoke(view)
    }
}

fun invokeClickWithLog(listener: View.OnClickListener, view: View) {
    LocalLogHook.logViewClick(view)
    listener.onClick(view)
}

fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener { view -> invokeSingleClick(onClick, view) }
}

fun invokeSingleClick(onClick: (View) -> Unit, view: View) {
    // A missing or non-Long tag counts as 0, so the first click always passes the 500 ms check.
    val last = view.getTag(LAST_CLICK_TIME_KEY) as? Long ?: 0L
    val now = System.currentTimeMillis()
    // Dropped clicks do not update the tag. With an accepted click at 1000 ms, a click at 1300 is
    // ignored and one at 1600 passes, since 600 ≥ 500.
    if (now - last < 500) {
        return
    }
    view.setTag(LAST_CLICK_TIME_KEY, now)
    LocalLogHook.logViewClick(view)
    onClick.invoke(view)
}

fun View.setOnLongClickListenerWithLocalLog(onLongClick: (View) -> Boolean) {
    setOnLongClickListener { view ->
        LocalLogHook.logViewLongClick(view)
        onLongClick(view)
    }
}

/** 放大 View 的 touch 可点击区域（默认四边 {12.dp}），无需改布局尺寸 */
fun View.expandTouchArea(
    extra: Int = 12.dp,
    left: Int = extra,
    top: Int = extra,
    right: Int = extra,
    bottom: Int = extra
) {
    // A view whose parent is not a View is left unchanged.
    val parentView = parent as? View ?: return
    // Posting defers reading the hit rectangle until after pending layout, when the view's bounds
    // in parent coordinates are set.
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.left -= left
        rect.top -= top
        rect.right += right
        rect.bottom += bottom
        val current = parentView.touchDelegate
        val newDelegate = TouchDelegate(rect, this)
        // The parent holds only one delegate, so an existing single delegate is wrapped together
        // with the new one instead of being replaced. Calling this twice on the same view adds a
        // second delegate rather than resizing the first.
        parentView.touchDelegate = when (current) {
            is TouchDelegateComposite -> current.apply { addDelegate(newDelegate) }
            null -> newDelegate
            else -> TouchDelegateComposite(parentView).apply {
                addDelegate(current)
                addDelegate(newDelegate)
            }
        }
    }
}

fun View.setOnClickListenerWithLocalLog(listener: View.OnClickListener?) {
    // A null listener clears the click listener instead of wrapping null.
    setOnClickListener(if (listener == null) null else View.OnClickListener { view ->
        invokeClickWithLog(listener, view)
    })
}

fun View.setOnLongClickListenerWithLocalLog(listener: View.OnLongClickListener?) {
    setOnLongClickListener(if (listener == null) null else View.OnLongClickListener { view ->
        LocalLogHook.logViewLongClick(view)
        listener.onLongClick(view)
    })
}

fun android.widget.CompoundButton.setOnCheckedChangeListenerWithLocalLog(
    listener: ((android.widget.CompoundButton, Boolean) -> Unit)?
) {
    if (listener == null) {
        setOnCheckedChangeListener(null)
        return
    }
    setOnCheckedChangeListener { button, isChecked ->
        LocalLogHook.logCheckedChange(button, isChecked)
        listener(button, isChecked)
    }
}

/** 从左下角开始的圆形展开动画，动画结束后执行 [doOnAnimationEnd] */
fun View.circularRevealFromBottomLeft(durationMs: Long = 600L, doOnAnimationEnd: (() -> Unit)? = null) {
    val cx = 0
    val cy = height
    // The radius reaches the farthest corner, top-right: a 300×400 view gives 500.
    val finalRadius = Math.hypot(width.toDouble(), height.toDouble()).toFloat()
    val reveal = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, finalRadius)
    reveal.duration = durationMs
    // The view is made visible before start so the growing circle is drawn.
    visibility = View.VISIBLE
    doOnAnimationEnd?.let { end ->
        reveal.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                end()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
    }
    reveal.start()
}

/** 安全 setSelection，光标位置不超过文本长度，异常时只打印堆栈 */
fun EditText.safeSetSelection(pos: Int) {
    // pos 10 on a 4-character text becomes 4.
    val safe = pos.coerceAtMost(text.length)
    try {
        setSelection(safe)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.GONE() {
    visibility = View.GONE
}

fun View.INVISIBLE() {
    visibility = View.INVISIBLE
}

fun View.VISIBLE() {
    visibility = View.VISIBLE
}

/** 将 View 绘制为 Bitmap；宽或高为 0 时先按 UNSPECIFIED 测量并布局 */
fun View.snapshot(): Bitmap {
    // A zero size is measured with no constraints, so the bitmap takes the view's own content size
    // rather than any parent limit.
    if (width == 0 || height == 0) {
        val wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(wSpec, hSpec)
        layout(0, 0, measuredWidth, measuredHeight)
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}
