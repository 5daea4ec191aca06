/*
 * Renders language rows with a check icon on the row equal to selectLang. Tapping another row
 * saves it through AsrLangDataManager.addOrUpdate and moves the selection to it. Every row is then
 * redrawn and the choice is reported through onLanguageChanged.
 */
package com.lorretia.app.ui.audio.language

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class AsrLangSelectListAdapter : SimpleRecyclerViewAdapter<AsrLangData, AsrLangSelectListAdapter.ViewHolder>
    (R.layout.list_item_asr_lang_select, ViewHolder::class.java) {

    var onLanguageChanged: ((AsrLangData) -> Unit)? = null

    var selectLang: AsrLangData? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: AsrLangData, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The selected row is found with equals on AsrLangData, and isSelected on the whole row
        // follows the same test.
        if(selectLang == entity){
            holder.ivSelect.VISIBLE()
        }else{
            holder.ivSelect.INVISIBLE()
        }
        holder.itemView.isSelected = (selectLang == entity)
        holder.itemView.setOnSingleClickListener {
            // Tapping the row that is already selected does nothing, so the language is not saved
            // or reported again.
            if (selectLang == entity) return@setOnSingleClickListener
            AsrLangDataManager.addOrUpdate(holder.itemView.context,entity)
            selectLang = entity
            // Every row is refreshed because the position of the previously selected row is not
            // tracked, and that row must lose its check.
            notifyDataSetChanged()
            onLanguageChanged?.invoke(entity)
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AsrLangData>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)
        override fun render(entity: AsrLangData) {
            tvTitle.text = entity.name
        }
    }
}
