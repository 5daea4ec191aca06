/*
 * Shows a transcription result as a list made of one header row followed by one row per sentence,
 * or the header plus a single empty-state row when there are no sentences. Assigning detailEntity
 * derives zxEntity, the sentence source that item counts, view types and sentence binding read.
 * Every state setter triggers a full refresh. Binding subtracts one from the adapter position to
 * reach the sentence index, filters search hits for that sentence, and passes the adapter's click
 * callbacks into each holder.
 */
package com.lorretia.app.ui.detail.transfer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailSearchResultEntity
import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailWordEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel

/**
 * 音频转写结果
 */
class AudioTransferAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A non-null value converts to zxEntity. A null value leaves zxEntity as it was, but the row
     * count and view types then treat the list as empty.
     */
    var detailEntity: AudioDetailEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            if (value != null) {
                var entity = value.convertZXEntity()
                // When conversion yields no sentences, a preview built from temporary content
                // takes its place, but only if one can be built; otherwise the empty conversion is
                // kept.
                if (entity?.resultDetail.isNullOrEmpty()) {
                    val previewEntity = value.buildPreviewZXEntityFromTempContent()
                    if (previewEntity != null) {
                        entity = previewEntity
                    }
                }
                zxEntity = entity
            }
            // The zxEntity setter already refreshes, so this call mainly covers a null assignment,
            // which skips that setter.
            notifyDataSetChanged()
        }

    var onSpeakerNameClick: ((Int) -> Unit)? = null
    var onWordClickListener: ((Int, AudioDetailSentenceEntity, AudioDetailWordEntity) -> Unit)? = null

    var onEditClickListener: ((AudioDetailSentenceEntity) -> Unit)? = null

    /**
     * The single highlighted hit is handed to every sentence row, and each row receives the whole
     * value to compare with its own hits.
     */
    var currentSearchResult: AudioDetailSearchResultEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // 节流控制：避免频繁刷新
    private val updateThresholdMs = 100 // 每 100ms 最多刷新一次
    private var lastUpdateTime: Long = 0

    /**
     * Throttled by wall-clock time, not by the playback value. If one value is accepted at 1000
     * ms, one set at 1050 ms is dropped for good rather than deferred, and one set at 1100 ms is
     * accepted. The local currentTime shadows the field.
     */
    var currentTime: Long = -1L
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastUpdateTime >= updateThresholdMs) {
                field = value
                lastUpdateTime = currentTime
                notifyDataSetChanged()
            }
        }

    var searchResultList: List<AudioDetailSearchResultEntity> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var zxEntity: AudioDetailZXEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onImageClickListener: ((AudioRecordExtendImgModel) -> Unit)? = null

    // 将图片点击事件传递给外部
    var onImageClick: ((AudioRecordExtendImgModel, Int) -> Unit)? = null


    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ZX = 3
        const val TYPE_ZX_EMPTY = 31
    }

    /**
     * With 5 sentences this gives 6 rows (header plus 5). With 0 sentences it gives 2: the header
     * and one empty-state row.
     */
    override fun getItemCount(): Int {
        if (detailEntity == null) {
            return 0
        }
        val size = zxEntity?.resultDetail?.size ?: 0
        return if (size > 0) size + 1 else 2
    }


    override fun getItemViewType(position: Int): Int {

        // This branch is unreachable through normal layout, because the count is 0 while
        // detailEntity is null.
        return if (detailEntity == null) {
            TYPE_ZX_EMPTY
        } else if (position == 0) {
            TYPE_HEADER
        } else {
            //有数据奥
            if ((zxEntity?.resultDetail?.size ?: 0) > 0) {
                TYPE_ZX
            } else {
                TYPE_ZX_EMPTY
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioTransferHeaderVH) {
            detailEntity?.let {
                holder.render(it)
                // The click handler is re-registered on each bind, so image taps report the
                // current adapter's callback along with the tapped index.
                holder.imgsAdapter.setOnItemClick { entity, index ->
                    onImageClick?.invoke(entity, index)
                }
            }
        } else if (holder is AudioTransferVH) {
            // Row 1 maps to sentence 0. The holder's own binding position is used rather than the
            // position parameter.
            val realPosition = holder.bindingAdapterPosition - 1
            val sentenceEntity = zxEntity?.resultDetail?.get(realPosition)
            sentenceEntity?.let {
                // Only hits whose sentenceListIndex matches this sentence are passed on, so each
                // row highlights its own matches.
                val searchResult = searchResultList.filter { filter ->
                    filter.sentenceListIndex == realPosition
                }
                holder.render(
                    holder.bindingAdapterPosition,
                    detailEntity?.isTranslate == "1",
                    it,
                    searchResult,
                    currentSearchResult,
                    currentTime,
                    aiHjRecordMarkReqList
                )
            }
            // Callbacks are reassigned on every bind so recycled holders pick up whatever
            // listeners the adapter currently holds.
            holder.onWordClickListener = onWordClickListener
            holder.onEditClickListener = onEditClickListener
            holder.tvSpeakerName.setOnSingleClickListener {
                onSpeakerNameClick?.invoke(sentenceEntity!!.speakerId)
            }
            holder.imgListLayout.onImageClickListener = { _, entity ->
                onImageClickListener?.invoke(entity)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_HEADER) {
            val view = inflater.inflate(R.layout.list_item_audio_transfer_header, parent, false)
            return AudioTransferHeaderVH(view)
        } else if (viewType == TYPE_ZX) {
            val view = inflater.inflate(R.layout.list_item_audio_detail_zx, parent, false)
            return AudioTransferVH(view)
        } else if (viewType == TYPE_ZX_EMPTY) {
            val view = inflater.inflate(R.layout.list_item_audio_detail_zx_empty, parent, false)
            return AudioTransferEmptyVH(view)
        }
        // An unknown view type falls back to a bare View wrapped as an empty holder.
        return AudioTransferEmptyVH(View(parent.context))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AudioTransferVH) {
            // 通过"禁用-启用"循环，强制让文本视图立刻响应触摸事件。
            holder.tvSentence.isEnabled = false
            holder.tvSentence.isEnabled = true
            holder.tvTranslate.isEnabled = false
            holder.tvTranslate.isEnabled = true
        }
    }
}
