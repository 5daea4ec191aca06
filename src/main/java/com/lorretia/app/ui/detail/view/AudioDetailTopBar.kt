/*
 * Fills the header of a detail page from an AudioDetailEntity. render sets the title, date and
 * formatted duration. It shows the horizontal image strip only when the entity carries an image
 * list. The summary and its tags go into the expandable layout only when a summary is present.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.millisecondFormatTimeCN
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.AudioRecordImgListAdapter

/**
 * description ：详情页面B顶盖
 */
class AudioDetailTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val tvTitle: TextView
    val tvDuration: TextView
    val tvDate: TextView
    var expandableTextWithTagsLayout: ExpandableTextWithTagsLayout
    var rvImgs: RecyclerView
    val editTitleIcon: ImageView
    /**
     * Attached to rvImgs in init; render only swaps its items, so the adapter and layout manager
     * are set up once.
     */
    var imgsAdapter = AudioRecordImgListAdapter()

    init {
        inflate(context, R.layout.audio_detail_top_bar, this)
        tvTitle = findViewById(R.id.tv_title)
        tvDuration = findViewById(R.id.tv_duration)
        tvDate = findViewById(R.id.tv_date)
        editTitleIcon = findViewById(R.id.edit_title_icon)
        rvImgs = findViewById(R.id.rv_imgs)
        expandableTextWithTagsLayout = findViewById(R.id.expandableTextWithTagsLayout)
        rvImgs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvImgs.adapter = imgsAdapter

    }

    fun render(entity: AudioDetailEntity) {
        tvTitle.text = entity.recordingName
        tvDate.text = entity.originalCreatedOn
        // The millisecond duration is truncated to Int before formatting.
        tvDuration.text = entity.originalAudioDuration.toInt().millisecondFormatTimeCN()
        // A non-null but empty list still makes the strip visible; only a null list hides it.
        entity.aiHjRecordImgReqList?.let {
            rvImgs.visibility = View.VISIBLE
            imgsAdapter.setItems(it)
        } ?: run {
            rvImgs.GONE()
        }
        // With a null resume, the expandable layout is left as it was, keeping any text and tags
        // from an earlier render.
        entity.resume?.let {
            expandableTextWithTagsLayout.setText(it)
            // tags are only shown together with the summary
            entity.keyWord?.let {
                // Splits on "#" and drops empty pieces, e.g. "#meeting##notes" gives ["meeting",
                // "notes"].
                val keyWords = it.split("#").filter { it.isNotEmpty() }
                expandableTextWithTagsLayout.setTags(keyWords)
            }
        }
    }
}
