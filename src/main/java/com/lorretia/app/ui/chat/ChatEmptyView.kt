/*
 * Empty-state view for the chat screen. It inflates its layout into itself, shows an animated
 * character image and lists tappable suggestion rows that report their text through
 * onSuggestionClick. The constructor fills in two default suggestions from string resources.
 * setSuggestions can replace them at any time, and setKeyboardInsetActive changes only the bottom
 * padding of the content.
 */
package com.lorretia.app.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * 空态：角色图 + 可点击建议气泡。
 */
class ChatEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val suggestionsContainer: LinearLayout
    private val content: LinearLayout
    private val character: ImageView

    /**
     * Read when a row is tapped, so a listener set after the rows are built still gets the clicks.
     */
    var onSuggestionClick: ((String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_empty, this, true)
        orientation = VERTICAL
        suggestionsContainer = findViewById(R.id.chatEmptySuggestions)
        content = findViewById(R.id.chatEmptyContent)
        character = findViewById(R.id.chatEmptyCharacter)
        // Glide loads the raw GIF with its request tied to this view's lifecycle.
        Glide.with(this).asGif().load(R.raw.ip_default).into(character)
        setSuggestions(
            listOf(
                context.getString(R.string.chat_default_q_1),
                context.getString(R.string.chat_default_q_2)
            )
        )
    }

    /** 键盘占位生效时减小内容底部留白。 */
    fun setKeyboardInsetActive(active: Boolean) {
        val dp = if (active) 24 else 80
        // Rounds dp to pixels: at density 2.75, 24 dp gives 66.5, which becomes 66 px.
        val px = (dp * resources.displayMetrics.density + 0.5f).toInt()
        content.setPadding(
            content.paddingLeft,
            content.paddingTop,
            content.paddingRight,
            px
        )
    }

    /**
     * 渲染可点击建议，每条一个 TextView。
     */
    fun setSuggestions(items: List<String>) {
        // Clearing first stops repeated calls from stacking duplicate rows.
        suggestionsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val marginPx = (8 * resources.displayMetrics.density + 0.5f).toInt()
        val heightPx = (40 * resources.displayMetrics.density + 0.5f).toInt()
        items.forEachIndexed { index, question ->
            val tv = TextView(context).apply {
                text = question
                setTextSize(14f)
                setTextColor(0xFF10001D.toInt())
                setBackgroundResource(R.drawable.bg_chat_empty_suggestion)
                gravity = android.view.Gravity.CENTER
                setOnSingleClickListener { onSuggestionClick?.invoke(question) }
            }
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, heightPx)
            // Only rows after the first get the 8 dp top margin, so the gaps sit between rows.
            if (index > 0) lp.topMargin = marginPx
            suggestionsContainer.addView(tv, lp)
        }
    }
}
