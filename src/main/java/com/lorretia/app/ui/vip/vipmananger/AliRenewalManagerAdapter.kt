/*
 * Binds subscription records to item rows in a ListAdapter. DIFF lets a list passed to submitList
 * rebind only the rows that changed. onBindViewHolder fills each row's text, using fallback labels
 * when the server sends blank fields. It shows the cancel button only for active records and wires
 * that button to the callback supplied by the activity.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.databinding.ItemAliRenewalSubscribeBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AliSubscribeRecordEntity

class AliRenewalManagerAdapter(
    private val onCancelClick: (AliSubscribeRecordEntity) -> Unit
) : ListAdapter<AliSubscribeRecordEntity, AliRenewalManagerAdapter.VH>(DIFF) {

    class VH(val binding: ItemAliRenewalSubscribeBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Rows are treated as the same record when their ids match. Content counts as unchanged
         * when equals holds, so an id whose fields changed is rebound in place rather than
         * replaced.
         */
        private val DIFF = object : DiffUtil.ItemCallback<AliSubscribeRecordEntity>() {
            override fun areItemsTheSame(
                oldItem: AliSubscribeRecordEntity,
                newItem: AliSubscribeRecordEntity
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: AliSubscribeRecordEntity,
                newItem: AliSubscribeRecordEntity
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAliRenewalSubscribeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    // Display name for a raw status code when the server sends no status name
    private fun fallbackStatusName(status: String): String = when (status) {
        "NORMAL" -> "生效中"
        "UNSIGN" -> "已解约"
        else -> status
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.binding.tvProductName.text = item.productName
        // A blank statusName falls back to a label mapped from the raw code. For example,
        // statusName "" with status "UNSIGN" shows 已解约, and an unmapped code such as "PAUSE" is
        // shown as it is.
        holder.binding.tvStatus.text = item.statusName.ifBlank { fallbackStatusName(item.status) }
        holder.binding.tvOpenTime.text = "开通时间：${item.openTime}"
        holder.binding.tvNextPayTime.text = "下次续费时间：${item.nextPayTime}"
        // A blank payChannel shows the default channel label instead of empty text.
        holder.binding.tvPayChannel.text = item.payChannel.ifBlank { "支付宝" }
        // Rows are recycled, so both branches set visibility and the listener. Clearing the
        // listener in the else branch stops a reused row from firing cancel for a record it showed
        // before.
        if (item.isActive()) {
            holder.binding.tvCancel.VISIBLE()
            // The listener captures the item from this bind, so the callback receives the record
            // that is currently displayed.
            holder.binding.tvCancel.setOnSingleClickListener {
                onCancelClick(item)
            }
        } else {
            holder.binding.tvCancel.GONE()
            holder.binding.tvCancel.setOnClickListener(null)
        }
    }
}
