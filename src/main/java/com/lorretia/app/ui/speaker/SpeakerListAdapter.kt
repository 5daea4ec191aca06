/*
 * Binds AudioSpeakerEntity rows into SpeakerListVH items and passes taps on each row's delete icon
 * to the activity through deleteClick.
 */
package com.lorretia.app.ui.speaker

import android.annotation.SuppressLint
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioSpeakerEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter

class SpeakerListAdapter :
    SimpleRecyclerViewAdapter<AudioSpeakerEntity, SpeakerListVH>(
        R.layout.list_item_speaker_item,
        SpeakerListVH::class.java
    ) {

    /**
     * While null, delete taps do nothing; the callback gets the entity and the row's position at
     * tap time.
     */
    var deleteClick: ((AudioSpeakerEntity, Int) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(holder: SpeakerListVH, entity: AudioSpeakerEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // bindingAdapterPosition is read when the tap happens, not at bind, so it reflects moves
        // since binding.
        holder.iconDelete.setOnSingleClickListener { view ->
            deleteClick?.invoke(entity, holder.bindingAdapterPosition)
        }
    }

}
