/*
 * Holds the title and delete views of one hot-word row, and render writes the entity's hotWords
 * into the title. The delete icon is public so the adapter can attach its listener at bind time.
 */
package com.lorretia.app.ui.hotword

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.HotWordEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class HotWordVH(itemView: View) : SimpleRecyclerViewHolder<HotWordEntity>(itemView) {
    private var tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    val iconDelete = itemView.findViewById<ImageView>(R.id.icon_delete)
    init {
        itemView.setOnSingleClickListener {

        }
    }
    override fun render(entity: HotWordEntity) {
        itemView.apply {
            tvTitle.text = entity.hotWords
        }
    }
}
