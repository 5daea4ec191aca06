/*
 * Shows a recording's notes as one list of four row kinds (text, mark, image and a closing footer)
 * and sends user actions out through the constructor callbacks. For each row, getItemViewType maps
 * the item's subtype to a view-type number, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the holder back and fills it. DiffCallback decides which old
 * and new items are the same row, so ListAdapter can animate list updates. When RecyclerView
 * reuses a holder, onViewRecycled strips its text watcher, focus listener, rotation animation or
 * click listener.
 */
package com.lorretia.app.ui.audio.note

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.R
import com.lorretia.app.ext.millisecondFormatFullTime
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.ImageLoader

/**
 * 录音笔记 4 种条目视图的 ListAdapter。
 *
 * 视图类型：
 *  1. TextNote — 文字记录卡片（可编辑）
 *  2. Mark     — 标记卡片（可删除）
 *  3. Image    — 图片卡片（上传中显示旋转的加载图标）
 *  4. Footer   — 底部占位条目
 *
 * - 每种类型独立的 ViewHolder
 * - ListAdapter + DiffUtil 复用列表更新逻辑
 * - 文字支持编辑，标记支持删除
 */
class AudioRecordNoteListAdapter(
    private val onTextChanged: (AudioRecordNoteItem.TextNote, String) -> Unit = { _, _ -> },
    /** 文字卡片获得焦点时回调。 */
    private val onTextEditingBegin: () -> Unit = {},
    /** 文字卡片失焦时回调，携带当前文本。 */
    private val onTextEditingEnd: (AudioRecordNoteItem.TextNote, String) -> Unit = { _, _ -> },
    private val onMarkDelete: (AudioRecordNoteItem.Mark) -> Unit = {},
    private val onImageTap: (AudioRecordNoteItem.Image, Int) -> Unit = { _, _ -> },
    /** 点击底部占位条目。 */
    private val onFooterTap: () -> Unit = {},
) : ListAdapter<AudioRecordNoteItem, RecyclerView.ViewHolder>(DiffCallback) {

    companion object {
        /**
         * Each item subtype maps to exactly one of these numbers, and onCreateViewHolder must
         * handle every number getItemViewType returns, or it throws.
         */
        const val VIEW_TYPE_TEXT = 1
        const val VIEW_TYPE_MARK = 2
        const val VIEW_TYPE_IMAGE = 3
        const val VIEW_TYPE_FOOTER = 4

        /**
         * Items of different subtypes never match, so a row that changes kind is handled as a
         * removal plus an insertion.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<AudioRecordNoteItem>() {
            override fun areItemsTheSame(old: AudioRecordNoteItem, new: AudioRecordNoteItem): Boolean {
                return when {
                    old is AudioRecordNoteItem.TextNote && new is AudioRecordNoteItem.TextNote ->
                        old.localId == new.localId
                    // Marks are matched by time alone, so two marks with the same timeMs are
                    // treated as the same row.
                    old is AudioRecordNoteItem.Mark && new is AudioRecordNoteItem.Mark ->
                        old.timeMs == new.timeMs
                    old is AudioRecordNoteItem.Image && new is AudioRecordNoteItem.Image -> {
                        // 两者都有 localId → 按 id 识别；否则按 timeMs + imgUrl 识别。
                        if (old.localId != 0L && new.localId != 0L) {
                            old.localId == new.localId
                        } else {
                            old.timeMs == new.timeMs && old.imgUrl == new.imgUrl
                        }
                    }
                    // Any two footers match, so the footer row is kept in place across updates.
                    old is AudioRecordNoteItem.Footer && new is AudioRecordNoteItem.Footer -> true
                    else -> false
                }
            }

            // Uses the items' equals; when it returns false, the row is rebound through bind.
            override fun areContentsTheSame(old: AudioRecordNoteItem, new: AudioRecordNoteItem): Boolean =
                old == new
        }
    }

    // The when has no else branch, which compiles only because every subtype is covered, so adding
    // a subtype forces a new branch here.
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is AudioRecordNoteItem.TextNote -> VIEW_TYPE_TEXT
        is AudioRecordNoteItem.Mark -> VIEW_TYPE_MARK
        is AudioRecordNoteItem.Image -> VIEW_TYPE_IMAGE
        is AudioRecordNoteItem.Footer -> VIEW_TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TEXT -> {
                val view = inflater.inflate(R.layout.item_record_note_text, parent, false)
                TextHolder(view, onTextChanged, onTextEditingBegin, onTextEditingEnd)
            }
            VIEW_TYPE_MARK -> {
                val view = inflater.inflate(R.layout.item_record_note_mark, parent, false)
                MarkHolder(view)
            }
            VIEW_TYPE_IMAGE -> {
                val view = inflater.inflate(R.layout.item_record_note_image, parent, false)
                ImageHolder(view)
            }
            VIEW_TYPE_FOOTER -> {
                val view = inflater.inflate(R.layout.item_record_note_footer, parent, false)
                FooterHolder(view, onFooterTap)
            }
            else -> error("Unknown viewType=$viewType")
        }
    }

    // The casts rely on getItemViewType at the same position having chosen the holder class that
    // matches the item.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AudioRecordNoteItem.TextNote -> (holder as TextHolder).bind(item)
            is AudioRecordNoteItem.Mark -> (holder as MarkHolder).bind(item, onMarkDelete)
            is AudioRecordNoteItem.Image -> (holder as ImageHolder).bind(item, position, onImageTap)
            is AudioRecordNoteItem.Footer -> (holder as FooterHolder).bind()
        }
    }

    // Mark and footer holders need no cleanup here because their click listeners are replaced on
    // every bind.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // 清除残留的监听与动画
        (holder as? TextHolder)?.onRecycled()
        (holder as? ImageHolder)?.onRecycled()
    }

    // ===== 文字记录卡片 =====
    class TextHolder(
        view: View,
        private val onTextChanged: (AudioRecordNoteItem.TextNote, String) -> Unit,
        private val onEditingBegin: () -> Unit,
        private val onEditingEnd: (AudioRecordNoteItem.TextNote, String) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val tvTime: TextView = view.findViewById(R.id.tv_note_time)
        private val etText: EditText = view.findViewById(R.id.et_note_text)

        /**
         * The watcher and focus listener read this field when an event fires, not when bind ran,
         * so they report the note now bound; once it is null after recycling, they do nothing.
         */
        private var current: AudioRecordNoteItem.TextNote? = null
        private var watcher: TextWatcher? = null

        // 编辑时计算光标所在行的位置，并请求将该区域滚动到屏幕可见范围内。
        private fun ensureCursorVisible() {
            // Posting waits until after the next layout pass, so etText.layout reflects the new
            // text; if there is still no layout, nothing is scrolled.
            etText.post {
                val layout = etText.layout ?: return@post
                // selectionStart is -1 when there is no cursor, so it is clamped to the first
                // character.
                val sel = etText.selectionStart.coerceAtLeast(0)
                val line = layout.getLineForOffset(sel)
                val top = layout.getLineTop(line)
                val bottom = layout.getLineBottom(line)
                // The rectangle spans the full width of the cursor's line in the EditText's own
                // coordinates; passing false lets the parent scroll smoothly instead of jumping.
                etText.requestRectangleOnScreen(
                    Rect(0, top, etText.width, bottom),
                    false,
                )
            }
        }

        fun bind(item: AudioRecordNoteItem.TextNote) {
            current = item
            tvTime.text = item.timeMs.millisecondFormatFullTime()
            // 防止回环触发
            watcher?.let { etText.removeTextChangedListener(it) }
            // Skipping setText when the text already matches keeps the cursor and the keyboard's
            // input state while the user types and the list rebinds with the same text; otherwise
            // the cursor is moved to the end.
            if (etText.text?.toString() != item.text) {
                etText.setText(item.text)
                etText.setSelection(item.text.length)
            }
            // A new watcher is created on every bind and stored so the next bind or onRecycled can
            // remove it.
            watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    val note = current ?: return
                    this@TextHolder.onTextChanged(note, s?.toString().orEmpty())
                    // 输入过程中保证光标可见
                    ensureCursorVisible()
                }
            }
            // It is added after setText, so text set by bind does not trigger onTextChanged.
            etText.addTextChangedListener(watcher)
            // 获得焦点时通知外层开始编辑；失焦时通知外层结束编辑并带上当前文本。
            etText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    onEditingBegin()
                    // 聚焦后即把光标滚到可见区
                    ensureCursorVisible()
                } else {
                    // The callback gets the EditText's current content, which may be newer than
                    // item.text.
                    current?.let { onEditingEnd(it, etText.text?.toString().orEmpty()) }
                }
            }
        }

        /**
         * Clearing current as well makes any event that is already queued a no-op.
         */
        fun onRecycled() {
            watcher?.let { etText.removeTextChangedListener(it) }
            watcher = null
            etText.onFocusChangeListener = null
            current = null
        }
    }

    // ===== 标记卡片 =====
    class MarkHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTime: TextView = view.findViewById(R.id.tv_mark_time)
        private val tvNote: TextView = view.findViewById(R.id.tv_mark_note)
        private val ivDelete: ImageView = view.findViewById(R.id.iv_mark_delete)

        fun bind(item: AudioRecordNoteItem.Mark, onDelete: (AudioRecordNoteItem.Mark) -> Unit) {
            tvTime.text = item.timeMs.millisecondFormatFullTime()
            // A note that is null or only whitespace shows the fixed highlight label instead.
            tvNote.text = item.note?.takeIf { !it.isBlank() } ?: "已高光标记"
            // The listener captures the item from this bind, so a reused holder deletes whatever
            // it now shows.
            ivDelete.setOnSingleClickListener { onDelete(item) }
        }
    }

    // ===== 图片卡片 =====
    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTime: TextView = view.findViewById(R.id.tv_image_time)
        private val ivImage: ImageView = view.findViewById(R.id.iv_image)
        private val ivLoading: ImageView = view.findViewById(R.id.iv_image_loading)

        // 上传中加载图标的旋转动画
        private var rotation: ObjectAnimator? = null

        /**
         * Callers must stop the previous animator first, as bind does, or the old one keeps
         * running unreferenced.
         */
        private fun startRotation() {
            // 上传中持续旋转，1 秒一圈匀速（无限次循环）。
            rotation = ObjectAnimator.ofFloat(ivLoading, View.ROTATION, 0f, 360f).apply {
                duration = 1_000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }

        private fun stopRotation() {
            rotation?.cancel()
            rotation = null
            // Resetting the angle stops a reused loading icon from showing a leftover tilt.
            ivLoading.rotation = 0f
        }

        fun bind(item: AudioRecordNoteItem.Image, index: Int, onTap: (AudioRecordNoteItem.Image, Int) -> Unit) {
            tvTime.text = item.timeMs.millisecondFormatFullTime()

            // 重置旋转动画
            stopRotation()
            if (item.isUploading) {
                ivLoading.visibility = View.VISIBLE
                // Clears a picture left over from the holder's earlier use while the upload is
                // running.
                ivImage.setImageDrawable(null)
                startRotation()
                // Rows that are still uploading do not respond to taps.
                itemView.setOnClickListener(null)
            } else {
                ivLoading.visibility = View.GONE
                ImageLoader.load(ivImage, item.imgUrl)
                // The position is read when tapped, so rows shifted without a rebind report their current index.
                itemView.setOnSingleClickListener {
                    val pos = bindingAdapterPosition
                    // While a row is being removed it has no adapter position, so such taps are
                    // ignored.
                    if (pos != RecyclerView.NO_POSITION) onTap(item, pos)
                }
            }
        }

        fun onRecycled() {
            stopRotation()
            itemView.setOnClickListener(null)
        }
    }

    // ===== 底部占位条目 =====
    class FooterHolder(
        view: View,
        private val onFooterTap: () -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        fun bind() {
            // The listener is set again on every bind.
            itemView.setOnSingleClickListener { onFooterTap() }
        }
    }
}
