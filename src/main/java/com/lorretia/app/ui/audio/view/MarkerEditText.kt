/*
 * Turns [MARK:HH:MM:SS] tokens in the text into drawn, clickable markers (icon plus time) and
 * keeps each marker on a line of its own. Markers enter by three routes: addMarker inserts a token
 * that already carries its spans at the cursor, setText scans the whole incoming text, and the
 * private TextWatcher scans typed or pasted text. All three attach spans through applyMarkerSpan
 * and rely on newlines around each token. The suppressWatcher flag must be raised around any edit
 * made from inside these paths, so the watcher does not rescan or re-isolate its own insertions.
 * isPreviewMode is read by the key, selection and action-mode overrides and by MarkerSpan's
 * drawing, and setPreviewMode re-sets the text so the spans redraw in the new style.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.TextKeyListener
import android.text.style.ClickableSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.ActionMode
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.lorretia.app.R

/**
 * 用于插入时间戳标记的 EditText。
 * - 标记通过 ReplacementSpan + ClickableSpan 显示为图标 + 时间
 * - 预览模式下不可编辑
 * - 必要的 TextWatcher 逻辑通过内部匿名类实现
 */
class MarkerEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** 点击标记时的回调，参数为标记的时间 */
    var onMarkerClick: ((String) -> Unit)? = null

    /** 标记图标，默认从资源加载 */
    var markerIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.record_mark)

    /** 避免 watcher 内部修改文本导致递归触发 */
    private var suppressWatcher = false
    /** 预览模式标记：预览时不可编辑 */
    private var isPreviewMode: Boolean = false

    /**
     * Runs after the property initializers above, so markerIcon and suppressWatcher already exist
     * when setPreviewMode(false) at the end calls setText.
     */
    init {
        // 启用可点击文本（允许我们在 spans 上收到点击事件）
        movementMethod = LinkMovementMethod.getInstance()

        // 添加一个 TextWatcher 作为必要的逻辑项（内部保持私有，避免外部耦合）
        addTextChangedListener(object : TextWatcher {
            private var before = 0
            // insStart and insCount hold the range of new characters reported by onTextChanged,
            // and afterTextChanged looks for markers only in that range.
            private var insStart = 0
            private var insCount = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Length of the whole text before the edit. afterTextChanged only looks for
                // markers when the text grew, within the range reported by onTextChanged.
                before = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                insStart = start
                insCount = count
            }

            override fun afterTextChanged(s: Editable) {
                if (suppressWatcher) return
                // 检查插入的文本中是否包含 marker 模式
                val len = s.length
                if (len > before) {
                    // Example: pasting "a[MARK:00:01:05]" at position 10 gives insStart 10 and
                    // insCount 16, and a match at slice index 1, so the spans cover 11 to 26.
                    val inserted = s.subSequence(insStart, insStart + insCount).toString()
                    // 匹配 marker：[MARK:HH:MM:SS]
                    Regex("""\[MARK:\d{2}:\d{2}:\d{2}\]""").findAll(inserted).forEach { mr ->
                        val start = insStart + mr.range.first
                        val end = start + mr.value.length
                        // 提取时间
                        val extracted = mr.value.removePrefix("[MARK:").removeSuffix("]")
                        // 避免在已有 MarkerSpan 的位置重复插入 span
                        val existing = s.getSpans(start, end, MarkerSpan::class.java)
                        // A range that already has a MarkerSpan does not get a second pair of
                        // spans.
                        if (existing.isEmpty()) {
                            applyMarkerSpan(s as Spannable, start, end, extracted)
                        }
                    }
                }
                // 在任何文本变化后，确保所有 marker 行独立
                suppressWatcher = true
                // Isolation runs after every change, not only after growth, and inserts newlines
                // into s. Those inserts call this watcher again, and the raised flag makes those
                // nested calls return at once.
                ensureMarkersIsolated(s)
                suppressWatcher = false
            }
        })

        // 默认进入编辑模式
        setPreviewMode(false)
    }

    /**
     * 统一构造并应用 MarkerSpan 和 ClickableSpan 的工具函数
     */
    private fun applyMarkerSpan(spannable: Spannable, start: Int, end: Int, time: String, iconSizeDp: Int = 20) {
        // Both spans cover exactly the token text and are EXCLUSIVE_EXCLUSIVE, so characters typed
        // at either edge stay outside the marker. LinkMovementMethod sends taps to the
        // ClickableSpan, which passes the time string captured here to onMarkerClick.
        spannable.setSpan(MarkerSpan(this.markerIcon, time, iconSizeDp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) { onMarkerClick?.invoke(time) }
            override fun updateDrawState(ds: TextPaint) { ds.isUnderlineText = false }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Adds a newline before any marker that is not at the text start and not after a newline. It
     * also adds one after any marker not followed by a newline, including a marker at the very
     * end. Example: "ab[MARK:00:00:05]cd" becomes "ab\n[MARK:00:00:05]\ncd".
     */
    private fun ensureMarkersIsolated(editable: Editable) {
        // 确保每个marker都是独立的段落
        val spans = editable.getSpans(0, editable.length, MarkerSpan::class.java)
        if (spans.size > 1) {
            // 按在文本中的起始位置排序
            spans.sortBy { editable.getSpanStart(it) }
        }
        for (span in spans) {
            // Positions are read again on each turn, because newlines inserted for earlier markers
            // shift the later ones.
            val start = editable.getSpanStart(span)
            var end = editable.getSpanEnd(span)

            if (start > 0 && editable[start - 1] != '\n') {
                editable.insert(start, "\n")
                // end was read before the insert, and the newline at start pushes the marker one
                // place right.
                end++ // 更新end位置
            }
            // At end == length there is no next character, so a marker that ends the text always
            // gets a trailing newline.
            if (end >= editable.length || editable[end] != '\n') {
                editable.insert(end, "\n")
            }
        }
    }

    @Suppress("unused")
    fun addMarker(time: String) {
        // Only insert the marker text itself (without surrounding newlines)
        val markerText = "[MARK:${time}]"
        val ss = SpannableString(markerText)
        // The spans are attached before insertion, so the token needs nothing from the watcher.
        applyMarkerSpan(ss, 0, markerText.length, time)

        // 计算插入位置：使用 selectionStart 或退回到文本末尾
        var insertPos = selectionStart.takeIf { it >= 0 } ?: (text?.length ?: 0)
        // The flag stays raised for the whole insertion, so the watcher neither rescans nor
        // isolates the token. The newlines on both sides are added by hand below.
        suppressWatcher = true

        // 如果插入位置既不在文本开端也不紧跟在换行符之后，则在标记前插入换行符
        if (insertPos > 0) {
            val prevChar = text?.get(insertPos - 1)
            if (prevChar != '\n') {
                text?.insert(insertPos, "\n")
                insertPos += 1 // 调整位置以考虑插入的换行符
            }
        }

        // 插入标记文本
        text?.insert(insertPos, ss)

        // 现在确保后面也有换行符 - 找到刚插入的span并在其后添加换行符
        // 由于span是EXCLUSIVE_EXCLUSIVE，我们需要找到span的结束位置
        val spans = text!!.getSpans(insertPos, insertPos + markerText.length, MarkerSpan::class.java)
        // Example: text "hi" with the cursor at 2 and time 00:00:07 becomes
        // "hi\n[MARK:00:00:07]\n", with spanEnd 18 and the cursor at 19.
        if (spans.isNotEmpty()) {
            val span = spans.first()
            val spanEnd = text!!.getSpanEnd(span)
            if (spanEnd < text!!.length) {
                // 如果span后不是换行符，则插入换行符
                if (text!![spanEnd] != '\n') {
                    text!!.insert(spanEnd, "\n")
                }
            } else {
                // 如果已经在文本末尾，添加换行符以确保隔离
                text!!.insert(spanEnd, "\n")
            }
            // 移动光标到插入点之后的新行
            this.setSelection(spanEnd + 1)
        }

        suppressWatcher = false
    }

    /**
     * 拦截退格键：光标紧跟在 marker 之后时，删除整个 marker 行
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && !isPreviewMode) {
            val sel = selectionStart
            val editable = text
            // 查找光标是否紧跟在某个 MarkerSpan 之后
            val spans = editable?.getSpans(0, editable.length, MarkerSpan::class.java) ?: emptyArray()
            // A match means the cursor sits right after a marker, or right after the newline that
            // follows one. The token and that newline are then deleted in one step and the key is
            // consumed, so the default one-character delete does not run. The newline before the
            // marker stays.
            for (span in spans) {
                val spanStart = editable!!.getSpanStart(span)
                var spanEnd = editable.getSpanEnd(span)

                // 检查光标是否在 marker 的结尾处，或在其后的换行符之后
                if (sel == spanEnd || (sel == spanEnd + 1 && spanEnd < editable.length && editable[spanEnd] == '\n')) {
                    // 删除整个 marker 行
                    suppressWatcher = true
                    // 删除 span 以及相应的换行符
                    if (spanEnd < editable.length) {
                        if (editable[spanEnd] == '\n') {
                            spanEnd += 1 // 包括换行符
                        }
                    }
                    // Example: "x\n[MARK:00:00:05]\ny" with the cursor at 18 deletes 2 to 18,
                    // leaving "x\ny" with the cursor at 2.
                    editable.delete(spanStart, spanEnd)
                    suppressWatcher = false
                    setSelection(spanStart)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // 预览模式下允许文本范围选择（用于选中/复制）。其他模式仍然限制选择为单侧光标。
        if (isPreviewMode) {
            super.onSelectionChanged(selStart, selEnd)
        } else {
            // In edit mode a range is collapsed to its end. setSelection calls back here with
            // equal bounds, and that call reaches super.
            if (selStart != selEnd) {
                // 非预览模式，不允许范围选择
                this.setSelection(selEnd)
            } else {
                super.onSelectionChanged(selStart, selEnd)
            }
        }
    }

    /**
     * 自定义 Marker Span，渲染图标 + 时间文本，并允许设置图标尺寸（dp）
     *
     * @param iconSizeDp 图标尺寸，单位 dp，默认 24dp
     */
    inner class MarkerSpan(private val icon: Drawable?, private val time: String, private val iconSizeDp: Int = 24) : ReplacementSpan() {
        /**
         * Converted once, using the screen density at construction. Spans made by applyMarkerSpan
         * pass 20dp, not this class's 24dp default.
         */
        private val iconSizePx = dpToPx(iconSizeDp)
        private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            // 绘制图标，在文字高度内垂直居中
            val fm = paint.fontMetricsInt
            val textHeight = fm.descent - fm.ascent
            val scaledTop = y + fm.ascent
            // scaledBottom holds the icon's top edge: the top of the text box plus half the
            // leftover height. Example: ascent -30, descent 8, y 100 and a 40px icon give
            // textHeight 38, scaledTop 70 and an icon top of 69.
            val scaledBottom = scaledTop + (textHeight - iconSizePx) / 2

            icon?.let {
                it.setBounds(x.toInt(), scaledBottom, x.toInt() + iconSizePx, scaledBottom + iconSizePx)
            }
            icon?.draw(canvas)

            // 与图标保持一致间距
            val gap = dpToPx(4)
            // The paint passed in is also used for the rest of the line, so its color, underline
            // and fake bold are saved here and restored after drawText.
            val oldColor = paint.color
            val oldUnderline = paint.isUnderlineText
            val oldFakeBold = paint.isFakeBoldText
            // 预览模式下，标记显示为蓝色带下划线（表示可点击）；编辑模式下为加粗文字且不加下划线
            if (this@MarkerEditText.isPreviewMode) {
                paint.color = Color.BLUE
                paint.isUnderlineText = true
                paint.isFakeBoldText = false
            } else {
                paint.color = oldColor
                paint.isUnderlineText = false
                paint.isFakeBoldText = true
            }
            // The time is drawn on baseline y after the icon and gap, matching the width that
            // getSize reports.
            canvas.drawText(time, x + iconSizePx + gap, y.toFloat(), paint)
            paint.color = oldColor
            paint.isUnderlineText = oldUnderline
            paint.isFakeBoldText = oldFakeBold
        }

        override fun getSize(
            paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
        ): Int {
            // Copying the paint's own metrics into fm makes a marker line as tall as plain text
            // drawn with this paint.
            if (fm != null) {
                val pfm = paint.fontMetricsInt
                fm.ascent = pfm.ascent
                fm.descent = pfm.descent
                fm.top = pfm.top
                fm.bottom = pfm.bottom
            }
            val textWidth = paint.measureText(time)
            val gap = dpToPx(4)
            // Example: at density 2, a 20dp icon and a time 100px wide give 40 + 8 + 100 = 148px.
            return (iconSizePx + gap + textWidth.toInt())
        }
    }

    /**
     * 切换预览模式：预览模式下不允许编辑，允许点击和选择
     */
    fun setPreviewMode(preview: Boolean) {
        // Set first, because the overrides and MarkerSpan.draw read it, including during the
        // setText call below.
        isPreviewMode = preview
        if (preview) {
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = false
            keyListener = null // 禁止输入

            // 在预览模式下允许选择文本（方便复制/长按选择），但保持 cursor 不可见和禁止输入
            setTextIsSelectable(true)
            showSoftInputOnFocus = false

            // 使用 LinkMovementMethod 允许点击和范围选择
            movementMethod = LinkMovementMethod.getInstance()
            // 启用上下文菜单（系统自带操作）
            isLongClickable = true
        } else {
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = true
            // TextKeyListener restores typing after preview mode set keyListener to null.
            keyListener = TextKeyListener.getInstance()

            // 取消选择以恢复可编辑光标语义
            setTextIsSelectable(false)
            showSoftInputOnFocus = true

            movementMethod = LinkMovementMethod.getInstance()
            isLongClickable = false
        }
        // 强制刷新 spans 的绘制（使用 setText 会触发 spans 重新布局/重绘）
        val t = this.text
        // Re-setting the same text goes through the setText override, which rescans markers,
        // isolates them again and moves the cursor to the end.
        setText(t)
    }

    /**
     * All text set through setText passes through here, so loaded notes get their spans and
     * newlines before the first layout. The stored text can therefore hold more newlines than the
     * value passed in.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Convert markers -> label + ReplacementSpan BEFORE exposing text to layout,
        // to ensure visual order (icon -> time -> rest of text) is correct from first layout pass.
        if (text != null) {
            val ss = SpannableStringBuilder(text)
            val regex = Regex("""\[MARK:\d{2}:\d{2}:\d{2}\]""")
            regex.findAll(text).forEach { m ->
                val time = m.value.removePrefix("[MARK:").removeSuffix("]")
                // range.last is inclusive, hence the +1 to get an exclusive span end.
                applyMarkerSpan(ss, m.range.first, m.range.last + 1, time)
            }
            // 确保所有markers都独立成行（包括初始加载的markers）
            ensureMarkersIsolated(ss)
            super.setText(ss, type)
            // 光标放到末尾
            this.setSelection(ss.length)
        } else {
            super.setText(text, type)
        }
    }

    // 仅在预览模式下允许 ActionMode（编辑模式下避免系统弹出复制/粘贴等工具栏）
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        return if (isPreviewMode) super.startActionMode(callback) else null
    }

    /**
     * This overload follows the same rule as the one above, because the framework may call either.
     */
    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return if (isPreviewMode) super.startActionMode(callback, type) else null
    }

}
