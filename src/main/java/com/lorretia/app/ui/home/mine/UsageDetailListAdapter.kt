/*
 * Flattens date-grouped usage sections into one list of header rows and record rows for a
 * RecyclerView. submitSections rebuilds the rows and stores the current tab. getItemViewType maps
 * each row to one of two holder types, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder hands each record row the tab and the shared click callback.
 */
package com.lorretia.app.ui.home.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.databinding.ListItemUsageDetailBinding
import com.lorretia.app.databinding.ListItemUsageDetailHeaderBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.UsageDetailRecord
import com.lorretia.app.http.entity.UsageDetailTab

class UsageDetailListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each position of the flattened list is exactly one Row, either a section title or a single
     * record.
     */
    sealed class Row {
        data class Header(val title: String) : Row()
        data class Item(val record: UsageDetailRecord) : Row()
    }

    companion object {
        private const val VIEW_HEADER = 0
        private const val VIEW_ITEM = 1
    }

    private val rows = mutableListOf<Row>()
    private var tab: UsageDetailTab = UsageDetailTab.DURATION
    var onRecordClick: ((UsageDetailRecord) -> Unit)? = null

    override fun getItemCount(): Int = rows.size

    /**
     * Row is sealed, so this when covers every case, and the value it returns decides which holder
     * onCreateViewHolder builds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is Row.Header -> VIEW_HEADER
            is Row.Item -> VIEW_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than VIEW_HEADER gets an item holder, which is sound because
        // getItemViewType returns only the two constants.
        return when (viewType) {
            VIEW_HEADER -> HeaderViewHolder(ListItemUsageDetailHeaderBinding.inflate(inflater, parent, false))
            else -> ItemViewHolder(ListItemUsageDetailBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType and onCreateViewHolder agreeing, so a Header row
        // always lands in a HeaderViewHolder.
        when (val row = rows[position]) {
            is Row.Header -> (holder as HeaderViewHolder).bind(row.title)
            is Row.Item -> (holder as ItemViewHolder).bind(row.record, tab, onRecordClick)
        }
    }

    /**
     * The tab defaults to the last stored value, so calling this with sections alone keeps the
     * current subtitle formatting.
     */
    fun submitSections(sections: List<UsageDetailSection>, tab: UsageDetailTab = this.tab) {
        this.tab = tab
        rows.clear()
        sections.forEach { section ->
            if (section.items.isNotEmpty()) {
                rows.add(Row.Header(section.dateText))
                section.items.forEach { rows.add(Row.Item(it)) }
            }
        }
        // The whole list is replaced on each call, so every visible row is rebound.
        notifyDataSetChanged()
    }

    class HeaderViewHolder(private val binding: ListItemUsageDetailHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: String) {
            binding.tvSectionTitle.text = title
        }
    }

    class ItemViewHolder(private val binding: ListItemUsageDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            record: UsageDetailRecord,
            tab: UsageDetailTab,
            onRecordClick: ((UsageDetailRecord) -> Unit)?
        ) {
            binding.ivIcon.setImageResource(record.listIconRes())
            binding.tvTitle.text = record.listTitle
            binding.tvSubtitle.text = record.amountSubtitle(tab)
            // The listener is set again on every bind, so a recycled holder reports the record it
            // shows now; with a null callback a click does nothing.
            binding.cardView.setOnSingleClickListener {
                onRecordClick?.invoke(record)
            }
        }
    }
}
