/*
 * Binds each speaker row. Tapping the audio icon or its background plays a clip from that
 * speaker's start time and animates the icon until the player reports completion or error. Tapping
 * the name stops playback and opens an input dialog; its callback stores the new name and redraws
 * every row.
 */
package com.lorretia.app.ui.detail.speaker

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter

class AudioSpeakerRegAdapter(val activity: Activity, val audioUrl: String) :
    SimpleRecyclerViewAdapter<AudioSpeakerRegData, AudioSpeakerRegVH>(
        R.layout.list_item_audio_speaker_reg,
        AudioSpeakerRegVH::class.java
    )
{
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(holder: AudioSpeakerRegVH, entity: AudioSpeakerRegData, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        val triggerPlay = View.OnClickListener {
            holder.audioIcon.startAnim()
            val context = holder.itemView.context
            // startMs is narrowed to Int milliseconds, and 10_000 asks for ten seconds, which the
            // player shortens when less audio remains.
            AudioSpeakerRegPlayer.play(context, audioUrl, entity.startMs.toInt(), 10_000, object : AudioSpeakerRegPlayer.OnPlaybackListener {
                override fun onCompletion() {
                    holder.audioIcon.stopAnim()
                }

                override fun onError(message: String) {
                    holder.audioIcon.stopAnim()
                }
            })
        }
        holder.audioIcon.setOnSingleClickListener(triggerPlay::onClick)
        holder.audioIconBg.setOnSingleClickListener(triggerPlay::onClick)
        holder.speakerNameView.setOnSingleClickListener {
            // Stopping first makes the player call the previous listener, so any animating icon
            // returns to idle before the dialog opens.
            AudioSpeakerRegPlayer.release()
            val dialog = AudioDetailSpeakerInputDialog(activity, entity, audioUrl)
            dialog.onSpeakerUpdateCallback = { regData, newSpeakerName ->
                regData.userName = newSpeakerName
                notifyDataSetChanged()
            }
            dialog.show()
        }
    }
}
