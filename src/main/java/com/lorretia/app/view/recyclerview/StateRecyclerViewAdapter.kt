/*
 * Keeps the rows in listData plus a stateType: 0 for plain content, or TYPE_EMPTY, TYPE_ERROR or
 * TYPE_LOADING. stateLayout turns the pair into the layout of a single placeholder row, or 0 for
 * none, and the item count, view types and holder creation all go through it. Subclasses supply
 * only content view types, their layout and holder class, and binding. Each mutator sets listData
 * and stateType together before notifying.
 */
package com.lorretia.app.view.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of listData, or, while the list is loading or once it is shown empty or failed, one row
 * with the loading, the empty or the error layout.
 */
abstract class StateRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Negative so they stay apart from content view types, which must not reuse these values.
         */
        const val TYPE_EMPTY = -1001
        const val TYPE_ERROR = -1002
        const val TYPE_LOADING = -1003
    }

    var listData: MutableList<T> = mutableListOf()

    @LayoutRes
    private var emptyLayout = 0

    @LayoutRes
    private var errorLayout = 0

    @LayoutRes
    private var loadingLayout = 0

    private var stateType = 0

    private var errorClick: (() -> Unit)? = null

    fun setEmptyLayout(@LayoutRes layout: Int) {
        emptyLayout = layout
    }

    fun setErrorLayout(@LayoutRes layout: Int) {
        errorLayout = layout
    }

    /** Runs when the error layout is tapped, e.g. to load again. */
    fun setErrorClick(listener: () -> Unit) {
        errorClick = listener
    }

    fun setLoadingLayout(@LayoutRes layout: Int) {
        loadingLayout = layout
    }

    fun setItems(items: List<T>) {
        // A copy, so later changes to the caller's list do not reach the adapter; an empty list
        // shows the empty state.
        listData = items.toMutableList()
        stateType = if (listData.isEmpty()) TYPE_EMPTY else 0
        notifyDataSetChanged()
    }

    fun submitList(items: List<T>) = setItems(items)

    fun addItems(items: List<T>) {
        if (items.isEmpty()) return
        // A placeholder row was showing and is replaced by real rows, so only a full refresh fits;
        // otherwise, e.g. 5 rows plus 3 new ones, rows 5 to 7 are reported inserted.
        if (stateType != 0) {
            stateType = 0
            listData.addAll(items)
            notifyDataSetChanged()
            return
        }
        val start = listData.size
        listData.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun removeItem(position: Int) {
        if (position !in listData.indices) return
        listData.removeAt(position)
        // The empty placeholder may take the last row's place, so the count need not drop by one.
        if (listData.isEmpty()) {
            stateType = TYPE_EMPTY
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
        }
    }

    fun showEmpty() {
        listData.clear()
        stateType = TYPE_EMPTY
        notifyDataSetChanged()
    }

    fun showLoading() {
        listData.clear()
        stateType = TYPE_LOADING
        notifyDataSetChanged()
    }

    fun showError() {
        listData.clear()
        stateType = TYPE_ERROR
        notifyDataSetChanged()
    }

    /** No rows and no state layout, as before anything was loaded. */
    fun resetToIdle() {
        listData.clear()
        stateType = 0
        notifyDataSetChanged()
    }

    /**
     * True while a placeholder shows, as it counts data rows only.
     */
    val isEmpty: Boolean get() = listData.isEmpty()

    private fun stateLayout(): Int = when {
        // Rows win over any state. An error without errorLayout falls back to the empty layout; a
        // state whose layout is 0 gives no placeholder and so no rows at all.
        listData.isNotEmpty() -> 0
        stateType == TYPE_ERROR && errorLayout != 0 -> errorLayout
        stateType == TYPE_LOADING -> loadingLayout
        stateType != 0 -> emptyLayout
        else -> 0
    }

    override fun getItemCount(): Int = if (stateLayout() != 0) 1 else listData.size

    override fun getItemViewType(position: Int): Int = when {
        stateLayout() == 0 -> getContentItemViewType(position)
        stateType == TYPE_LOADING -> TYPE_LOADING
        stateType == TYPE_ERROR && errorLayout != 0 -> TYPE_ERROR
        else -> TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(emptyLayout, parent, false))
            TYPE_ERROR -> EmptyViewHolder(inflater.inflate(errorLayout, parent, false)).apply {
                // errorClick is read at tap time, so a listener set after inflation still runs.
                itemView.setOnClickListener { errorClick?.invoke() }
            }
            TYPE_LOADING -> EmptyViewHolder(inflater.inflate(loadingLayout, parent, false))
            else -> {
                val (layout, holderClass) = holderOf(viewType)
                holderClass.getConstructor(android.view.View::class.java)
                    .newInstance(inflater.inflate(layout, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows carry no data, so nothing is bound to them.
        if (holder !is EmptyViewHolder) bindContent(holder, position)
    }

    protected abstract fun getContentItemViewType(position: Int): Int

    protected abstract fun holderOf(viewType: Int): Pair<Int, Class<out RecyclerView.ViewHolder>>

    protected abstract fun bindContent(holder: RecyclerView.ViewHolder, position: Int)
}
