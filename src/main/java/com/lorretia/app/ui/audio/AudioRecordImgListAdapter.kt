/*
 * Binds a list of image models to rows inflated from list_item_audio_record_img. The base adapter
 * receives the layout and the holder class, and each holder's render loads the model's imgUrl into
 * its single ImageView.
 */
package com.lorretia.app.ui.audio

import android.view.View
import android.widget.ImageView
import com.lorretia.app.R
import com.lorretia.app.ext.image
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioRecordImgListAdapter :
    SimpleRecyclerViewAdapter<AudioRecordExtendImgModel, AudioRecordImgListAdapter.AsrImgVH>(
        R.layout.list_item_audio_record_img, AsrImgVH::class.java) {

    class AsrImgVH(itemView: View) : SimpleRecyclerViewHolder<AudioRecordExtendImgModel>(itemView) {
        /**
         * Looked up once per holder, so when rows are recycled, render only rebinds the URL.
         */
        private val imgView: ImageView = itemView.findViewById(R.id.iv)
        override fun render(entity: AudioRecordExtendImgModel) {
            imgView.image(entity.imgUrl)
        }
    }
}
