/*
 * Holds one transcribed sentence with its timed words and speaker. It splits the sentence into
 * pieces at words that end with a newline, and it maps a playback time to the sentence and to the
 * word to highlight. Its display text comes from AudioDetailWordAlignment. The sentence start and
 * end times fall back to the first and last word times whenever startMs or endMs is zero or less.
 */
package com.lorretia.app.http.entity

import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import java.io.Serializable

class AudioDetailSentenceEntity : Serializable {
    /*
    * 完整句子
    * */
    var finalSentence: String? = null
    var wordList: List<AudioDetailWordEntity> = ArrayList()

    /*
    * 开始ms
    * */
    var startMs: Int = 0
    var endMs: Int = 0
    var speakerId: Int = 0
    var speakerName: String? = null
    //是否显示角色名
    var showSpeakName: Boolean = false
    //翻译
    var translate: String? = null
    var imgList: List<AudioRecordExtendImgModel> = ArrayList()

    /**
     * Timing and finalSentence are copied only when the piece holds every word, meaning no split
     * happened. Otherwise they stay 0 and null, so startTime and getEndTime use the word times and
     * the alignment rebuilds the text from the words. translate and imgList are not copied here.
     */
    private fun createNewSentence(
        original: AudioDetailSentenceEntity,
        words: List<AudioDetailWordEntity>,
        showName: Boolean,
    ): AudioDetailSentenceEntity =
        AudioDetailSentenceEntity().also { sentence ->
            sentence.wordList = words.toMutableList()
            if (words.size == original.wordList.size) {
                sentence.finalSentence = original.finalSentence
                sentence.startMs = original.startMs
                sentence.endMs = original.endMs
            }
            sentence.speakerId = original.speakerId
            sentence.speakerName = original.speakerName
            sentence.showSpeakName = showName
        }

    /**
     * Example: the words "Hi\n" and "there" give two pieces, ["Hi"] and ["there"]. Only the first
     * piece shows the speaker name, and only the last one receives translate. An empty wordList
     * returns an empty list.
     */
    fun splitSentencesByNewline(): List<AudioDetailSentenceEntity> {
        val result = mutableListOf<AudioDetailSentenceEntity>()
        val words = mutableListOf<AudioDetailWordEntity>()
        var isFirst = true
        wordList.forEach { word ->
            words.add(word.copy(word = word.word.replace("\n", "")))
            if (word.word.endsWith("\n")) {
                result.add(createNewSentence(this, words, isFirst))
                // Clearing is safe because createNewSentence copies the list with toMutableList
                // before this line runs.
                words.clear()
                isFirst = false
            }
        }
        if (words.isNotEmpty()) {
            result.add(createNewSentence(this, words, isFirst))
        }
        result.lastOrNull()?.translate = translate
        return result
    }

    val startTime: Int get() = startMs.takeIf { it > 0 } ?: wordList.firstOrNull()?.startMs ?: 0

    /**
     * If endMs and the last word's end are both missing, the end equals startTime, which gives a
     * zero-length range.
     */
    fun getEndTime(): Int = endMs.takeIf { it > 0 } ?: wordList.lastOrNull()?.endMs ?: startTime

    /**
     * 播放器时间是否落在本句时间范围内。
     */
    fun containsPlaybackTime(timeMs: Long): Boolean {
        val start = startTime.toLong()
        val end = getEndTime().toLong()
        // For a zero-length or inverted range, only the exact start time counts as inside the
        // sentence.
        if (end <= start) {
            return timeMs == start
        }
        return timeMs in start until end
    }

    /**
     * 根据播放时间计算本句中应高亮的单词下标。
     * 按当前 words 列表顺序推进高亮，不按时间戳排序；每个词持续到其后第一个开始时间更晚的非空词开始。
     * 未命中任何词时返回第一个非空词的下标。
     */
    fun currentWordIndexAt(timeMs: Long): Int {
        if (!containsPlaybackTime(timeMs) || wordList.isEmpty()) {
            return -1
        }
        val sentenceEndMs = getEndTime().toLong()
        var firstIndex = -1
        for (i in wordList.indices) {
            val w = wordList[i]
            if (w.word.isBlank()) continue
            if (firstIndex < 0) firstIndex = i
            val wStart = w.startMs.toLong()
            // A word lasts until the next non-blank word with a later start. Example: starts of
            // 100, 100 and 300 with a sentence end of 500 give [100,300), [100,300) and [300,500).
            // A time of 150 returns index 0 because the earlier index is checked first.
            val wEnd =
                wordList.asSequence().drop(i + 1).firstOrNull { it.word.isNotBlank() && it.startMs > w.startMs }
                    ?.startMs?.toLong()
                    ?: when {
                        sentenceEndMs > wStart -> sentenceEndMs
                        w.endMs > w.startMs -> w.endMs.toLong()
                        else -> wStart + 1L
                    }
            if (timeMs in wStart until wEnd) {
                return i
            }
        }
        // A time before the first word's start returns the first non-blank index, or -1 when every
        // word is blank.
        return firstIndex
    }

    override fun toString(): String {
        return wordList.toString()
    }

    val sentenceContent: String
        get() = wordAlignment().displayText

    fun wordAlignment(): AudioDetailWordAlignment {
        return AudioDetailWordAlignment.align(finalSentence, wordList)
    }
}
