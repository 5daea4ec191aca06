/*
 * Shows translation target languages in a list and marks the one equal to translateTargetModel
 * with a check icon and the selected state. Assigning translateTargetModel does not redraw rows by
 * itself, so callers must notify the adapter.
 */
package com.lorretia.app.ui.audio.translate

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioRecordLanguageSelectListAdapter :
    SimpleRecyclerViewAdapter<AudioRecordTranslateTargetModel, AudioRecordLanguageSelectListAdapter.ViewHolder>(
        R.layout.list_item_asr_lang_select, ViewHolder::class.java
    ) {

    var translateTargetModel: AudioRecordTranslateTargetModel? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder, entity: AudioRecordTranslateTargetModel, position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The comparison uses ==, so the model's equals decides which row counts as selected; a
        // null selection leaves every row unmarked.
        if (translateTargetModel == entity) {
            holder.ivSelect.VISIBLE()
        } else {
            holder.ivSelect.INVISIBLE()
        }
        holder.itemView.isSelected = translateTargetModel == entity
    }

    /**
     * Views are looked up once per holder, and render only fills in the language name.
     */
    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioRecordTranslateTargetModel>(itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        override fun render(entity: AudioRecordTranslateTargetModel) {
            tvTitle.text = entity.name
        }
    }
}
