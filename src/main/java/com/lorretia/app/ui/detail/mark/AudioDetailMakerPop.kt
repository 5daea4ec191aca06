/*
 * Shows a list of audio markers in a popup that sits just above an anchor view. The constructor
 * inflates the layout, wires the close button, and sets up a RecyclerView adapter. The adapter's
 * delete and row callbacks pass the chosen marker to onDeleteClick or onItemClick, then dismiss
 * the popup. The companion show() builds the popup, measures its content to learn its height, and
 * shows it shifted upward over the anchor. The hooks are read only when a row is tapped, so
 * callers can set them on the returned instance after show().
 */
package com.lorretia.app.ui.detail.mark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.PopupAudioMarkerBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel

/**
 * 会议纪要标记
 */
class AudioDetailMakerPop(context: Context, list: List<AudioRecordExtendMarkerModel>) : PopupWindow(context) {
    private val viewBinding: PopupAudioMarkerBinding

    /**
     * Receives the marker whose delete icon was tapped. The popup dismisses itself right after
     * this call, so the handler should not expect it to stay open.
     */
    var onDeleteClick: ((AudioRecordExtendMarkerModel) -> Unit)? = null
    var onItemClick: ((AudioRecordExtendMarkerModel) -> Unit)? = null

    init {
        viewBinding = PopupAudioMarkerBinding.inflate(LayoutInflater.from(context))

        viewBinding.ivClose.setOnSingleClickListener {
            this@AudioDetailMakerPop.dismiss()
        }

        viewBinding.recyclerView.apply {
            val adapter = AudioDetailMarkerAdapter().apply {
                setItems(list)
                onDeleteCallback = {
                    onDeleteClick?.invoke(it)
                    this@AudioDetailMakerPop.dismiss()
                }
                setOnItemClick { item, _ ->
                    this@AudioDetailMakerPop.onItemClick?.invoke(item)
                    this@AudioDetailMakerPop.dismiss()
                }
            }
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        // With no background drawable, the popup draws only the inflated layout.
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        // show() shifts x by 12dp, so a left-aligned anchor leaves 12dp of margin on each side.
        width = SCREEN_WIDTH - 24.dp
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.PopupAnimation
    }

    companion object {

        fun show(anchorView: View, list: List<AudioRecordExtendMarkerModel>): AudioDetailMakerPop {
            val context = anchorView.context
            val pop = AudioDetailMakerPop(context, list)

            // The popup must be measured before it is shown, because its height is WRAP_CONTENT
            // and the content has not been laid out yet. The width is exact and the height is
            // capped at 298dp, so h never exceeds that value.
            pop.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(pop.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(298.dp, View.MeasureSpec.AT_MOST)
            )
            val h = pop.contentView.measuredHeight
            // For example, with an anchor 40px tall and content 300px tall, offsetY is -340. That
            // moves the top of the drop-down from the anchor's bottom to 300px above the anchor's
            // top, so the popup's bottom meets the anchor's top.
            val offsetY = -anchorView.measuredHeight - h
            pop.showAsDropDown(anchorView, 12.dp, offsetY, 1)
            return pop
        }
    }

}
