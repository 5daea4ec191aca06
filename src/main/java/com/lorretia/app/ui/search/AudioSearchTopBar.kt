/*
 * A fixed-height search bar. It inflates its own layout and exposes the edit text and cancel
 * button so the hosting activity can attach search and close behaviour. A text watcher keeps the
 * clear icon visible only while the field holds text. Tapping the icon empties the field,
 * refocuses it and reopens the keyboard.
 */
package com.lorretia.app.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.TOOLBAR_HEIGHT
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.KeyboardUtils

class AudioSearchTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These are assigned from the inflated layout in init and are public so the activity can add
     * listeners.
     */
    lateinit var editText: EditText
    lateinit var cancelButton: TextView
    private lateinit var clearButton: ImageView

    init {
        View.inflate(context, R.layout.search_audio_topbar, this)
        editText = findViewById(R.id.edit_search)
        cancelButton = findViewById(R.id.tv_cancel_search)
        clearButton = findViewById(R.id.clear_button)

        // The watcher reacts only to later changes, so the starting state of the icon is set here.
        clearButton.INVISIBLE()

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null or "" hides the icon, while any character, even a single space, shows it.
                if (s.isNullOrEmpty()) {
                    clearButton.INVISIBLE()
                } else {
                    clearButton.VISIBLE()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        clearButton.setOnSingleClickListener {
            // Clearing fires onTextChanged with empty text, which hides this same button again.
            editText.text.clear()
            editText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, editText)
        }

        // Enlarge the small clear icon's tappable area
        clearButton.expandTouchArea(left = 0, top = 10.dp, right = 12.dp, bottom = 10.dp)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width passes through unchanged, but height is forced EXACTLY to TOOLBAR_HEIGHT,
        // overriding whatever height the parent or layout_height asked for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TOOLBAR_HEIGHT, MeasureSpec.EXACTLY))
    }
}
