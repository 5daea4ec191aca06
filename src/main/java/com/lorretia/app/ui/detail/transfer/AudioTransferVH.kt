/*
 * Renders one transcript sentence as a RecyclerView row: an optional speaker header, the sentence
 * as spannable text with a clickable span per word, background highlights for markers, the playing
 * word and search hits, attached images, and an optional translation. Each bind calls render,
 * which rebuilds the text and installs a selection action mode tied to that bind's sentence. Word
 * taps and the Edit action reach the owner only through the two listener properties. The init
 * block sets up the sentence view once so that span clicks, text selection and nested scrolling
 * can coexist.
 */
package com.lorretia.app.ui.detail.transfer

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.COLOR_MARK_BG
import com.lorretia.app.R
import com.lorretia.app.SPEAKER_COLORS
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnLongClickListenerWithLocalLog
import com.lorretia.app.http.entity.AudioDetailSearchResultEntity
import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailWordEntity
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.ui.detail.RoundedImageViewVerticalLayout
import com.lorretia.app.view.Toasty

class AudioTransferVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val speakerContainer: ViewGroup = itemView.findViewById(R.id.speaker_container)
    val tvSpeakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
    val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
    val tvSentence: TextView = itemView.findViewById(R.id.tv_sentence)
    val tvTranslate: TextView = itemView.findViewById(R.id.tv_translate)
    val lineTranslate: View = itemView.findViewById(R.id.line_translate)
    val imgListLayout: RoundedImageViewVerticalLayout = itemView.findViewById(R.id.imgListLayout)
    /** 文本层 */
    val sentenceContainer: View = itemView.findViewById(R.id.sentence_container)

    /**
     * Called from the custom Edit action with the sentence captured at the last render. If it is
     * null the action mode still closes.
     */
    var onEditClickListener: ((sentenceEntity: AudioDetailSentenceEntity) -> Unit)? = null
    /**
     * Receives the adapterPosition that was passed to render, not a position looked up at click
     * time.
     */
    var onWordClickListener: ((position: Int, sentenceEntity: AudioDetailSentenceEntity, wordEntity: AudioDetailWordEntity) -> Unit)? =
        null

    @SuppressLint("SetTextI18n")
    fun render(
        adapterPosition: Int,
        isTranslate: Boolean,
        sentenceEntity: AudioDetailSentenceEntity,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResults: AudioDetailSearchResultEntity?,
        currentTime: Long,
        aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null
    ) {
        // Only the first sentence of a speaker's block shows the header. Every other row hides it,
        // so a recycled view never keeps a stale header.
        val isFirstInBlock = sentenceEntity.showSpeakName

        if (isFirstInBlock) {
            speakerContainer.VISIBLE()
            // 优先显示真实姓名，如果没有则显示"说话人1"、"说话人2"
            tvSpeakerName.text = if (sentenceEntity.speakerName.isNullOrEmpty()) {
                "说话人${sentenceEntity.speakerId + 1}"
            } else {
                sentenceEntity.speakerName
            }
            tvStartTime.text = formatStartTime(sentenceEntity.startTime)

            // The modulo wraps speaker ids around the palette. With 8 colours, speakerId 9 gets
            // index 1.
            val speakerColor = SPEAKER_COLORS[sentenceEntity.speakerId % SPEAKER_COLORS.size]
            tvSpeakerName.setTextColor(speakerColor)
        } else {
            speakerContainer.GONE()
        }

        // The text is rebuilt on every bind. The word click lambda captures this bind's position
        // and sentence.
        tvSentence.text = buildClickableText(
            sentenceEntity,
            searchResults,
            currentSearchResults,
            currentTime,
            aiHjRecordMarkReqList
        ) { wordEntity ->
            onWordClickListener?.invoke(adapterPosition, sentenceEntity, wordEntity)
        }

        imgListLayout.setImgList(sentenceEntity.imgList)

        // 重置文本层背景
        sentenceContainer.background = ColorDrawable()

        // Every branch sets the visibility of both the divider and the translation, because
        // holders are reused. The translation appears only when translation mode is on and the
        // text is non-empty.
        if (isTranslate) {
            if (sentenceEntity.translate.isNullOrEmpty()) {
                lineTranslate.GONE()
                tvTranslate.GONE()
            } else {
                lineTranslate.VISIBLE()
                tvTranslate.VISIBLE()
                tvTranslate.text = sentenceEntity.translate
            }
        } else {
            lineTranslate.GONE()
            tvTranslate.GONE()
        }

        // 进入文本选择：仅自定义「编辑」「复制」，隐藏系统「复制、粘贴、剪切、全选」
        tvSentence.customSelectionActionModeCallback = object : ActionMode.Callback {
            // Adds Edit and Copy as always-visible actions. Returning true lets the selection mode
            // start.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.add(Menu.NONE, MENU_ID_EDIT, 0, "编辑")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                menu.add(Menu.NONE, MENU_ID_COPY, 1, "复制")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                return true
            }

            // The system copy, paste, cut and select-all items are stripped on each prepare, so
            // only the two custom actions remain.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.removeItem(android.R.id.copy)
                menu.removeItem(android.R.id.paste)
                menu.removeItem(android.R.id.cut)
                menu.removeItem(android.R.id.selectAll)
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return when (item.itemId) {
                    MENU_ID_EDIT -> {
                        onEditClickListener?.invoke(sentenceEntity)
                        mode.finish()
                        true
                    }
                    MENU_ID_COPY -> {
                        // The selection anchor can sit after the end when the user drags
                        // backwards. For example, start 10 and end 4 become subSequence(4, 10).
                        val start = minOf(tvSentence.selectionStart, tvSentence.selectionEnd)
                        val end = maxOf(tvSentence.selectionStart, tvSentence.selectionEnd)
                        val selected = tvSentence.text.subSequence(start, end).toString()
                        copyTextToClipboard(itemView.context, selected)
                        Toasty.show("已复制")
                        mode.finish()
                        true
                    }
                    else -> false
                }
            }

            // The callback keeps no state of its own, so nothing needs releasing here.
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    private fun buildClickableText(
        sentenceEntity: AudioDetailSentenceEntity,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?,
        currentTime: Long,
        markList: List<AudioRecordExtendMarkerModel>? = null,
        onWordClick: (AudioDetailWordEntity) -> Unit
    ): SpannableStringBuilder {
        // The alignment supplies the display string and, for each word, a span with its index and
        // character range. A word with no span gets no styling or click.
        val wordList = sentenceEntity.wordList
        val alignment = sentenceEntity.wordAlignment()
        val ssb = SpannableStringBuilder(alignment.displayText)
        val spanByIndex = alignment.spans.associateBy { it.wordIndex }
        // The playing-word highlight is applied only when the current time falls inside this
        // sentence and the index matches the word at that time.
        val isCurrentSentenceAtTime = sentenceEntity.containsPlaybackTime(currentTime)
        val currentWordIndex = sentenceEntity.currentWordIndexAt(currentTime)

        wordList.forEachIndexed { index, wordEntity ->
            val span = spanByIndex[index] ?: return@forEachIndexed
            val start = span.start
            val end = span.end
            val clickableSpan = createClickableSpan(wordEntity, onWordClick)
            ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // A word is marked when any marker time lies within its inclusive range. A word
            // spanning 1200 to 1500 ms is marked by a marker at 1500.
            val shouldApplyMark = markList?.any { record ->
                wordEntity.startMs <= record.time && record.time <= wordEntity.endMs
            } == true
            if (shouldApplyMark) {
                val bgColorSpan = BackgroundColorSpan(COLOR_MARK_BG)
                ssb.setSpan(bgColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (isCurrentSentenceAtTime && index == currentWordIndex) {
                val bgColorSpan = BackgroundColorSpan("#E0E8FF".toColorInt())
                ssb.setSpan(bgColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // Search highlights are added after the word spans. Their indices refer to the same
        // display text.
        applyHighlightSpans(ssb, searchResults, currentSearchResult)
        return ssb
    }

    private fun createClickableSpan(
        wordEntity: AudioDetailWordEntity,
        onWordClick: (AudioDetailWordEntity) -> Unit
    ): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onWordClick(wordEntity)
            }

            /**
             * Keeps word text in the normal colour and without underline, so clickable words don't
             * look like links.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = "#333333".toColorInt()
                ds.isUnderlineText = false
            }
        }
    }

    private fun applyHighlightSpans(
        ssb: SpannableStringBuilder,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?
    ) {
        val text = ssb.toString()

        searchResults.forEach { result ->
            val startIndex = result.startIndex
            val endIndex = result.endIndex

            // Results whose range falls outside the built text are skipped, which avoids an
            // out-of-bounds setSpan.
            if (startIndex >= 0 && endIndex <= text.length) {
                // The selected result is found by equality with the given current result. With a
                // null current result, every hit is yellow.
                val highlightColor = if (result == currentSearchResult) {
                    // 当前选中的搜索结果：绿色背景
                    android.graphics.Color.GREEN
                } else {
                    // 其他搜索结果：黄色背景
                    android.graphics.Color.YELLOW
                }

                ssb.setSpan(
                    BackgroundColorSpan(highlightColor),
                    startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun formatStartTime(startTime: Int): String {
        // Negative times are clamped to zero. For example, 3725000 ms gives 3725 s, which formats
        // as 01:02:05.
        val safeMs = if (startTime < 0) 0 else startTime
        val totalSeconds = safeMs / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    init {
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick. The settings that
        // follow keep the text selectable by long press without opening a keyboard.
        tvSentence.movementMethod = LinkMovementMethod.getInstance()
        tvSentence.showSoftInputOnFocus = false
        tvSentence.setTextIsSelectable(true)
        tvSentence.isFocusable = true
        tvSentence.isLongClickable = true
        // 列表已在顶部时，按下时手动还原各层父容器的拦截状态
        tvSentence.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // When the list can no longer scroll up, ACTION_DOWN walks from the text view's
                // parent up to the RecyclerView. It clears the disallow-intercept request on each
                // ancestor, undoing the one set by a long press, so outer containers can handle
                // the gesture again.
                val rv = itemView.parent as? RecyclerView
                if (rv != null && !rv.canScrollVertically(-1)) {
                    var current = view.parent
                    while (current != null && current != rv) {
                        current.parent?.requestDisallowInterceptTouchEvent(false)
                        current = current.parent
                    }
                }
            }
            // Returning false leaves the event to the TextView's own handling of clicks, selection
            // and span taps.
            false
        }
        // A long press blocks parent interception so that dragging the selection is not taken over
        // by scrolling. It then makes the view focusable in touch mode and focuses it. Returning
        // false lets the default long-press selection proceed.
        tvSentence.setOnLongClickListenerWithLocalLog {
            it.parent.requestDisallowInterceptTouchEvent(true)
            tvSentence.isFocusableInTouchMode = true
            tvSentence.requestFocus()
            return@setOnLongClickListenerWithLocalLog false
        }
    }

    companion object {
        /**
         * These ids identify the custom menu items in onActionItemClicked.
         */
        private const val MENU_ID_EDIT = 1
        private const val MENU_ID_COPY = 2
    }

}
