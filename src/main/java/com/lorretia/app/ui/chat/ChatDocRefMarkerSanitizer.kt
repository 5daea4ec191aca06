/*
 * Removes doc-reference placeholders from chat text in two ways. removingInvalidMarkers deletes
 * malformed [DOCREF:...] tags and then tidies the spaces left behind.
 * trimTrailingUnclosedBracketBlocks cuts off an unfinished bracket block at the end of the text.
 * The two functions share no state and can be called in either order.
 */
package com.lorretia.app.ui.chat

/** 从对话正文中剥离格式错误的文档引用占位 [DOCREF:...]。 */
object ChatDocRefMarkerSanitizer {

    // 用字符类匹配标签内全部字符（含换行）
    private val ANY_DOC_REF = Regex("\\[DOCREF:[^\\]]*\\]")
    /**
     * Needs two colon-separated segments, and the name segment may itself contain colons:
     * [DOCREF:7:a:b] gives id 7 and name a:b.
     */
    private val VALID_DOC_REF = Regex("\\[DOCREF:([^:\\]]+):([^\\]]+)\\]")

    private val MULTI_SPACES = Regex(" {2,}")
    private val SPACE_AROUND_NEWLINE = Regex(" ?\n ?")

    private fun collapseSpacesAfterMarkerRemoval(text: String): String =
        text
            .replace(MULTI_SPACES, " ")
            .replace(SPACE_AROUND_NEWLINE, "\n")

    /**
     * 去掉格式错误或残缺的 [DOCREF:...] 片段。
     * 合法格式 [DOCREF:<id>:<名称>]（两段去空白后均非空）保留。
     */
    fun removingInvalidMarkers(text: String): String {
        if ("[DOCREF:" !in text) return text
        val removeRanges = mutableListOf<IntRange>()
        for (m in ANY_DOC_REF.findAll(text)) {
            val parsed = VALID_DOC_REF.find(m.value)
            if (parsed == null) {
                removeRanges.add(m.range)
                continue
            }
            val id = parsed.groupValues[1].trim()
            val name = parsed.groupValues[2].trim()
            if (id.isEmpty() || name.isEmpty()) {
                removeRanges.add(m.range)
            }
        }
        if (removeRanges.isEmpty()) return text
        val sb = StringBuilder(text)
        // Deleting from the last range backwards keeps the indices of earlier ranges valid.
        for (r in removeRanges.asReversed()) {
            sb.delete(r.first, r.last + 1)
        }
        // Only runs after a deletion, so text with no removed markers keeps its original spacing.
        return collapseSpacesAfterMarkerRemoval(sb.toString())
    }

    /**
     * 尾部未闭合的方括号块：自最外层未闭合的 [ 起裁掉到结尾，
     * 已闭合的块保留。
     */
    fun trimTrailingUnclosedBracketBlocks(prefix: String): String {
        if ('[' !in prefix) return prefix
        var lastOpen = -1
        var depth = 0
        for (i in prefix.indices) {
            when (prefix[i]) {
                '[' -> {
                    if (depth == 0) lastOpen = i
                    depth++
                }
                ']' -> {
                    // A stray closing bracket clamps depth at zero, so "a]b[c" is trimmed to
                    // "a]b".
                    depth--
                    if (depth < 0) depth = 0
                    if (depth == 0) lastOpen = -1
                }
            }
        }
        return if (lastOpen >= 0) prefix.substring(0, lastOpen) else prefix
    }
}
