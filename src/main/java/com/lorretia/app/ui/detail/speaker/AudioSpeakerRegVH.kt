/*
 * Binds one AudioSpeakerRegData to a list row by showing a one-based speaker label and the user
 * name; the audio icon and its background are only looked up here and left public for other code
 * to drive.
 */
package com.lorretia.app.ui.detail.speaker

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioSpeakerRegVH(itemView: View) : SimpleRecyclerViewHolder<AudioSpeakerRegData>(itemView) {

    val speakerIdView: TextView = itemView.findViewById(R.id.tv_speaker_id)
    val speakerNameView: TextView = itemView.findViewById(R.id.edit_speaker_name)

    val audioIconBg: View = itemView.findViewById(R.id.icon_audio_bg)
    val audioIcon: AudioSpeakerRegIcon = itemView.findViewById(R.id.icon_audio)

    @SuppressLint("SetTextI18n")
    override fun render(entity: AudioSpeakerRegData) {
        // speakerId is zero-based, so the +1 makes id 0 appear as speaker 1.
        speakerIdView.text = "说话人${entity.speakerId + 1}"
        speakerNameView.text = entity.userName
    }

}
