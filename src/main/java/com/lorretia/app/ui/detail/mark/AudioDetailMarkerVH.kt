/*
 * Renders one marker row: a label numbered from the holder's position, the marker time formatted
 * and styled with an underline and colour, and the note only when one exists. The delete icon is
 * exposed read-only through iconDelete so the adapter can attach its listener.
 */
package com.lorretia.app.ui.detail.mark

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioDetailMarkerVH(itemView: View) : SimpleRecyclerViewHolder<AudioRecordExtendMarkerModel>(itemView) {
    private val tvIndex = itemView.findViewById<TextView>(R.id.tv_marker_index)
    private val tvTime = itemView.findViewById<TextView>(R.id.tv_marker_time)
    private val tvNote = itemView.findViewById<TextView>(R.id.tv_note)
    private val ivDelete = itemView.findViewById<ImageView>(R.id.icon_marker_delete)

    val iconDelete: ImageView get() = ivDelete

    @SuppressLint("SetTextI18n")
    override fun render(entity: AudioRecordExtendMarkerModel) {
        // bindingAdapterPosition starts at 0, so the first row reads 标记1. The label follows list
        // position, not any field of the marker.
        tvIndex.text = "标记${bindingAdapterPosition + 1}"

        val ts = entity.time.millisecondFormatFullTime()
        val spannable = SpannableString(ts)
        // Both spans cover the whole time string, from 0 to its length, with no span flags.
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
        val color = Color.parseColor("#FF942A")
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, 0)
        tvTime.text = spannable

        // A null note and an empty note both hide the view. The else branch must make it visible
        // again, because a recycled holder may have been hidden by an earlier row.
        if (entity.note.isNullOrEmpty()) {
            tvNote.GONE()
        } else {
            tvNote.VISIBLE()
            tvNote.text = entity.note
        }

    }

}
