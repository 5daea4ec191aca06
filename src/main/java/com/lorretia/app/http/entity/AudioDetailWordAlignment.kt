/*
 * Builds a sentence's display text and each word's character range within it. align first searches
 * for every non-blank word, in order, inside finalSentence. If all of them are found, it keeps
 * that text with its own punctuation. Otherwise it joins the trimmed words itself and picks spaces
 * by character class: Latin letters and digits get spaces, while CJK text and punctuation do not.
 */
package com.lorretia.app.http.entity

/**
 * 合并单词列表时生成的展示文本及每个词在 [displayText] 中的区间。
 * 有完整句子且所有非空词都能在其中依次找到时，沿用该句文本及其标点。
 */
data class AudioDetailWordAlignment(
    val displayText: String,
    val spans: List<AudioDetailWordSpan>,
    val isFullyAligned: Boolean
) {
    companion object {
        fun align(
            finalSentence: String?,
            wordList: List<AudioDetailWordEntity>
        ): AudioDetailWordAlignment {
            // An empty sentence is treated the same as a missing one.
            val sentence = finalSentence?.takeIf { it.isNotEmpty() }
            if (sentence != null) {
                val spans = alignSequential(sentence, wordList)
                val nonBlankWords = wordList.count { it.word.isNotBlank() }
                // A single word that cannot be found sends the whole sentence to the rebuilt text.
                if (spans.size == nonBlankWords) {
                    return AudioDetailWordAlignment(sentence, spans, isFullyAligned = true)
                }
            }
            return buildDisplayText(wordList)
        }

        private fun alignSequential(
            sentence: String,
            wordList: List<AudioDetailWordEntity>
        ): List<AudioDetailWordSpan> {
            val spans = mutableListOf<AudioDetailWordSpan>()
            var cursor = 0
            wordList.forEachIndexed { index, word ->
                val token = word.word.trim()
                if (token.isEmpty()) return@forEachIndexed
                // The search is case-insensitive and starts at the cursor, so repeated words map
                // to successive occurrences. Example: "Yes, yes." with the words "yes" and "yes"
                // gives [0,3) and [5,8).
                val found = sentence.indexOf(token, cursor, ignoreCase = true)
                // A word that is not found is skipped, and the cursor stays where it was.
                if (found < 0) return@forEachIndexed
                spans.add(
                    AudioDetailWordSpan(
                        wordIndex = index,
                        start = found,
                        end = found + token.length
                    )
                )
                cursor = found + token.length
            }
            return spans
        }

        /**
         * Blank words get no span and no text. Example: "Hello", ",", "world", "你" and "好" become
         * "Hello, world你好".
         */
        private fun buildDisplayText(wordList: List<AudioDetailWordEntity>): AudioDetailWordAlignment {
            val text = StringBuilder()
            val spans = mutableListOf<AudioDetailWordSpan>()

            wordList.forEachIndexed { index, word ->
                val token = word.word.trim()
                if (token.isEmpty()) return@forEachIndexed
                if (shouldInsertSpace(text, token)) {
                    text.append(' ')
                }
                val start = text.length
                text.append(token)
                spans.add(AudioDetailWordSpan(index, start, text.length))
            }

            return AudioDetailWordAlignment(
                displayText = text.toString(),
                spans = spans,
                isFullyAligned = spans.size == wordList.count { it.word.isNotBlank() }
            )
        }

        /**
         * The order of checks decides the result. Closing punctuation is tested before the
         * sentence-punctuation rule, so "a" followed by "," stays "a,". The apostrophe is both
         * closing and opening, so no space appears on either side of it, and "don" followed by
         * "'t" gives "don't".
         */
        private fun shouldInsertSpace(current: StringBuilder, nextWord: String): Boolean {
            if (current.isEmpty() || nextWord.isEmpty()) return false
            val last = current.last()
            val first = nextWord[0]
            if (first.isWhitespace() || last.isWhitespace()) return false
            if (first.isClosingPunctuation()) return false
            if (last.isOpeningPunctuation()) return false
            // After , . ; : ! or ?, a following letter or digit gets a space. Full-width marks
            // such as "。" are not in this set, so no space follows them.
            if (last.isSentencePunctuation() && first.needsWordSpace()) {
                return true
            }
            // Example: "a" followed by "b" gives "a b", while "a" followed by "你" gives "a你".
            return last.needsWordSpace() && first.needsWordSpace()
        }

        /**
         * Letters and digits outside the blocks listed below count as space-separated words.
         */
        private fun Char.needsWordSpace(): Boolean =
            isLetterOrDigit() && !isCjkLike()

        private fun Char.isCjkLike(): Boolean {
            val block = Character.UnicodeBlock.of(this)
            return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.HIRAGANA ||
                block == Character.UnicodeBlock.KATAKANA ||
                block == Character.UnicodeBlock.HANGUL_SYLLABLES ||
                block == Character.UnicodeBlock.HANGUL_JAMO ||
                block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
        }

        private fun Char.isSentencePunctuation(): Boolean =
            this == ',' || this == '.' || this == ';' || this == ':' || this == '!' || this == '?'

        private fun Char.isClosingPunctuation(): Boolean =
            this == ',' || this == '.' || this == ';' || this == ':' || this == '!' || this == '?' ||
                this == '%' || this == ')' || this == ']' || this == '}' ||
                this == '，' || this == '。' || this == '！' || this == '？' ||
                this == '、' || this == '；' || this == '：' || this == '…' ||
                this == '）' || this == '】' || this == '》' ||
                this == '\'' || this == '’'

        private fun Char.isOpeningPunctuation(): Boolean =
            this == '(' || this == '[' || this == '{' ||
                this == '（' || this == '【' || this == '《' ||
                this == '\'' || this == '‘' || this == '“'
    }
}
