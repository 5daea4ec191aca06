/*
 * Renders a list of selectable data sets with name, time and a check icon, and hands each tapped
 * row back through onTap. The adapter never flips checked itself, so the caller updates the icon
 * by submitting a new list.
 */
package com.lorretia.app.ui.dataset

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.databinding.ItemDatasetSelectBinding
import com.lorretia.app.ext.setOnSingleClickListener

class DataSetSelectAdapter(private val onTap: (DataSetSelectItem) -> Unit) :
    ListAdapter<DataSetSelectItem, DataSetSelectAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DataSetSelectItem>() {
            // Rows match by id, so a renamed or re-checked data set is updated in place rather
            // than removed and added again.
            override fun areItemsTheSame(o: DataSetSelectItem, n: DataSetSelectItem) = o.id == n.id
            // Whole data-class equality means a change to checked alone triggers a rebind, which
            // also refreshes the item captured by the tap listener.
            override fun areContentsTheSame(o: DataSetSelectItem, n: DataSetSelectItem) = o == n
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemDatasetSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    inner class VH(private val b: ItemDatasetSelectBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: DataSetSelectItem) {
            b.datasetSelectName.text = item.name
            b.datasetSelectTime.text = item.time
            b.datasetSelectCheck.setImageResource(
                if (item.checked) R.drawable.dataset_select_checked else R.drawable.dataset_select_check
            )
            b.datasetSelectCard.setOnSingleClickListener { onTap(item) }
        }
    }
}
