/*
 * Shows a small popup that lists fixed playback speeds, with a tick on the current one. Tapping a
 * row updates the adapter's selection, passes the speed to the popup's onSelectCallback and
 * dismisses the popup. show() builds the popup and measures its content at the fixed width to
 * learn its height. It then offsets the popup so it sits above the anchor's right side, with room
 * for the panel's shadow padding.
 */
package com.lorretia.app.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * description ：语音速率小弹框
 */
class AudioDetailSpeedPop(context: Context, var currentSpeed: Float = 1f) : PopupWindow(context) {

    private val recyclerView: RecyclerView


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_audio_speed, null)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = AudioDetailSpeedAdapter(currentSpeed)
        recyclerView.adapter = adapter
        // The lambda reads the popup's onSelectCallback only when a row is tapped, so a callback
        // assigned after construction is the one invoked.
        adapter.onSelectCallback = { select ->
            onSelectCallback?.invoke(select)
            dismiss()
        }

        // A transparent window background with zero elevation leaves the panel inside the layout
        // to draw its own look and shadow.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 0f
        // Outline shadow colours can only be set from API 28, so older devices keep the default
        // shadow colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val speedPanel = view.findViewById<FrameLayout>(R.id.speed_panel)
            speedPanel.outlineSpotShadowColor = 0x29000000
            speedPanel.outlineAmbientShadowColor = 0x29000000
        }

        contentView = view
        width = 204.dp
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.AudioSpeedPopupAnimation
    }

    var onSelectCallback: ((Float) -> Unit)? = null

    class AudioDetailSpeedVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val ivSelected: ImageView = itemView.findViewById(R.id.iv_selected)
    }

    class AudioDetailSpeedAdapter(var selected: Float = 1f) : RecyclerView.Adapter<AudioDetailSpeedVH>() {
        /**
         * Rows appear in this order, fastest first. The tick is matched by exact Float equality,
         * so a currentSpeed not in this array ticks no row.
         */
        private val listData = arrayOf(2f, 1.5f, 1.25f, 1f, 0.75f, 0.5f)
        var onSelectCallback: ((Float) -> Unit)? = null

        override fun getItemCount(): Int = listData.size

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: AudioDetailSpeedVH, position: Int) {
            val data = listData[position]
            // Float formatting gives labels such as "2.0X", "1.25X" and "1.0X".
            holder.tvName.text = "${data}X"
            if (selected == data) {
                holder.ivSelected.VISIBLE()
            } else {
                holder.ivSelected.INVISIBLE()
            }
            holder.itemView.setOnSingleClickListener {
                selected = data
                // Rebinds every row so the tick moves from the old speed to the tapped one.
                notifyDataSetChanged()
                onSelectCallback?.invoke(selected)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioDetailSpeedVH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pop_speed, parent, false)
            return AudioDetailSpeedVH(view)
        }
    }

    companion object {
        private const val SHADOW_PADDING_DP = 32
        private const val PANEL_WIDTH_DP = 140

        /**
         * 显示接口
         */
        fun show(anchorView: View, currentSpeed: Float): AudioDetailSpeedPop {
            val context = anchorView.context
            val pop = AudioDetailSpeedPop(context, currentSpeed)
            // 关键：计算实际显示的 x 和 y
            val desiredWidth = 204.dp
            val desiredHeight: Int
            // The content has not been laid out before showing, so it is measured here at the
            // 204dp width with unbounded height to get its real height.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            pop.contentView.measure(widthSpec, heightSpec)
            desiredHeight = pop.contentView.measuredHeight
            val shadowPadding = SHADOW_PADDING_DP.dp
            val shadowOffset = 4.dp  // 阴影向下偏移
            // With a 40dp-wide anchor, x = 40 - 204 + 32 = -132dp. The popup then spans from 132dp
            // left of the anchor's start to 72dp past it, overhanging the anchor's right edge by
            // the 32dp shadow padding.
            val x = (anchorView.measuredWidth - desiredWidth + shadowPadding)
            // showAsDropDown places the popup below the anchor by default. Subtracting the anchor
            // and popup heights moves the popup's bottom to the anchor's top, and shadowPadding -
            // shadowOffset (32 - 4 = 28dp) lowers it back over the transparent padding.
            val y = -anchorView.measuredHeight - desiredHeight + shadowPadding - shadowOffset
            pop.showAsDropDown(anchorView, x, y, Gravity.TOP or Gravity.START)

            return pop
        }
    }
}
