/*
 * Shows body text collapsed to two lines, with an expand control and a flow of tag chips below it.
 * setText checks whether the text overflows two lines, waiting for layout when the view has no
 * size yet, and shows the expand button and bottom holder only on overflow. Tapping expand raises
 * the line limit and hides both. setTags rebuilds the flow layout's children from the list, and
 * both setters post a requestLayout afterwards.
 */
package com.lorretia.app.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener

class ExpandableTextWithTagsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val contentText: TextView
    private val bottomHolder: View
    private val tagsFlowLayout: AudioTagsFlowLayout
    private val expandButton: View
    private val contentContainer: LinearLayout

    /**
     * Never reset once set, so later setText calls on this view show the full text without an
     * overflow check.
     */
    private var isExpanded = false
    private var tags: List<String> = emptyList()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_expandable_text_with_tags, this, true)

        contentText = findViewById(R.id.tv_content)
        bottomHolder = findViewById(R.id.bottom_holder)
        tagsFlowLayout = findViewById(R.id.tags_container)
        expandButton = findViewById(R.id.expand_view)
        contentContainer = findViewById(R.id.content_container)

        expandButton.setOnSingleClickListener {
            isExpanded = true
            // A tap expands to 10 lines, whereas setText on an expanded view lifts the limit
            // entirely.
            contentText.maxLines = 10
            expandButton.GONE()
            bottomHolder.GONE()
        }
    }

    /**
     * Runs doCheck at once if the view has a size; otherwise it runs once after the next global
     * layout, removing the listener first so it fires a single time. The callback may therefore
     * arrive after the caller returns.
     */
    private fun checkTextViewOverflow(
        textView: TextView,
        maxLines: Int,
        callback: (Boolean) -> Unit
    ) {
        // 确保视图已经测量完毕
        if (textView.width == 0 || textView.height == 0) {
            textView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    doCheck(textView, maxLines, callback)
                }
            })
        } else {
            doCheck(textView, maxLines, callback)
        }
    }

    private fun doCheck(
        textView: TextView,
        maxLines: Int,
        callback: (Boolean) -> Unit
    ) {
        // With no text layout yet, the text is treated as not overflowing.
        val layout = textView.layout ?: run {
            callback(false)
            return
        }
        val overflow =
            layout.lineCount > maxLines ||
                    (0 until minOf(maxLines, layout.lineCount))
                        .any { layout.getEllipsisCount(it) > 0 } ||
                    (maxLines == 1 && layout.getEllipsisCount(0) > 0)

        callback(overflow)
    }

    private fun requestLayoutUpdate() {
        // Posting defers the relayout until after the current message, so it follows the view
        // changes made synchronously before it.
        post { requestLayout() }
    }

    private fun updateTagsView() {
        // Old chips are cleared first, so repeated setTags calls replace the chips rather than
        // append to them.
        tagsFlowLayout.removeAllViews()
        tags.forEach { tag ->
            val tagView = TextView(context).apply {
                text = tag
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) // 设置字体大小为14sp
                setBackgroundResource(R.drawable.abc_bg_audio_tag)
                setTextColor(Color.parseColor("#999999")) // 设置文字颜色为#999999
                setPadding(
                    7.dp,
                    5.dp,
                    7.dp,
                    5.dp
                )
            }
            tagsFlowLayout.addView(tagView)
        }
    }

    fun setTags(tags: List<String>) {
        this.tags = tags
        // An empty list does not hide the container; the container just ends up with no children.
        if (tags.isNotEmpty()) {
            tagsFlowLayout.VISIBLE()
        }
        updateTagsView()
        requestLayoutUpdate()
    }

    fun setText(text: String) {
        if (text.isNotEmpty()) {
            contentText.VISIBLE()
        }
        contentText.text = text
        // The expanded branch skips measuring; the collapsed branch waits for the overflow result
        // to decide whether the expand controls appear.
        if (isExpanded) {
            expandButton.GONE()
            bottomHolder.GONE()
            contentText.maxLines = Int.MAX_VALUE
        } else {
            // 检查是否超过两行
            checkTextViewOverflow(contentText, 2) { isOverflow ->
                expandButton.isVisible = isOverflow
                bottomHolder.isVisible = isOverflow
            }
        }
        requestLayoutUpdate()
    }
}
