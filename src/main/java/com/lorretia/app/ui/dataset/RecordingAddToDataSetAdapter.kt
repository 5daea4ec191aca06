/*
 * Renders the data sets a recording can be added to, each with a cover thumbnail, name and check
 * icon, and passes tapped rows to onTap. Selection changes reach the screen only when the caller
 * submits new items, which the id-based diff then rebinds.
 */
package com.lorretia.app.ui.dataset

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorretia.app.R
import com.lorretia.app.databinding.ItemRecordingAddToDatasetBinding
import com.lorretia.app.ext.setOnSingleClickListener

class RecordingAddToDataSetAdapter(private val onTap: (RecordingAddToDataSetItem) -> Unit) :
    ListAdapter<RecordingAddToDataSetItem, RecordingAddToDataSetAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<RecordingAddToDataSetItem>() {
            override fun areItemsTheSame(o: RecordingAddToDataSetItem, n: RecordingAddToDataSetItem) = o.id == n.id
            override fun areContentsTheSame(o: RecordingAddToDataSetItem, n: RecordingAddToDataSetItem) = o == n
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemRecordingAddToDatasetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    inner class VH(private val b: ItemRecordingAddToDatasetBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: RecordingAddToDataSetItem) {
            b.datasetName.text = item.name
            // Views are recycled, so both branches set the scale type, padding and image; skipping
            // any of them would carry a previous row's look into this one.
            val cover = item.coverUrl
            if (cover.isNullOrEmpty()) {
                b.datasetThumb.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // Converts 6 dp to pixels and rounds to the nearest pixel: density 2.75 gives 16.5
                // + 0.5 = 17 px.
                val pad = (6 * b.datasetThumb.resources.displayMetrics.density + 0.5f).toInt()
                b.datasetThumb.setPadding(pad, pad, pad, pad)
                // Cancels any Glide load still pending for this recycled view, so an earlier row's
                // cover cannot land over the placeholder.
                Glide.with(b.datasetThumb).clear(b.datasetThumb)
                b.datasetThumb.setImageResource(R.drawable.dataset_thumb_placeholder)
            } else {
                b.datasetThumb.scaleType = ImageView.ScaleType.CENTER_CROP
                b.datasetThumb.setPadding(0, 0, 0, 0)
                // Glide replaces the view's previous request with this one, and dontAnimate shows
                // the cover with no transition.
                Glide.with(b.datasetThumb).load(cover).centerCrop().dontAnimate().into(b.datasetThumb)
            }
            b.datasetCheck.setImageResource(
                if (item.checked) R.drawable.dataset_select_checked else R.drawable.dataset_select_check,
            )
            b.datasetCard.setOnSingleClickListener { onTap(item) }
        }
    }
}
