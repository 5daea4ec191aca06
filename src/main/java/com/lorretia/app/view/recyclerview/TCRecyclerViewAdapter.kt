/*
 * Maps each row's view type to a registered layout and holder class, and routes the base adapter's
 * content hooks to two overridable methods. Subclasses register every type that
 * getNormalItemViewType can return, before rows are created, because holderOf throws for any type
 * that was not registered.
 */
package com.lorretia.app.view.recyclerview

import android.util.SparseArray
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of several row types: each type is registered with its layout and holder class.
 */
open class TCRecyclerViewAdapter : StateRecyclerViewAdapter<Any>() {

    private val holders = SparseArray<Pair<Int, Class<out RecyclerView.ViewHolder>>>()

    fun register(viewType: Int, @LayoutRes layout: Int, holderClass: Class<out RecyclerView.ViewHolder>) {
        holders.put(viewType, layout to holderClass)
    }

    /**
     * Defaults every row to type 0, so a list with one row type needs only register(0, …).
     */
    open fun getNormalItemViewType(position: Int): Int = 0

    open fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getContentItemViewType(position: Int): Int = getNormalItemViewType(position)

    override fun holderOf(viewType: Int): Pair<Int, Class<out RecyclerView.ViewHolder>> =
        holders.get(viewType) ?: throw IllegalStateException("no holder registered for view type $viewType")

    override fun bindContent(holder: RecyclerView.ViewHolder, position: Int) = onBindNormalViewHolder(holder, position)
}
