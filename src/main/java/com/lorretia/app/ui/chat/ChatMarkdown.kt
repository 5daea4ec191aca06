/*
 * Turns Markdown text into one styled SpannableStringBuilder, line by line. render sorts each line
 * into a code fence, a table, a horizontal rule or an ordinary line. appendBlockLine handles
 * headings, bullets, numbered items and quotes, and appendInline adds spans for document
 * references, bold, code, links and italics, recursing into bold and italic text. Blocks are
 * joined by newLine, which adds no newline at the very start, and tables become space-padded
 * monospace text that shrinks when its estimated width exceeds maxWidth.
 */
package com.lorretia.app.ui.chat

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.view.View

/**
 * AI 回复的 Markdown → TextView 文本：标题、粗体/斜体、行内代码、代码块、列表、引用、链接、表格，
 * 以及文档引用占位 `[DOCREF:<id>:<名称>]`（点击回调 id 与名称）。
 */
object ChatMarkdown {

    private const val LINK_COLOR = 0xFF3D6BF5.toInt()
    private const val CODE_BG = 0x14000000

    /**
     * Applied to the trimmed line; a space is required after the hashes, so "#Title" stays plain
     * text.
     */
    private val HEADING = Regex("^(#{1,6})\\s+(.*)$")
    private val BULLET = Regex("^(\\s*)[-*+]\\s+(.*)$")
    private val ORDERED = Regex("^(\\s*)(\\d+)[.)]\\s+(.*)$")
    /**
     * The backreference requires one repeated character: "* * *" and "___" match, but "-*-" does
     * not.
     */
    private val RULE = Regex("^\\s*([-*_])(\\s*\\1){2,}\\s*$")
    /**
     * Each cell needs at least three dashes, with optional colons: "| --- | :---: |" matches, but
     * "|--|" does not.
     */
    private val TABLE_SEPARATOR = Regex("^\\s*\\|?\\s*:?-{3,}:?\\s*(\\|\\s*:?-{3,}:?\\s*)*\\|?\\s*$")
    /**
     * Alternatives are tried in order, so "**a**" becomes bold rather than italic. Groups 1-2 hold
     * the document id and name, 3-4 bold text, 5 code, 6-7 link text and URL, and 8 italic text.
     * Italic needs a non-space first character, so "2 * 3 * 4" is left alone.
     */
    private val INLINE = Regex(
        "\\[DOCREF:([^:\\]]+):([^\\]]+)\\]" +
            "|\\*\\*(.+?)\\*\\*" +
            "|__(.+?)__" +
            "|`([^`]+)`" +
            "|\\[([^\\]]+)\\]\\(([^)\\s]+)\\)" +
            "|\\*([^*\\s][^*]*?)\\*"
    )

