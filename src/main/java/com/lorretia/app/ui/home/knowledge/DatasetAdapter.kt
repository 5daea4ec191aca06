/*
 * Displays dataset cards in a RecyclerView, diffing each submitted list by item id and then by
 * full equality. onCreateViewHolder inflates a card once and clips its thumbnail to 4dp rounded
 * corners. VH.bind runs on every bind: it fills the title, then either loads the cover with Glide
 * or shows a padded placeholder. onBindViewHolder then sets the card's bottom gap from its
 * position. Clicks go to the onItemClick callback the owner supplies.
 */
package com.lorretia.app.ui.home.knowledge

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorretia.app.R
import com.lorretia.app.databinding.ItemDdDatasetBinding
import com.lorretia.app.ext.setOnSingleClickListener

class DatasetAdapter(
    private val onItemClick: (DatasetItem) -> Unit
) : ListAdapter<DatasetItem, DatasetAdapter.VH>(Diff) {

    /**
     * Rows match when their id is equal. Contents are compared with data-class equality, so a
     * change to any field, description included, rebinds the row.
     */
    object Diff : DiffUtil.ItemCallback<DatasetItem>() {
        override fun areItemsTheSame(old: DatasetItem, new: DatasetItem): Boolean {
            return old.id == new.id
        }

        override fun areContentsTheSame(old: DatasetItem, new: DatasetItem): Boolean {
            return old == new
        }
    }

    inner class VH(private val binding: ItemDdDatasetBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DatasetItem) {
            binding.datasetItemTitle.text = item.name
            val iv = binding.datasetItemThumb
            val url = item.coverUrl
            // Both branches set scaleType and padding because holders are recycled. Without this,
            // a cover bound into a view that last showed the placeholder would keep CENTER_INSIDE
            // and 6dp padding.
            if (!url.isNullOrEmpty()) {
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                iv.setPadding(0, 0, 0, 0)
                Glide.with(iv)
                    .load(item.coverUrl)
                    .centerCrop()
                    .dontAnimate()
                    .into(iv)
            } else {
                iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                iv.setPadding(dpToPx(iv, 6), dpToPx(iv, 6), dpToPx(iv, 6), dpToPx(iv, 6))
                iv.setImageResource(R.drawable.dataset_thumb_placeholder)
            }
            // The view id is a hash of a string built from the item id, so the same item gets the
            // same id on every rebind.
            binding.root.id = "home_dataset_item_${item.id}".hashCode()
            binding.root.setOnSingleClickListener { onItemClick(item) }
        }

        /**
         * Rounds to the nearest pixel. For example, 6dp at density 2.75 gives 16.5 + 0.5 = 17px.
         */
        private fun dpToPx(view: View, dp: Int): Int {
            val scale = view.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemDdDatasetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // 列表卡片内缩略图用 4dp 圆角
        val radiusPx = 4f * parent.resources.displayMetrics.density
        binding.datasetItemThumb.apply {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
                }
            }
        }
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // 除最后一条外，底部留 8dp 间距
        val isLast = position == itemCount - 1
        // The cast requires the parent to hand out margin-capable layout params; other params
        // would throw ClassCastException here.
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is set on every bind, to 0 or to 8dp, because a recycled card may still carry
        // the margin from its previous position.
        val bottomPx = if (isLast) {
            0
        } else {
            val density = holder.itemView.resources.displayMetrics.density
            (8 * density + 0.5f).toInt()
        }
        lp.bottomMargin = bottomPx
        // Assigning the params back is what makes the changed margin take effect in layout.
        holder.itemView.layoutParams = lp
    }
}
