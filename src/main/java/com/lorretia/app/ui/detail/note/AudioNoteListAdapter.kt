/*
 * Shows a list of audio-note entries in a RecyclerView, with one of three row layouts for each
 * entry: highlight marks, images or plain text. submitList replaces the whole backing list and
 * redraws every row. onBindViewHolder then hands each holder its entry together with the adapter's
 * current callbacks, so a callback set later only reaches rows as they are bound again. Text rows
 * keep their text selectable and offer a copy-only selection menu. Image rows spin a loading
 * indicator until the entry has an image URL, and the spin is stopped again on rebind and on
 * recycle.
 */
package com.lorretia.app.ui.detail.note

import android.content.Context
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.animation.ObjectAnimator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.R
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnLongClickListenerWithLocalLog
import com.lorretia.app.utils.ImageLoader
import com.lorretia.app.view.Toasty

class AudioNoteListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TEXT = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_MARK = 3
    }

    /**
     * Entries are copied into this list, so adding or removing entries in the caller's list later
     * does not change what is shown.
     */
    private val items: MutableList<AudioNoteItemEntity> = mutableListOf()
    /**
     * Called with the entry's timeMs when a time row is tapped, and only when that value is
     * positive.
     */
    var onTimeClick: ((Long) -> Unit)? = null
    /**
     * Called with the whole entry, only from image rows that have a non-empty URL.
     */
    var onImageClick: ((AudioNoteItemEntity) -> Unit)? = null

    fun submitList(list: List<AudioNoteItemEntity>) {
        items.clear()
        items.addAll(list)
        // The list is replaced wholesale with no diffing, so every row is rebound and no change
        // animations run.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // isMark is tested before isImage, so an entry flagged as both is drawn as a mark row.
        return when {
            item.isMark -> TYPE_MARK
            item.isImage -> TYPE_IMAGE
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than mark or image falls through to the text layout.
        return when (viewType) {
            TYPE_MARK -> {
                val view = inflater.inflate(R.layout.list_item_audio_note_mark, parent, false)
                MarkVH(view)
            }
            TYPE_IMAGE -> {
                val view = inflater.inflate(R.layout.list_item_audio_note_image, parent, false)
                ImageVH(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.list_item_audio_note_text, parent, false)
                TextVH(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ImageVH -> holder.bind(item, onImageClick, onTimeClick)
            is MarkVH -> holder.bind(item, onTimeClick)
            is TextVH -> holder.bind(item, onTimeClick)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This runs on every attach, including rows scrolled back into view from the cache without
        // a new bind.
        if (holder is TextVH) {
            // 切换 enabled 状态，恢复文本的可选择状态
            holder.tvText.isEnabled = false
            holder.tvText.isEnabled = true
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Stops the endlessly repeating animator once the holder leaves the screen, because
        // nothing else would end it until the next bind.
        if (holder is ImageVH) {
            holder.cancelLoadingAnimation()
        }
    }

    /**
     * Inflated once per view and reused across entries, so the selection setup in init stays in
     * place and only the content changes in bind.
     */
    class TextVH(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Menu item id in group 0, matched in onActionItemClicked to tell this entry apart
             * from any other item.
             */
            private const val MENU_COPY = 1
        }

        private val timeRow: View = view.findViewById(R.id.time_row)
        private val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvText: TextView = view.findViewById(R.id.tv_text)

        init {
            // 确保文本可以被选择和复制
            tvText.setShowSoftInputOnFocus(false)
            tvText.setTextIsSelectable(true)
            // 设置可获得焦点
            tvText.isFocusable = true
            tvText.isLongClickable = true

            // 添加长按处理：确保父容器不会拦截长按事件
            // 这样长按才能被 TextView 的选择功能处理
            tvText.setOnLongClickListenerWithLocalLog { view ->
                // 告诉父 ViewGroup 不要拦截长按事件
                view.parent?.requestDisallowInterceptTouchEvent(true)
                // 确保 TextView 获得焦点以处理后续选择
                tvText.isFocusableInTouchMode = true
                tvText.requestFocus()
                // 返回 false，让系统继续处理长按（显示选择手柄）
                false
            }

            // 设置自定义选择操作回调，只显示复制选项
            tvText.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // 只添加复制选项
                    menu.add(0, MENU_COPY, 0, "复制").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // 移除系统默认的复制、粘贴、剪切等选项，只保留我们添加的复制选项
                    menu.removeItem(android.R.id.copy)
                    menu.removeItem(android.R.id.paste)
                    menu.removeItem(android.R.id.cut)
                    menu.removeItem(android.R.id.selectAll)
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                    return when (item.itemId) {
                        MENU_COPY -> {
                            // 获取选中的文本
                            val start = tvText.selectionStart.coerceAtLeast(0)
                            val end = tvText.selectionEnd.coerceAtLeast(0)
                            if (start != end) {
                                val selectedText = tvText.text.subSequence(
                                    start.coerceAtMost(end),
                                    end.coerceAtLeast(start)
                                ).toString()
                                // 复制到剪贴板
                                copyTextToClipboard(itemView.context, selectedText)
                                Toasty.show("已复制")
                                mode.finish()
                                true
                            } else {
                                mode.finish()
                                true
                            }
                        }
                        else -> false
                    }
                }

                override fun onDestroyActionMode(mode: ActionMode) {
                }
            }
        }

        /**
         * Each view is shown or hidden on every bind, so a recycled row never keeps the visibility
         * left by its previous entry.
         */
        fun bind(item: AudioNoteItemEntity, onTimeClick: ((Long) -> Unit)?) {
            // 绑定时间（如果有）
            if (item.time.isNotEmpty()) {
                tvTime.text = item.time
                timeRow.VISIBLE()
            } else {
                timeRow.GONE()
            }

            // 绑定文本
            if (item.text.isNotEmpty()) {
                tvText.text = item.text
                tvText.VISIBLE()
            } else {
                tvText.GONE()
            }

            // 时间点击事件（只有有效时间戳时才响应）
            timeRow.setOnClickListenerWithLocalLog {
                if (item.timeMs > 0) {
                    onTimeClick?.invoke(item.timeMs)
                }
            }
        }
    }

    /**
     * Works like the text row, except the label is always visible and falls back to a fixed label
     * when the entry text is empty.
     */
    class MarkVH(view: View) : RecyclerView.ViewHolder(view) {
        private val timeRow: View = view.findViewById(R.id.time_row)
        private val tvTime: TextView = view.findViewById(R.id.tv_time)
        private val tvMarkLabel: TextView = view.findViewById(R.id.tv_mark_label)

        fun bind(item: AudioNoteItemEntity, onTimeClick: ((Long) -> Unit)?) {
            // 绑定时间（如果有）
            if (item.time.isNotEmpty()) {
                tvTime.text = item.time
                timeRow.VISIBLE()
            } else {
                timeRow.GONE()
            }

            // 绑定标记标签文本
            tvMarkLabel.text = item.text.ifEmpty { "已高光标记" }

            // 时间点击事件
            timeRow.setOnClickListenerWithLocalLog {
                if (item.timeMs > 0) {
                    onTimeClick?.invoke(item.timeMs)
                }
            }
        }
    }

    class ImageVH(view: View) : RecyclerView.ViewHolder(view) {
        private val timeRow: View = view.findViewById(R.id.time_row)
        private val tvTime: TextView = view.findViewById(R.id.tv_time)
        private val container: View = view.findViewById(R.id.image_container)
        private val ivImage: ImageView = view.findViewById(R.id.iv_image)
        private val ivLoading: ImageView = view.findViewById(R.id.iv_image_loading)
        /**
         * Holds the running spinner so it can be cancelled. It is null when no spinner is running.
         */
        private var loadingAnim: ObjectAnimator? = null

        /**
         * Any earlier animator is cancelled first, so a holder runs at most one. The spinner turns
         * a full 360 degrees every 1000 ms at constant speed and repeats with no end.
         */
        private fun startLoadingAnimation() {
            loadingAnim?.cancel()
            loadingAnim = ObjectAnimator.ofFloat(ivLoading, View.ROTATION, 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }

        fun cancelLoadingAnimation() {
            loadingAnim?.cancel()
            loadingAnim = null
            // Resets the angle so a reused loading icon does not start tilted where the last spin
            // stopped.
            ivLoading.rotation = 0f
        }

        fun bind(item: AudioNoteItemEntity, onImageClick: ((AudioNoteItemEntity) -> Unit)?, onTimeClick: ((Long) -> Unit)?) {
            // 绑定时间（如果有）
            if (item.time.isNotEmpty()) {
                tvTime.text = item.time
                timeRow.VISIBLE()
            } else {
                timeRow.GONE()
            }

            // A null URL is treated the same as an empty one and takes the loading branch.
            val imageUrl = item.imageUrl ?: ""
            // Cancelling before the branch stops a spinner left over from the holder's previous
            // entry, whichever branch this entry takes.
            cancelLoadingAnimation()

            if (imageUrl.isNotEmpty()) {
                // 有图片地址，直接加载展示
                ivLoading.GONE()
                ivImage.VISIBLE()
                ImageLoader.load(ivImage, imageUrl)

                // 设置图片点击事件
                container.isClickable = true
                container.setOnClickListenerWithLocalLog { onImageClick?.invoke(item) }
            } else {
                // 暂无图片地址，显示loading
                ivImage.GONE()
                ivLoading.VISIBLE()
                startLoadingAnimation()
                // Clearing both the clickable flag and the listener stops a recycled holder that
                // once showed an image from calling onImageClick for an entry that is still
                // loading.
                container.isClickable = false
                container.setOnClickListener(null)
            }

            // 时间点击事件
            timeRow.setOnClickListenerWithLocalLog {
                if (item.timeMs > 0) {
                    onTimeClick?.invoke(item.timeMs)
                }
            }
        }
    }
}
