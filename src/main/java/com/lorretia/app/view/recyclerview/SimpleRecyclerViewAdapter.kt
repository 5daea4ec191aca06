/*
 * Gives StateRecyclerViewAdapter one content view type, 0, inflated from layoutRes into
 * holderClass. Each row is bound by passing its item to onBindSpecificViewHolder, which calls
 * render unless a subclass overrides it.
 */
package com.lorretia.app.view.recyclerview

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of one row type: each row is a VH made from layoutRes and drawn by its render.
 */
open class SimpleRecyclerViewAdapter<T, VH : SimpleRecyclerViewHolder<T>>(
    @LayoutRes private val layoutRes: Int,
    private val holderClass: Class<VH>
) : StateRecyclerViewAdapter<T>() {

    private var onItemClick: ((T, Int) -> Unit)? = null

    fun setOnItemClick(listener: (T, Int) -> Unit) {
        onItemClick = listener
    }

    open fun onBindSpecificViewHolder(holder: VH, entity: T, position: Int) {
        holder.render(entity)
    }

    override fun getContentItemViewType(position: Int): Int = 0

    /**
     * holderClass needs a public constructor taking one View, since holders are built
     * reflectively.
     */
    override fun holderOf(viewType: Int): Pair<Int, Class<out RecyclerView.ViewHolder>> = layoutRes to holderClass

    @Suppress("UNCHECKED_CAST")
    override fun bindContent(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = listData[position]
        holder.itemView.setOnClickListener {
            // Read at tap time, so a row that moved since binding reports its current index;
            // NO_POSITION and stale indexes are dropped.
            val pos = holder.bindingAdapterPosition
            if (pos in listData.indices) onItemClick?.invoke(listData[pos], pos)
        }
        onBindSpecificViewHolder(holder as VH, entity, position)
    }
}
