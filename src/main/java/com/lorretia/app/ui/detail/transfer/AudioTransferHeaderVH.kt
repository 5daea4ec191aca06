/*
 * Binds one header row of the transfer list from an AudioDetailEntity: a horizontal strip of
 * record images and an expandable text with keyword tags, with the image adapter created once per
 * holder.
 */
package com.lorretia.app.ui.detail.transfer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.AudioRecordImgListAdapter
import com.lorretia.app.ui.detail.view.ExpandableTextWithTagsLayout

internal class AudioTransferHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imgsAdapter: AudioRecordImgListAdapter
    val rvImgs: RecyclerView = itemView.findViewById(R.id.rv_imgs)
    val expandableTextWithTagsLayout: ExpandableTextWithTagsLayout =
        itemView.findViewById(R.id.expandableTextWithTagsLayout)


    init {
        imgsAdapter = AudioRecordImgListAdapter()
        rvImgs.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        rvImgs.adapter = imgsAdapter
    }

    /**
     * 渲染数据
     */
    fun render(entity: AudioDetailEntity) {
        // Meeting V2 entries always hide the image strip, whatever their image list holds.
        if (entity.isMeetingV2()) {
            rvImgs.GONE()
        } else {
            // Only a null list hides the strip; an empty list still shows it with no items.
            entity.aiHjRecordImgReqList?.let {
                rvImgs.VISIBLE()
                imgsAdapter.setItems(it)
            } ?: run {
                rvImgs.GONE()
            }
        }
        // Tags are set only when both resume and keyWord are present.
        entity.resume?.let { desc ->
            expandableTextWithTagsLayout.setText(desc)
            // keyWord is split on '#' and empty pieces dropped, so "#a##b" gives tags [a, b].
            entity.keyWord?.let { key ->
                val tags = key.split("#").filter { it.isNotEmpty() }
                expandableTextWithTagsLayout.setTags(tags)
            }
        }
    }
}
