/*
 * Shows a bottom-anchored dialog listing four link expiry periods, marks the current one with a
 * check icon, and reports the tapped one through onExpiredClick. The fixed option list goes into
 * AudioShareExpiredAdapter. The initial selection is pushed into the adapter last. At bind time
 * the adapter copies that selection into each view holder, whose render compares it with its own
 * row to show or hide the check. Picking a row, closing or going back all dismiss the dialog.
 */
package com.lorretia.app.ui.detail.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.COLOR_THEME
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogAudioShareLinkExpiredBinding
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioShareLinkExpiredDialog(context: Context, expiredType: AudioShareLinkExpiredType) : Dialog(context) {
    private val viewBinding = BottomDialogAudioShareLinkExpiredBinding.inflate(layoutInflater)
    /**
     * Row order on screen follows this list, from shortest period to forever.
     */
    private val listOfAudioShareLinkExpiredEntity = listOf(
        AudioShareLinkExpiredType.sevenDay,
        AudioShareLinkExpiredType.thirtyDays,
        AudioShareLinkExpiredType.ninetyDays,
        AudioShareLinkExpiredType.forever,
    )
    private val adapter: AudioShareExpiredAdapter = AudioShareExpiredAdapter()
    /**
     * Called with the tapped period before the dialog dismisses itself.
     */
    var onExpiredClick: ((AudioShareLinkExpiredType) -> Unit)? = null
    /**
     * Called after dismiss, only from the back icon; the close icon dismisses without any
     * callback.
     */
    var onBackClick: (() -> Unit)? = null


    @SuppressLint("NotifyDataSetChanged")
    class AudioShareExpiredAdapter : SimpleRecyclerViewAdapter<AudioShareLinkExpiredType, AudioShareExpiredVH>(
        R.layout.list_item_share_expired,
        AudioShareExpiredVH::class.java
    ) {
        /**
         * Setting this rebinds every row, so the check mark moves to the new value; the default
         * only lasts until init assigns the real selection.
         */
        var currentValue: AudioShareLinkExpiredType = AudioShareLinkExpiredType.sevenDay
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindSpecificViewHolder(
            holder: AudioShareExpiredVH,
            item: AudioShareLinkExpiredType,
            innerIndex: Int
        ) {
            // render reads the holder's own currentValue, so the adapter's selection is copied
            // here on every bind.
            holder.currentValue = currentValue
            super.onBindSpecificViewHolder(holder, item, innerIndex)
        }
    }

    class AudioShareExpiredVH(itemView: View) : SimpleRecyclerViewHolder<AudioShareLinkExpiredType>(itemView) {
        /**
         * Per-holder copy of the selection, overwritten by the adapter on each bind.
         */
        var currentValue: AudioShareLinkExpiredType = AudioShareLinkExpiredType.sevenDay
        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val iconChecked = itemView.findViewById<ImageView>(R.id.ic_checked)

        override fun render(data: AudioShareLinkExpiredType) {
            // forever carries days = -1, so it gets a fixed label instead of a day count.
            if (data == AudioShareLinkExpiredType.forever) {
                tvName.text = "永久有效"
            } else {
                val str = "${data.days} 天内有效"
                val spannable = SpannableString(str)
                // Colors only the leading digits; for thirtyDays the text starts with "30", length
                // 2, so the span covers indices 0 to 2.
                spannable.setSpan(
                    ForegroundColorSpan(COLOR_THEME),
                    0,
                    data.days.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvName.text = spannable
            }
            if (currentValue == data) {
                iconChecked.VISIBLE()
            } else {
                iconChecked.INVISIBLE()
            }
        }
    }

    init {
        setContentView(viewBinding.root)
        // Turns the window into a full-width sheet at the bottom of the screen, with a dimmed
        // backdrop and a bare background.
        window?.run {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = R.style.BottomDialog
            attributes?.dimAmount = 0.5f
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter
        val color = Color.parseColor("#E0E0E0")
        // A plain ColorDrawable reports no intrinsic height, and DividerItemDecoration sizes each
        // divider from that height, so it is forced to 1 pixel here.
        val drawable: Drawable = object : ColorDrawable(color) {
            override fun getIntrinsicHeight(): Int = 1
        }
        drawable.setBounds(0, 0, 0, 1)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(drawable)
        viewBinding.recyclerView.addItemDecoration(itemDecoration)
        adapter.setOnItemClick { data, _ ->
            onExpiredClick?.invoke(data)
            dismiss()
        }
        adapter.setItems(listOfAudioShareLinkExpiredEntity)

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.ivBack.setOnSingleClickListener {
            dismiss()
            onBackClick?.invoke()
        }

        // Runs after the items are set, so the resulting full rebind marks the passed-in period.
        adapter.currentValue = expiredType
    }
}
