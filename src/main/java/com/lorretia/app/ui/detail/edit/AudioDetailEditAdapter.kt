/*
 * Shows each sentence of a transcript as an editable row. Setting zxEntity reloads the whole list.
 * Each bind hands the sentence at the holder's position, plus onEditCallback, to
 * AudioDetailEditVH.render, and the holder then edits that sentence's word objects in place as the
 * user types.
 */
package com.lorretia.app.ui.detail.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity
import com.lorretia.app.utils.LogUtils

class AudioDetailEditAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to every holder on bind; the holders invoke it on each text change in their row.
     */
    var onEditCallback: (() -> Unit)? = null

    var zxEntity: AudioDetailZXEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Zero rows while zxEntity or its resultDetail is null.
     */
    override fun getItemCount(): Int {
        return zxEntity?.resultDetail?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioDetailEditVH) {
            val bindingAdapterPosition = holder.bindingAdapterPosition
            val sentence: AudioDetailSentenceEntity? = zxEntity?.resultDetail?.get(bindingAdapterPosition)
            LogUtils.i("buildIndices", sentence.toString())
            holder.onEditCallback = onEditCallback
            holder.render(sentence)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_audio_detail_zx_edit, parent, false)
        return AudioDetailEditVH(view)
    }

    /**
     * Switches the sentence field off and back on each time a row is attached, so it always ends
     * up enabled.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AudioDetailEditVH) {
            holder.tvSentence.isEnabled = false
            holder.tvSentence.isEnabled = true
        }
    }
}
