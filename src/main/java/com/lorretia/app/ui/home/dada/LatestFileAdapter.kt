/*
 * Shows LatestFileItem rows in a RecyclerView and compares lists through Diff by id. Binding a row
 * sets its texts, removes its bottom gap when it is the final row, and sends taps to onItemClick.
 * A touch listener stores the press coordinates in the holder. A later long press then passes the
 * view, those coordinates and the item to onItemLongClick, if one was supplied.
 */
package com.lorretia.app.ui.home.dada

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.databinding.ItemDdLatestFileBinding
import com.lorretia.app.ext.setOnLongClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener

class LatestFileAdapter(
    private val onItemClick: (LatestFileItem) -> Unit,
    private val onItemLongClick: ((View, Float, Float, LatestFileItem) -> Unit)? = null
) : ListAdapter<LatestFileItem, LatestFileAdapter.VH>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemDdLatestFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The final row is the one where position equals itemCount minus one; with 3 items,
        // position 2 is last and gets a margin of 0 instead of the gap.
        holder.bind(getItem(position), position == itemCount - 1)
    }

    inner class VH(private val binding: ItemDdLatestFileBinding) : RecyclerView.ViewHolder(binding.root) {
        private var touchX = 0f
        private var touchY = 0f

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: LatestFileItem, isLastItem: Boolean) {
            val gap = binding.root.resources.getDimensionPixelSize(R.dimen.latest_file_item_gap)
            (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                if (isLastItem) 0 else gap
            binding.latestFileItemTitle.text = item.recordingName
            binding.latestFileItemDuration.text = item.durationLabel
            binding.latestFileItemDate.text = item.dateLabel
            // An empty state label hides the badge instead of showing blank text.
            if (item.stateLabel.isEmpty()) {
                binding.latestFileItemState.visibility = View.GONE
            } else {
                binding.latestFileItemState.visibility = View.VISIBLE
                binding.latestFileItemState.text = item.stateLabel
            }
            // The view id comes from the hash of a string that holds the item id, so the same item
            // id always yields the same view id.
            binding.root.id = "workspace_latest_file_item_${item.id}".hashCode()
            binding.root.setOnSingleClickListener { onItemClick(item) }
            // Remember where the touch started so the long-click callback gets its position
            binding.root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    touchX = event.x
                    touchY = event.y
                }
                // Returning false leaves the event unconsumed, so the single-click and long-click
                // listeners still receive it.
                false
            }
            binding.root.setOnLongClickListenerWithLocalLog {
                // When no long-click callback exists, returning false leaves the long press
                // unconsumed.
                val cb = onItemLongClick ?: return@setOnLongClickListenerWithLocalLog false
                cb(it, touchX, touchY, item)
                true
            }
        }
    }

    object Diff : DiffUtil.ItemCallback<LatestFileItem>() {
        override fun areItemsTheSame(old: LatestFileItem, new: LatestFileItem): Boolean = old.id == new.id
        /**
         * Data-class equality compares every field, so a change in any one, isFavorite included,
         * makes the row rebind.
         */
        override fun areContentsTheSame(old: LatestFileItem, new: LatestFileItem): Boolean = old == new
    }
}
