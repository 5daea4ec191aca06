/*
 * Lists search results using the history list's row layout and view holder. The inherited binding
 * is kept, and each row gets a click that opens the detail screen for that entry's id.
 */
package com.lorretia.app.ui.search

import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.record.AudioHistoryListAdapter.AudioRecordVH
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter

class AudioSearchListAdapter: SimpleRecyclerViewAdapter<AudioDetailEntity, AudioRecordVH>(
    R.layout.list_item_audio_record, AudioRecordVH::class.java
) {

    override fun onBindSpecificViewHolder(holder: AudioRecordVH, entity: AudioDetailEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The listener is reset on every bind, so a recycled row opens the entity it currently
        // shows, not an earlier one.
        holder.itemView.setOnSingleClickListener { view ->
            AudioDetailV2Activity.open(view.context, entity.id)
        }
    }

}
