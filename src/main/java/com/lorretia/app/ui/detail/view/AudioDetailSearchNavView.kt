/*
 * Drives a step-through control for search results. setSearchResult stores the result count and
 * jumps to the first result. The previous and next buttons then move a zero-based index within 0
 * to totalCount - 1 and show it one-based. Each move is reported through
 * onSearchIndexChangedListener, and checkButtonEnable runs after every change so the buttons match
 * the new position.
 */
package com.lorretia.app.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailSearchResultEntity

/**
 * description ：放在导航里的搜索条
 */
class AudioDetailSearchNavView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvCurrent: TextView
    private val tvTotal: TextView
    private val preButton: ImageView
    private val nextButton: ImageView
    /**
     * Zero-based position of the current result; the label shows currentIndex + 1, so index 0
     * displays as "1".
     */
    private var currentIndex = 0
    private var totalCount = 0
    /**
     * Receives the zero-based index after each button move, and on every setSearchResult call with
     * a non-empty list.
     */
    var onSearchIndexChangedListener: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.audio_detail_search_nav, this)
        tvCurrent = findViewById(R.id.tv_current)
        tvTotal = findViewById(R.id.tv_total)
        preButton = findViewById(R.id.previous_button)
        nextButton = findViewById(R.id.next_button)

        preButton.setOnSingleClickListener {
            // Ignores the click on the first result, so the index never goes below 0.
            if (currentIndex - 1 < 0) return@setOnSingleClickListener
            currentIndex -= 1
            tvCurrent.text = "${currentIndex + 1}"
            onSearchIndexChangedListener?.invoke(currentIndex)
            checkButtonEnable()
        }
        nextButton.setOnSingleClickListener {
            // the next index must stay within the result list
            if (currentIndex + 1 >= totalCount) return@setOnSingleClickListener
            currentIndex += 1
            tvCurrent.text = "${currentIndex + 1}"
            onSearchIndexChangedListener?.invoke(currentIndex)
            checkButtonEnable()
        }

    }

    /**
     * Recomputes both enabled states from the current index, e.g. 3 results at index 2 enables
     * previous and disables next, and a single result disables both.
     */
    private fun checkButtonEnable() {
        preButton.isEnabled = currentIndex != 0
        nextButton.isEnabled = currentIndex != totalCount - 1
    }

    @SuppressLint("SetTextI18n")
    fun setSearchResult(list: List<AudioDetailSearchResultEntity>) {
        // The count is stored before the branch, so the button guards and checkButtonEnable see
        // the new size.
        totalCount = list.size
        // An empty list resets currentIndex to 0 and does not call the listener.
        if (totalCount == 0) {
            currentIndex = 0
            tvCurrent.text = "0"
            tvTotal.text = "0"
        } else {
            currentIndex = 0
            tvCurrent.text = "1"
            tvTotal.text = "${totalCount}"
            onSearchIndexChangedListener?.invoke(currentIndex)
        }

        checkButtonEnable()
    }
}
