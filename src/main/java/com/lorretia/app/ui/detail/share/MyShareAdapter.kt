package com.lorretia.app.ui.detail.share

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.databinding.ItemMyShareBinding
import com.lorretia.app.http.entity.MyShareItemEntity

/**
 * Binds share entries into cards showing name, share time and expiry text. The expiry text turns
 * grey when the entry is flagged expired or when the adapter serves the expired tab. A long-press
 * reports the entry and its card to onLongPress, except on the expired tab.
 */
class MyShareAdapter : RecyclerView.Adapter<MyShareAdapter.VH>() {

    /**
     * Set by the owning list: greys all expiry texts and blocks the long-press menu.
     */
    var expiredTab: Boolean = false
    var onLongPress: ((MyShareItemEntity, View) -> Unit)? = null

    var currentList: List<MyShareItemEntity> = emptyList()
        private set

    /**
     * Replaces the list wholesale and rebinds everything, with no item diffing.
     */
    fun submitList(list: List<MyShareItemEntity>) {
        currentList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemMyShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(currentList[position], expiredTab, onLongPress)
    }

    class VH(private val binding: ItemMyShareBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: MyShareItemEntity,
            expiredTab: Boolean,
            onLongPress: ((MyShareItemEntity, View) -> Unit)?
        ) {
            binding.tvTitle.text = item.recordingName.orEmpty()
            binding.tvShareTime.text = item.displayShareTime
            binding.tvExpiry.text = item.displayExpiryText

            // A null expired flag counts as not expired; grey applies if either the flag is true
            // or the tab is the expired one.
            val expiredColor = item.expired == true || expiredTab
            val expiryColor = if (expiredColor) {
                ContextCompat.getColor(binding.root.context, R.color.home_text_tertiary)
            } else {
                Color.parseColor("#21AECE")
            }
            binding.tvExpiry.setTextColor(expiryColor)

            // Re-set on every bind so the listener captures this row's current item.
            binding.myShareItemCard.setOnLongClickListener {
                if (!expiredTab && onLongPress != null) {
                    onLongPress.invoke(item, binding.myShareItemCard)
                }
                // Always reports the long-press as handled, even when nothing was invoked on the
                // expired tab or with no callback.
                true
            }
        }
    }
}
