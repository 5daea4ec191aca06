/*
 * Shows plain strings in a list: the base adapter gets the row layout and the view holder class,
 * and each holder writes its string into one TextView.
 */
package com.lorretia.app.ui.detail.speaker

import android.view.View
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class SpeakerHistoryAdapter :
    SimpleRecyclerViewAdapter<String, SpeakerHistoryAdapter.SpeakerHistoryVH>(
        R.layout.list_item_speaker_history,
        SpeakerHistoryVH::class.java
    ) {

    class SpeakerHistoryVH(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {

        private val tv: TextView = itemView.findViewById(R.id.tv)

        override fun render(entity: String) {
            // The string is shown as-is, so an empty entry leaves a blank row.
            tv.text = entity
        }

    }

}