    fun render(
        context: Context,
        markdown: String,
        onDocRefClick: (Int, String) -> Unit,
        maxWidth: Int,
    ): CharSequence {
        val out = SpannableStringBuilder()
        val lines = markdown.replace("\r\n", "\n").split("\n")
        var i = 0
        // Each branch leaves i on the last line it used, and the shared i++ at the bottom moves
        // past it.
        while (i < lines.size) {
            val line = lines[i]
            val trimmed = line.trim()
            when {
                // The fence's own line, including any language tag, is dropped; an unclosed fence
                // takes every remaining line as code.
                trimmed.startsWith("```") -> {
                    val code = StringBuilder()
                    i++
                    while (i < lines.size && !lines[i].trim().startsWith("```")) {
                        if (code.isNotEmpty()) code.append('\n')
                        code.append(lines[i])
                        i++
                    }
                    newLine(out)
                    val start = out.length
                    out.append(code)
                    out.setSpan(TypefaceSpan("monospace"), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    out.setSpan(BackgroundColorSpan(CODE_BG), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                i + 1 < lines.size && trimmed.contains('|') && TABLE_SEPARATOR.matches(lines[i + 1]) -> {
                    val rows = mutableListOf(cells(trimmed))
                    i += 2
                    while (i < lines.size && lines[i].trim().contains('|')) {
                        rows.add(cells(lines[i].trim()))
                        i++
                    }
                    i--
                    appendTable(out, rows, maxWidth, context)
                }
                // Checked before the bullet pattern, so "* * *" renders as a rule, not a bullet.
                RULE.matches(line) -> {
                    newLine(out)
                    out.append("────────")
                }
                else -> {
                    // A blank line still passes through here and adds one newline with no text, so
                    // paragraph gaps survive.
                    newLine(out)
                    appendBlockLine(out, line, onDocRefClick)
                }
            }
            i++
        }
        return out
    }

    /** 是否含 Markdown 表格（表头下一行为分隔行）。 */
    fun contentContainsTable(content: String): Boolean {
        // The cheap pipe check avoids splitting text that cannot contain a table.
        if (!content.contains('|')) return false
        val lines = content.replace("\r\n", "\n").split("\n")
        return (1 until lines.size).any { TABLE_SEPARATOR.matches(lines[it]) && lines[it - 1].contains('|') }
    }

    /** 选区文本（去掉对象占位符），起止越界时收进文本范围。 */
    fun selectedTextForCopy(text: CharSequence, start: Int, end: Int): String {
        // Example: start -3 and end 100 on 10 characters select 0 to 10, and an end before start
        // gives an empty string. U+FFFC, the object replacement character, is removed from the
        // copy.
        val s = start.coerceIn(0, text.length)
        val e = end.coerceIn(s, text.length)
        return text.subSequence(s, e).toString().replace("\uFFFC", "")
    }

    private fun newLine(out: SpannableStringBuilder) {
        if (out.isNotEmpty()) out.append('\n')
    }

    private fun appendBlockLine(out: SpannableStringBuilder, line: String, onDocRefClick: (Int, String) -> Unit) {
        // Heading levels 1 to 3 are scaled 1.3, 1.2 and 1.1 times; levels 4 to 6 keep normal size
        // but are still bold.
        HEADING.find(line.trim())?.let { m ->
            val level = m.groupValues[1].length
            val start = out.length
            appendInline(out, m.groupValues[2], onDocRefClick)
            val size = when (level) { 1 -> 1.3f; 2 -> 1.2f; 3 -> 1.1f; else -> 1.0f }
            out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            out.setSpan(RelativeSizeSpan(size), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return
        }
        // Matched on the untrimmed line, so leading spaces survive as indentation before the
        // bullet.
        BULLET.find(line)?.let { m ->
            out.append(" ".repeat(m.groupValues[1].length)).append("• ")
            appendInline(out, m.groupValues[2], onDocRefClick)
            return
        }
        ORDERED.find(line)?.let { m ->
            out.append(" ".repeat(m.groupValues[1].length)).append(m.groupValues[2]).append(". ")
            appendInline(out, m.groupValues[3], onDocRefClick)
            return
        }
        val trimmed = line.trimStart()
        // Only one ">" is removed: "> > x" renders as "> x" inside the quote.
        if (trimmed.startsWith(">")) {
            val start = out.length
            appendInline(out, trimmed.removePrefix(">").trimStart(), onDocRefClick)
            out.setSpan(QuoteSpan(Color.LTGRAY), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return
        }
        appendInline(out, line, onDocRefClick)
    }

    private fun appendInline(out: SpannableStringBuilder, text: String, onDocRefClick: (Int, String) -> Unit) {
        // cursor marks the end of the last match, and text between matches is copied without
        // styling.
        var cursor = 0
        for (m in INLINE.findAll(text)) {
            out.append(text, cursor, m.range.first)
            val g = m.groupValues
            val start = out.length
            when {
                // Example: "[DOCREF:12:Plan]" shows "Plan" and clicking it calls back with (12,
                // "Plan"); a non-numeric id shows the name with no click span.
                g[1].isNotEmpty() -> {
                    val name = g[2].trim()
                    out.append(name)
                    val id = g[1].trim().toIntOrNull()
                    if (id != null) {
                        out.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) = onDocRefClick(id, name)
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = LINK_COLOR
                                ds.isUnderlineText = false
                            }
                        }, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                g[3].isNotEmpty() || g[4].isNotEmpty() -> {
                    // Bold and italic content is parsed again, so code or links inside bold text
                    // keep their own spans.
                    appendInline(out, g[3].ifEmpty { g[4] }, onDocRefClick)
                    out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                g[5].isNotEmpty() -> {
                    out.append(g[5])
                    out.setSpan(TypefaceSpan("monospace"), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    out.setSpan(BackgroundColorSpan(CODE_BG), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                g[6].isNotEmpty() -> {
                    out.append(g[6])
                    out.setSpan(URLSpan(g[7]), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    out.setSpan(ForegroundColorSpan(LINK_COLOR), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    appendInline(out, g[8], onDocRefClick)
                    out.setSpan(StyleSpan(Typeface.ITALIC), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            cursor = m.range.last + 1
        }
        out.append(text, cursor, text.length)
    }

    /**
     * Outer pipes are optional: "| a | b |" and "a|b" both give [a, b].
     */
    private fun cells(row: String): List<String> =
        row.trim().removePrefix("|").removeSuffix("|").split("|").map { it.trim() }

    /** 表格按列宽对齐成等宽文本，首行加粗。 */
    private fun appendTable(out: SpannableStringBuilder, rows: List<List<String>>, maxWidth: Int, context: Context) {
        // rows always starts with the header here, so maxOf never sees an empty list. Example:
        // [Name, Age] over [Bob, 30] gives widths 4 and 3, so the rows read "Name  Age" and "Bob
        // 30 ".
        val columns = rows.maxOf { it.size }
        val widths = IntArray(columns) { c -> rows.maxOf { it.getOrNull(c)?.length ?: 0 } }
        newLine(out)
        val start = out.length
        rows.forEachIndexed { r, row ->
            if (r > 0) out.append('\n')
            val rowStart = out.length
            for (c in 0 until columns) {
                if (c > 0) out.append("  ")
                out.append((row.getOrNull(c) ?: "").padEnd(widths[c]))
            }
            if (r == 0) out.setSpan(StyleSpan(Typeface.BOLD), rowStart, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        out.setSpan(TypefaceSpan("monospace"), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Width is estimated at 8 sp per character: 9 characters at scaled density 3 come to 216
        // px, so a maxWidth of 200 shrinks the table to 85%; a maxWidth of 0 or less skips the
        // check.
        val totalChars = widths.sum() + 2 * (columns - 1)
        val approxCharPx = 8f * context.resources.displayMetrics.scaledDensity
        if (maxWidth > 0 && totalChars * approxCharPx > maxWidth) {
            out.setSpan(RelativeSizeSpan(0.85f), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
