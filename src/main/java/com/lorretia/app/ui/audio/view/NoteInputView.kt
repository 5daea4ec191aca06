/*
 * Wraps a MarkerEditText and a placeholder view inflated from note_input_view, and shows the
 * placeholder only while the field is empty. The layout is inflated in init, but the child lookups
 * and the listener are set up in onFinishInflate. Until that callback has run, editText is
 * uninitialized.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorretia.app.R
import com.lorretia.app.view.IconTextCompoundView

// 包含 MarkerEditText 与内容为空时显示的占位视图的输入控件
class NoteInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callers can read the field but cannot replace it.
     */
    lateinit var editText: MarkerEditText
        private set
    private lateinit var placeholderView: IconTextCompoundView

    init {
        LayoutInflater.from(context).inflate(R.layout.note_input_view, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        editText = findViewById(R.id.editText)
        placeholderView = findViewById(R.id.edit_placeholder)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isEmpty = s.isNullOrEmpty()
                // Visibility is updated on every text change, including text set in code through
                // setText.
                placeholderView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
