/*
 * Binds marker rows through the base adapter and adds a per-row handler on the delete icon. The
 * handler passes that row's marker to onDeleteCallback.
 */
package com.lorretia.app.ui.detail.mark

import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter

class AudioDetailMarkerAdapter :
    SimpleRecyclerViewAdapter<AudioRecordExtendMarkerModel, AudioDetailMarkerVH>(
        R.layout.list_item_audio_detail_marker,
        AudioDetailMarkerVH::class.java
    ) {

    /**
     * Left null means delete taps do nothing.
     */
    var onDeleteCallback: ((AudioRecordExtendMarkerModel) -> Unit)? = null

    override fun onBindSpecificViewHolder(
        holder: AudioDetailMarkerVH,
        entity: AudioRecordExtendMarkerModel,
        position: Int
    ) {
        // Base binding runs before the delete listener is attached.
        super.onBindSpecificViewHolder(holder, entity, position)

        // The listener is replaced on every bind, so a recycled holder always reports the entity
        // it currently shows.
        holder.iconDelete.setOnSingleClickListener {
            onDeleteCallback?.invoke(entity)
        }
    }

}
