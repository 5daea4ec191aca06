/*
 * Implements one vertical wheel column as a RecyclerView with a LinearSnapHelper, padded so that a
 * single row can sit at the exact center. Every scroll restyles the visible rows by their distance
 * from the center, and each return to idle reports the centered row to onItemSelected. submitItems
 * loads strings into the inner adapter, then uses two posted passes to scroll to the start index
 * and snap it to center without firing the callback. configure copies a Style into both the view
 * and the adapter, which keep separate fields. When looping, the adapter reports Int.MAX_VALUE
 * rows and maps them back to list indexes with a modulo.
 */
package com.lorretia.app.ui.schedule

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs

/**
 * A single scrollable column. Owns its own RecyclerView + LinearSnapHelper
 * and reports the logical index of the centered item.
 *
 * When looping, the adapter reports Int.MAX_VALUE items and starts near
 * the middle, then maps adapter position back to logical index via mod.
 */
internal class WheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var style: Style = Style.OPTION
    /**
     * Used for the centering padding and to measure row distances. configure keeps it equal to the
     * adapter's copy.
     */
    private var itemHeightPx: Int = dp(Style.OPTION.rowHeightDp)

    private val rv = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context)
    private val snap = LinearSnapHelper()
    /**
     * Built after style and itemHeightPx, so its own copies of both start from those initial
     * values.
     */
    private val adapter: WheelAdapter = WheelAdapter()

    /** Currently selected adapter position (the one closest to center). */
    private var selectedAdapterPos: Int = -1

    /** Public callback fired with the logical index of the centered item. */
    var onItemSelected: ((logicalIndex: Int, value: String) -> Unit)? = null

    /**
     * Created once and reused for every row, rather than on each restyle.
     */
    private val selectedTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val normalTypeface: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    init {
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        rv.overScrollMode = OVER_SCROLL_NEVER
        rv.clipToPadding = false
        rv.isVerticalScrollBarEnabled = false
        // No item animations.
        rv.itemAnimator = null
        // The snap helper settles each fling so that one row's center lines up with the
        // RecyclerView's center. The padding from onSizeChanged lets the first and last rows reach
        // that position.
        snap.attachToRecyclerView(rv)
        addView(rv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Restyling runs on every scroll frame, but the selection callback fires only once per
        // settle, when the state turns idle.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                refreshVisibleRowStyles()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // notify is true here so user scrolling reports a value. The programmatic
                    // positioning in submitItems passes false.
                    updateCenterSelection(notify = true)
                }
            }
        })
    }

    /** Apply a new style. */
    fun configure(style: Style) {
        this.style = style
        itemHeightPx = dp(style.rowHeightDp)
        adapter.itemHeightPx = itemHeightPx
        adapter.style = style
        // Rebinds all rows so the new text sizes and colors apply.
        adapter.notifyDataSetChanged()
        requestLayout()
    }

    /**
     * Submit a new list of formatted strings and scroll to [initialIndex]
     * (clamped to the list). With [loop] and more than one item the
     * wheel wraps around.
     */
    fun submitItems(items: List<String>, loop: Boolean, initialIndex: Int) {
        adapter.submit(items, loop)
        // An empty list only clears the adapter. No scroll is attempted.
        if (items.isEmpty()) return
        // The first post waits until the RecyclerView is measured. The inner post waits for the
        // layout that follows the scroll, so children exist before snapping and selection run.
        rv.post {
            // For example, initialIndex 12 with 10 items becomes 9, and -3 becomes 0.
            val safeIndex = initialIndex.coerceIn(0, items.lastIndex)
            val pos = adapter.initialPosition(safeIndex)
            // Offset 0 puts the row at the start of the padded area, which the padding places at
            // the center. centerCurrentSnap then removes any remaining gap.
            layoutManager.scrollToPositionWithOffset(pos, 0)
            rv.post {
                centerCurrentSnap()
                updateCenterSelection(notify = false)
                refreshVisibleRowStyles()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a height of 300 px with 129 px rows gives a padding of 85 (integer
        // division), so the edge rows can scroll to the center.
        val pad = ((h - itemHeightPx) / 2).coerceAtLeast(0)
        rv.setPadding(0, pad, 0, pad)
        rv.post {
            refreshVisibleRowStyles()
        }
    }

    private fun refreshVisibleRowStyles() {
        // Nothing is restyled before the RecyclerView has a height.
        if (rv.height <= 0) return
        val pickerCenterY = pickerCenterY()
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            if (child is TextView) {
                val childCenter = (child.top + child.bottom) / 2f
                // Distance is measured in rows. A child centered 100 px from the middle with 100
                // px rows is 1.0 rows away, so it gets the middle tier.
                val distance = abs(childCenter - pickerCenterY) / itemHeightPx
                applyDistanceStyle(child, distance)
            }
        }
    }

    private fun pickerCenterY(): Float = rv.height / 2f

    private fun applyDistanceStyle(textView: TextView, distanceInRows: Float) {
        when {
            // Rows within 0.55 rows take the selected look. Rows below 1.55 rows take the muted
            // color at 45% alpha, and all others at 20%.
            distanceInRows < 0.55f -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSizeSp)
                textView.setTextColor(style.selectedColor)
                textView.typeface = selectedTypeface
            }
            distanceInRows < 1.55f -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.normalTextSizeSp)
                textView.setTextColor(mutedColor(0.45f))
                textView.typeface = normalTypeface
            }
            else -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.normalTextSizeSp)
                textView.setTextColor(mutedColor(0.20f))
                textView.typeface = normalTypeface
            }
        }
    }

    private fun mutedColor(alpha: Float): Int {
        // Keeps the RGB of the muted color and replaces its alpha. An alpha of 0.45 gives 114
        // (from 114.75 truncated), and 0.20 gives 51.
        return Color.argb(
            (255 * alpha).toInt().coerceIn(0, 255),
            Color.red(style.mutedColor),
            Color.green(style.mutedColor),
            Color.blue(style.mutedColor),
        )
    }

    /** Force-center the current snap target without waiting for the
     *  next scroll event. */
    private fun centerCurrentSnap() {
        // Returns without scrolling if there is no snap view or no distance. Only the vertical
        // component is applied.
        val snapView = snap.findSnapView(layoutManager) ?: return
        val dist = snap.calculateDistanceToFinalSnap(layoutManager, snapView) ?: return
        if (dist[1] != 0) rv.scrollBy(0, dist[1])
    }

    private fun updateCenterSelection(notify: Boolean) {
        // Skips an empty adapter or an unmeasured view, because neither has a meaningful center.
        if (adapter.itemCount == 0 || rv.height <= 0) return
        // Pick the child whose vertical midpoint is closest to the
        // RecyclerView's midpoint.
        val pickerCenterY = rv.height / 2f
        var bestPos = -1
        var bestDist = Float.MAX_VALUE
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val pos = layoutManager.getPosition(child)
            if (pos == RecyclerView.NO_POSITION) continue
            val center = (child.top + child.bottom) / 2f
            val d = abs(center - pickerCenterY)
            // The strict comparison means the earlier child wins a tie.
            if (d < bestDist) { bestDist = d; bestPos = pos }
        }
        if (bestPos == -1) return
        if (selectedAdapterPos != bestPos) {
            selectedAdapterPos = bestPos
        }
        refreshVisibleRowStyles()
        if (notify) {
            // Converts the adapter position to a list index and its string, so listeners never see
            // looped positions.
            onItemSelected?.invoke(adapter.logicalIndex(bestPos), adapter.valueAt(bestPos))
        }
    }

    /**
     * Truncates toward zero. For example, 43 dp at density 2.75 is 118.25, which becomes 118 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics,
        ).toInt()

    /** Visual style for the wheel rows. Passed in via [configure]. */
    data class Style(
        val rowHeightDp: Int,
        val selectedTextSizeSp: Float,
        val normalTextSizeSp: Float,
        @ColorInt val selectedColor: Int,
        @ColorInt val mutedColor: Int,
        val gravity: Int = Gravity.CENTER,
        val horizontalPaddingDp: Int = 0,
    ) {
        // Preset styles. DATE aligns text to the start with 4 dp side padding, and TIME uses 28 sp
        // text. Both DATE and TIME use 50 dp rows, while OPTION uses 43 dp.
        companion object {
            val OPTION = Style(
                rowHeightDp = 43,
                selectedTextSizeSp = 20f,
                normalTextSizeSp = 20f,
                selectedColor = Color.parseColor("#10001D"),
                mutedColor = Color.parseColor("#818499"),
            )

            val DATE = Style(
                rowHeightDp = 50,
                selectedTextSizeSp = 20f,
                normalTextSizeSp = 20f,
                selectedColor = Color.parseColor("#0B172C"),
                mutedColor = Color.parseColor("#818499"),
                gravity = Gravity.START or Gravity.CENTER_VERTICAL,
                horizontalPaddingDp = 4,
            )

            val TIME = Style(
                rowHeightDp = 50,
                selectedTextSizeSp = 28f,
                normalTextSizeSp = 28f,
                selectedColor = Color.parseColor("#0B172C"),
                mutedColor = Color.parseColor("#818499"),
            )
        }
    }

    class WheelViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    inner class WheelAdapter : RecyclerView.Adapter<WheelViewHolder>() {
        private val data = mutableListOf<String>()
        private var loop = false
        /**
         * A copy taken when the adapter is built. Only configure updates it afterwards.
         */
        var itemHeightPx: Int = this@WheelPickerView.itemHeightPx
        var style: Style = this@WheelPickerView.style

        fun submit(items: List<String>, loop: Boolean) {
            data.clear()
            data.addAll(items)
            // Looping is turned off for a single item, so a one-entry list is never repeated.
            this.loop = loop && items.size > 1
            notifyDataSetChanged()
        }

        fun logicalIndex(adapterPos: Int): Int {
            if (data.isEmpty()) return 0
            val size = data.size
            // Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted up.
            // For example, -1 with size 5 maps to 4.
            val mod = adapterPos % size
            return if (mod < 0) mod + size else mod
        }

        fun initialPosition(logicalIndex: Int): Int {
            if (!loop || data.isEmpty()) return logicalIndex
            // Starts near the middle of the Int.MAX_VALUE rows, leaving about a billion rows in
            // each direction. For example, with 10 items the residue is 3, so index 4 maps to
            // 1073741824, and 1073741824 % 10 is 4.
            val virtualCenter = Int.MAX_VALUE / 2
            val size = data.size
            val residue = virtualCenter % size
            return virtualCenter - residue + logicalIndex
        }

        fun valueAt(adapterPos: Int): String {
            if (data.isEmpty()) return ""
            return data[logicalIndex(adapterPos)]
        }

        override fun getItemCount(): Int = when {
            data.isEmpty() -> 0
            // Reports Int.MAX_VALUE rows so the list acts as endless. Every position is folded
            // back into data by logicalIndex.
            loop -> Int.MAX_VALUE
            else -> data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WheelViewHolder {
            // Height, gravity and padding are set only when a row is created, from the adapter's
            // style and itemHeightPx at that moment.
            val horizontalPadding = dp(style.horizontalPaddingDp)
            val tv = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeightPx,
                )
                gravity = style.gravity
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
                includeFontPadding = false
                setTextColor(style.mutedColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, style.normalTextSizeSp)
                typeface = normalTypeface
            }
            return WheelViewHolder(tv)
        }

        override fun onBindViewHolder(holder: WheelViewHolder, position: Int) {
            holder.textView.text = valueAt(position)
            // Restyling is posted because a freshly bound row has no final position until layout
            // runs.
            rv.post { refreshVisibleRowStyles() }
        }
    }

}
