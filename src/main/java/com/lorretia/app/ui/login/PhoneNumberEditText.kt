/*
 * An EditText that keeps a phone number shown as groups of 3, 4 and 4 digits separated by spaces.
 * A TextWatcher reformats the text after each change. It uses isFormatting to ignore the edits
 * caused by its own setText, and lastFormattedText with deletingBackward to detect a backspace
 * over a separator. Paste is intercepted so that only digits are inserted, and getCleanPhoneNumber
 * returns the text without spaces.
 */
package com.lorretia.app.ui.login

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.lorretia.app.R

/**
 * 自动格式化手机号 (XXX XXXX XXXX)
 */
class PhoneNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * True while the watcher is rewriting the text, so the nested callbacks caused by setText are
     * skipped.
     */
    private var isFormatting = false
    private var lastFormattedText = ""
    /**
     * Set before each user edit. It is true when characters are removed and fewer are inserted in
     * their place.
     */
    private var deletingBackward = false

    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (!isFormatting) {
                deletingBackward = count > 0 && after < count
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (isFormatting) return
            isFormatting = true

            val currentText = s?.toString() ?: ""
            var editedText = currentText
            var editedCursor = selectionStart
            // A backspace that removed only a separator space also removes the digit before it.
            if (deletingBackward && editedCursor > 0 &&
                lastFormattedText.getOrNull(editedCursor) == ' ' &&
                currentText == lastFormattedText.removeRange(editedCursor, editedCursor + 1)
            ) {
                // For example, a backspace right after the space in "138 1234" leaves "1381234"
                // with the cursor at 3. This step removes the 8, giving "131234" with the cursor
                // at 2, which formats to "131 234".
                editedText = editedText.removeRange(editedCursor - 1, editedCursor)
                editedCursor--
            }
            val cleanText = editedText.replace("[^\\d]".toRegex(), "")
            // formatPhoneNumber keeps only the first 11 digits, so any extra digits are dropped.
            val formattedText = formatPhoneNumber(cleanText)
            if (currentText != formattedText) {
                val selectionStart = editedCursor
                // setText re-enters this watcher, which returns at once because isFormatting is
                // set.
                setText(formattedText)
                val newCursorPosition = calculateNewCursorPosition(
                    selectionStart, editedText, formattedText
                )
                setSelection(newCursorPosition)
            }
            // Stored for the separator check on the next edit.
            lastFormattedText = formattedText
            isFormatting = false
        }
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // 11 digits plus two separator spaces.
        val maxLength = 13
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        addTextChangedListener(phoneTextWatcher)
    }

    /**
     * 计算新光标位置
     */
    private fun calculateNewCursorPosition(
        oldCursor: Int, oldText: String, newText: String
    ): Int {
        if (oldText == newText) return oldCursor
        // 旧文本中光标前的数字个数
        val oldDigitsBeforeCursor = oldText.substring(
            0, minOf(oldCursor, oldText.length)
        ).count { it.isDigit() }
        if (deletingBackward && oldCursor > 0 && oldText[oldCursor - 1] == ' ') {
            return oldCursor - 1
        }
        // Puts the cursor just before the first digit beyond the number of digits that came before
        // it. Typing a fourth digit into "138" gives "1381" with the cursor at 4. No later digit
        // exists, so the cursor goes to the end of "138 1".
        var digitCount = 0
        for (i in newText.indices) {
            if (newText[i].isDigit()) {
                digitCount++
                if (digitCount > oldDigitsBeforeCursor) {
                    return i
                }
            }
        }
        return newText.length
    }

    /**
     * 格式化手机号
     * @param cleanPhone 清理后的纯数字手机号
     * @return 格式化后的手机号
     */
    private fun formatPhoneNumber(cleanPhone: String): String {
        val limitedPhone = cleanPhone.take(11)
        // For example, "13812" becomes "138 12" and "13812345678" becomes "138 1234 5678".
        return when (limitedPhone.length) {
            0 -> ""
            in 1..3 -> limitedPhone
            in 4..7 -> {
                "${limitedPhone.substring(0, 3)} ${limitedPhone.substring(3)}"
            }

            else -> {
                "${limitedPhone.substring(0, 3)} ${limitedPhone.substring(3, 7)} ${
                    limitedPhone.substring(
                        7
                    )
                }"
            }
        }
    }

    /**
     * 获取去除格式后的纯数字手机号
     */
    fun getCleanPhoneNumber(): String {
        return text?.toString()?.replace("[^\\d]".toRegex(), "") ?: ""
    }

    /**
     * 处理剪贴板粘贴的文本，只保留数字
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        // A paste replaces the whole text with the clip's digits instead of inserting them at the
        // cursor, and the watcher then formats the result. If the first item has no text, the
        // default paste runs.
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            if (clip != null) {
                val item = clip.getItemAt(0)
                item?.text?.toString()?.let { pasteText ->
                    val cleaned = pasteText.replace("[^\\d]".toRegex(), "")
                    setText(cleaned)
                    return true
                }
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
