/*
 * Binds language rows into the list_item_asr_lang_select layout: each row shows the entity's
 * label, and the row equal to selectLang gets a check icon and the selected state.
 */
package com.lorretia.app.ui.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.http.entity.AudioZxLanguageEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioZxLangSelectListAdapter :
    SimpleRecyclerViewAdapter<AudioZxLanguageEntity, AudioZxLangSelectListAdapter.ViewHolder>(
        R.layout.list_item_asr_lang_select,
        ViewHolder::class.java
    ) {

    /**
     * Compared with == at bind time, so matching follows AudioZxLanguageEntity's equals; null
     * marks no row, and a change shows only on rows bound afterwards.
     */
    var selectLang: AudioZxLanguageEntity? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: AudioZxLanguageEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        if (selectLang == entity) {
            holder.ivSelect.VISIBLE()
        } else {
            holder.ivSelect.INVISIBLE()
        }
        // Also sets the view's selected state so any state-dependent drawables in the row agree
        // with the icon.
        holder.itemView.isSelected = (selectLang == entity)
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioZxLanguageEntity>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        /**
         * Only the label is drawn here; selection marking is done in onBindSpecificViewHolder.
         */
        override fun render(entity: AudioZxLanguageEntity) {
            tvTitle.text = entity.label
        }
    }
}
