/*
 * Holds one speaker row's views, looked up once at construction, and shows the speaker's userName.
 */
package com.lorretia.app.ui.speaker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.http.entity.AudioSpeakerEntity
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class SpeakerListVH(itemView: View) : SimpleRecyclerViewHolder<AudioSpeakerEntity>(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    /**
     * Public so SpeakerListAdapter can attach the delete tap handler.
     */
    val iconDelete: ImageView = itemView.findViewById(R.id.icon_delete)

    override fun render(entity: AudioSpeakerEntity) {
        tvTitle.text = entity.userName
    }
}
