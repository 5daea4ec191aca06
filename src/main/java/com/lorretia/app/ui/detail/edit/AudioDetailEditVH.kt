/*
 * Binds one transcript sentence to an editable row and keeps the sentence's word list in step with
 * what the user types. render gives every word a character range in the joined text, shows the
 * text and attaches a TextWatcher. Each change is classed as a delete, insert or replace, applied
 * to the words whose ranges it touches, and then the ranges are rebuilt for the next change. Empty
 * sentences collapse the row to zero height, both on render and after edits.
 */
package com.lorretia.app.ui.detail.edit

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.SPEAKER_COLORS
import com.lorretia.app.R
import com.lorretia.app.ext.millisecondFormatTime
import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailWordEntity
import com.lorretia.app.utils.LogUtils

internal class AudioDetailEditVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvSpeakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
    private val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
    /**
     * Public so the adapter can toggle it when the row is attached.
     */
    val tvSentence: EditText = itemView.findViewById(R.id.tv_sentence)
    /**
     * The sentence whose words are edited; render sets it before the watcher is attached.
     */
    private var currentSentence: AudioDetailSentenceEntity? = null

    var onEditCallback: (() -> Unit)? = null

    /**
     * Gives each word a half-open range [startIndex, endIndex) in the joined text, which has no
     * separators; words "ab","cd" get [0,2) and [2,4).
     */
    private fun buildIndices(sentence: AudioDetailSentenceEntity?) {
        var globalIndex = 0
        sentence?.wordList?.forEach { word ->
            word.startIndex = globalIndex
            globalIndex += word.word.length
            word.endIndex = globalIndex
        }
    }

    /**
     * No separator, so this text matches the ranges from buildIndices character for character.
     */
    private fun buildSentenceText(wordList: List<AudioDetailWordEntity>): String {
        return wordList.joinToString(separator = "") { it.word }
    }

    private val textWatcher = object : TextWatcher {

        private var oldText = ""

        // Keeps the text from before the change so deleted characters can be read out of it; the
        // edit callback also fires here, once per change.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            oldText = s?.toString() ?: ""
            onEditCallback?.invoke()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val newText = s?.toString() ?: ""
            when {
                // before and count are the replaced and inserted lengths at start, so these
                // branches cover pure deletes, pure inserts and replacements. Each branch rebuilds
                // indices afterwards because the handlers read ranges measured on the old text.
                before > 0 && count == 0 -> {
                    val deletedText = oldText.substring(start, start + before)
                    LogUtils.d("onTextChanged", "删除 \"$deletedText\" 从位置 $start 开始")
                    handleDelete(currentSentence!!, start, before)
                    buildIndices(currentSentence)
                }

                before == 0 && count > 0 -> {
                    val insertedText = newText.substring(start, start + count)
                    LogUtils.d("onTextChanged", "新增 \"$insertedText\" 从位置 $start 开始")
                    handleInsert(currentSentence!!, start, count, newText)
                    buildIndices(currentSentence)
                }

                before > 0 && count > 0 -> {
                    val deletedText = oldText.substring(start, start + before)
                    val insertedText = newText.substring(start, start + count)
                    LogUtils.d("onTextChanged", "替换 \"$deletedText\" 为 \"$insertedText\" 从位置 $start 开始")
                    handleReplace(currentSentence!!, start, before, count, oldText, newText)
                    buildIndices(currentSentence)
                }
            }

            oldText = newText

            LogUtils.e("onTextChanged", currentSentence.toString())
        }

        // Collapses the row to zero height once the field becomes empty, and restores wrap-content
        // when text returns.
        override fun afterTextChanged(s: Editable?) {
            if (s == null || s.isEmpty()) {
                itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = 0 }
            } else {
                itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            }
        }

        // Works in old-text coordinates. With words "ab","cd" at [0,2) and [2,4), deleting at
        // start 1 with before 1 hits case 1 and leaves "a". Start 1 with before 2 overlaps both
        // words, trimming "ab" to "a" and "cd" to "d".
        private fun handleDelete(sentence: AudioDetailSentenceEntity, start: Int, before: Int) {
            val bStart = start // 删除的开始位置（包含）
            val bEnd = start + before // 删除的结束位置（不包含）

            for (word in sentence.wordList) {
                val wStart = word.startIndex
                val wEnd = word.endIndex

                // 情况1：删除范围完全落在当前 word 内
                if (bStart >= wStart && bEnd <= wEnd) {
                    word.word = word.word.removeRange(bStart - wStart, bEnd - wStart)
                    // A range inside one word touches no other word, so the scan stops here.
                    break
                }
                // 情况2：删除范围与当前 word 部分重叠：删掉重叠部分
                if (bStart < wEnd && bEnd > wStart) {
                    val newStartInWord = maxOf(bStart - wStart, 0)
                    val newEndInWord = minOf(bEnd - wStart, word.word.length)
                    word.word = word.word.removeRange(newStartInWord, newEndInWord)
                }
            }
        }

        // Puts the inserted text into the first word whose range contains start, ends included, so
        // an insert on a boundary joins the earlier word: inserting "x" at 2 into "ab","cd" gives
        // "abx".
        private fun handleInsert(sentence: AudioDetailSentenceEntity, start: Int, count: Int, newText: String) {
            if (count <= 0) return

            val insertedText = newText.substring(start, start + count)

            for ((index, word) in sentence.wordList.withIndex()) {
                // 情况A：插入位置在word内部
                if (start >= word.startIndex && start <= word.endIndex) {
                    val charIndex = start - word.startIndex
                    val leftPart = word.word.substring(0, charIndex)
                    val rightPart = word.word.substring(charIndex)
                    word.word = leftPart + insertedText + rightPart
                    break
                }

                // 情况B：插入位置正好是word末尾
                if (start == word.endIndex && index < sentence.wordList.size) {
                    word.word += insertedText
                    break
                }
            }
        }

        // A replacement is applied as a delete of before characters at start, then an insert of
        // the count new characters read from newText at the same start.
        private fun handleReplace(
            sentence: AudioDetailSentenceEntity,
            start: Int,
            before: Int,
            count: Int,
            oldText: String,
            newText: String,
        ) {
            // 先处理删除
            if (before > 0) {
                handleDelete(sentence, start, before)
            }

            // 后处理插入
            if (count > 0) {
                handleInsert(sentence, start, count, newText)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(sentenceEntity: AudioDetailSentenceEntity?) {

        if (sentenceEntity == null) {
            return
        }

        buildIndices(sentenceEntity)

        currentSentence = sentenceEntity

        // Colour cycles through SPEAKER_COLORS by speaker id; with four colours, id 5 would take
        // index 1.
        val colorInt = SPEAKER_COLORS[sentenceEntity.speakerId % SPEAKER_COLORS.size]

        tvSpeakerName.setTextColor(colorInt)

        // Without a name, speaker ids are shown one-based, so id 0 reads 说话人1.
        tvSpeakerName.text = if (sentenceEntity.speakerName.isNullOrEmpty()) {
            "说话人${sentenceEntity.speakerId + 1}"
        } else {
            sentenceEntity.speakerName
        }

        tvStartTime.text = sentenceEntity.startTime.millisecondFormatTime()

        // The watcher is detached around setText so that loading the text is not taken as a user
        // edit, which would fire the callback and rewrite the words.
        tvSentence.removeTextChangedListener(textWatcher)

        val sentence = buildSentenceText(sentenceEntity.wordList)

        tvSentence.setText(sentence)

        tvSentence.addTextChangedListener(textWatcher)

        // Same collapse rule as afterTextChanged, applied here because that callback does not run
        // for this setText.
        if (sentence.isEmpty()) {
            itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = 0 }
        } else {
            itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
    }
}
