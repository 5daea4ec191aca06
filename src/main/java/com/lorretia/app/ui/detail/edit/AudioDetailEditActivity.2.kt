package com.lorretia.app.ui.detail.edit

import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity

/**
 * 全文替换：按 "当前逐字显示的整句" 匹配原词，并把所有匹配到的 `word` 文本替换为 [replacement]。
 *
 * 注意：这里只替换逐字显示 `word` 字段里的文本，不重排 List，不改动 `startIndex/endIndex`/时间。
 *
 * @return 替换匹配数量
 */
fun batchReplaceText(
    zx: AudioDetailZXEntity,
    target: String,
    replacement: String,
): Int {
    // An empty target would match at every index without moving searchStart forward, so it returns
    // 0 before the search loop.
    if (target.isEmpty()) return 0

    var totalMatches = 0
    zx.resultDetail.forEachIndexed { _, sentence ->
        val words = sentence.wordList
        if (words.isEmpty()) return@forEachIndexed

        val currentText = words.joinToString(separator = "") { it.word.orEmpty() }
        if (currentText.isEmpty()) return@forEachIndexed

        val ranges = mutableListOf<IntRange>()
        var searchStart = 0
        while (searchStart < currentText.length) {
            val idx = currentText.indexOf(target, startIndex = searchStart, ignoreCase = false)
            if (idx < 0) break
            ranges.add(idx until idx + target.length)
            // Matches don't overlap: in "aaa" with target "aa" only 0..1 is found.
            searchStart = idx + target.length
        }

        if (ranges.isEmpty()) return@forEachIndexed

        /**
         * 关键：把每个匹配段合并到同一个 word(起始位置) 上，其它 word 清空。
         * 这样后续 buildIndices() 会自动把 word 的长度变化传播到 startIndex/endIndex。
         */
        val newWords = words.toMutableList()
        // Later matches are handled first, so rewriting their words leaves the offsets of earlier
        // matches valid.
        ranges.reversed().forEach { range ->
            val matchStart = range.first
            val matchEnd = range.last + 1

            var consumed = 0
            var startWordIdx = -1
            var endWordIdx = -1

            // Maps the character range onto word indices: with words "ab","cd" the match 1..2
            // ("bc") spans words 0 to 1.
            for (i in newWords.indices) {
                val w = newWords[i].word ?: ""
                val nextConsumed = consumed + w.length
                if (startWordIdx == -1 && matchStart < nextConsumed) {
                    startWordIdx = i
                }
                if (startWordIdx != -1 && matchEnd <= nextConsumed) {
                    endWordIdx = i
                    break
                }
                consumed = nextConsumed
            }

            if (startWordIdx < 0 || endWordIdx < 0) return@forEach

            // 合并被跨越的 word 文本（先拼接原文，再整体 replace，保证跨 word 也能匹配）
            val mergedText = (startWordIdx..endWordIdx).joinToString(separator = "") { newWords[it].word.orEmpty() }
            val replacedText = mergedText.replace(target, replacement)

            // 起点保留合并结果；其余覆盖区间全部置空
            newWords[startWordIdx] = newWords[startWordIdx].copy(word = replacedText)
            for (i in (startWordIdx + 1)..endWordIdx) {
                newWords[i] = newWords[i].copy(word = "")
            }

            // Counts located ranges, not the occurrences that replace changed.
            totalMatches++
        }

        // startIndex/endIndex are not touched here and still describe the old text until indices
        // are rebuilt.
        sentence.wordList = newWords
    }

    return totalMatches
}

/** AudioDetailZXEntity 深拷贝 */
fun AudioDetailZXEntity.deepCopy(): AudioDetailZXEntity {
    return AudioDetailZXEntity().apply {
        resultDetail = this@deepCopy.resultDetail.map { source ->
            AudioDetailSentenceEntity().apply {
                showSpeakName = source.showSpeakName
                // Entries are copied with copy(), so reassigning their fields in the copy leaves
                // the source entries as they were.
                imgList = source.imgList.map { it.copy() }
                wordList = source.wordList.map { it.copy() }
                speakerId = source.speakerId
                speakerName = source.speakerName
                translate = source.translate
            }
        }
    }
}
