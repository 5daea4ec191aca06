/*
 * Builds codeLength numeric EditText boxes in a horizontal row and routes each text change through
 * onBoxChanged. That method moves the focus, spreads multi-digit input over the boxes and reports
 * the joined code once all boxes are full. The filling flag is set around each setText the class
 * makes itself, so the watchers skip those changes instead of calling onBoxChanged again. A key
 * listener handles delete on an empty box by clearing the box before it and moving the focus
 * there.
 */
package com.lorretia.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.lorretia.app.R

/**
 * One box per digit of an SMS code (vcv_codeLength, 6 by default). A digit moves the focus to the next
 * box, delete on an empty box goes back one, pasted digits spread over the boxes. Once every box holds a
 * digit the listener set by setOnCodeComplete gets the whole code.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val editTexts = ArrayList<EditText>()
    private var onCodeComplete: ((String) -> Unit)? = null
    private var filling = false

    /**
     * With a codeLength of 0 the list is empty and reading this property throws.
     */
    val firstEditText: EditText
        get() = editTexts[0]

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0)
        val codeLength = typedArray.getInt(R.styleable.VerificationCodeView_vcv_codeLength, 6)
        val boxWidth = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxWidth, (44 * density).toInt())
        val boxHeight = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxHeight, (52 * density).toInt())
        val boxSpacing = typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxSpacing, (10 * density).toInt())
        val boxColor = typedArray.getColor(R.styleable.VerificationCodeView_vcv_boxColor, Color.parseColor("#FFF5F6F8"))
        val textColor = typedArray.getColor(R.styleable.VerificationCodeView_vcv_textColor, Color.parseColor("#FF1A1A1A"))
        // The default is 24 sp turned into pixels with scaledDensity, to match the COMPLEX_UNIT_PX
        // used for each box.
        val textSize = typedArray.getDimension(R.styleable.VerificationCodeView_vcv_textSize, 24 * resources.displayMetrics.scaledDensity)
        typedArray.recycle()

        for (index in 0 until codeLength) {
            val editText = AppCompatEditText(context).apply {
                gravity = Gravity.CENTER
                inputType = InputType.TYPE_CLASS_NUMBER
                isCursorVisible = false
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                setPadding(0, 0, 0, 0)
                background = GradientDrawable().apply {
                    setColor(boxColor)
                    cornerRadius = 8 * density
                }
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable) {
                    // index is captured per box, so each watcher reports its own position.
                    if (!filling) onBoxChanged(index, s.toString())
                }
            })
            // Only the ACTION_DOWN of delete counts, so one press clears one box, not two. On the
            // first box the key falls through to normal editing.
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                    && editText.text.isNullOrEmpty() && index > 0
                ) {
                    // Clearing the earlier box runs its watcher with empty text, which neither
                    // moves the focus nor completes the code.
                    editTexts[index - 1].setText("")
                    editTexts[index - 1].requestFocus()
                    true
                } else {
                    false
                }
            }
            val params = LayoutParams(boxWidth, boxHeight)
            if (index > 0) params.marginStart = boxSpacing
            addView(editText, params)
            editTexts.add(editText)
        }
    }

    fun setOnCodeComplete(listener: (String) -> Unit) {
        onCodeComplete = listener
    }

    /** Empties every box and puts the focus back on the first one. */
    fun clear() {
        // With filling set, the watchers stay quiet, so clearing does not move the focus from box
        // to box or report a code.
        filling = true
        editTexts.forEach { it.setText("") }
        filling = false
        firstEditText.requestFocus()
    }

    private fun onBoxChanged(index: Int, text: String) {
        val digits = text.filter { it.isDigit() }
        // Pasting "123456" into box 2 of 6 puts 1, 2, 3 and 4 into boxes 2 to 5, leaves boxes 0
        // and 1 as they were, drops the extra digits and focuses box min(8, 6) - 1 = 5. Pasting
        // "12" into box 0 fills boxes 0 and 1 and empties boxes 2 to 5.
        if (digits.length > 1) {
            // A paste or an SMS autofill: one digit per box from here on.
            filling = true
            for (i in index until editTexts.size) {
                editTexts[i].setText(digits.getOrNull(i - index)?.toString() ?: "")
            }
            filling = false
            editTexts[minOf(index + digits.length, editTexts.size) - 1].requestFocus()
        } else if (digits.length != text.length) {
            filling = true
            editTexts[index].setText(digits)
            filling = false
            return
        } else if (digits.length == 1 && index < editTexts.size - 1) {
            // A single digit moves the focus on; the last box keeps it.
            editTexts[index + 1].requestFocus()
        }
        // Each box ends up with at most one digit, so a joined length equal to the box count means
        // that every box is filled.
        val code = editTexts.joinToString("") { it.text?.toString() ?: "" }
        if (code.length == editTexts.size) {
            onCodeComplete?.invoke(code)
        }
    }
}
