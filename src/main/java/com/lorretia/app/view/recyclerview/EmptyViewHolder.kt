package com.lorretia.app.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the empty or error layout that a list shows instead of its rows.
 */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
