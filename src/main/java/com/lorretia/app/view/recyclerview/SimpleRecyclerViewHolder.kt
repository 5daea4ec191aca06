package com.lorretia.app.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holder that draws one item of type T.
 */
open class SimpleRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun render(entity: T) {}
}
