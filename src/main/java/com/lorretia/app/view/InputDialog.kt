/*
 * Builds a modal text-input dialog with a title, an input field, an optional "current/max" length
 * counter and cancel/confirm buttons, configured through chained setters that each return the
 * dialog. The init block inflates the layout, binds the views, wires the buttons, sizes the window
 * and attaches a text watcher. From then on, every edit refreshes the counter and the confirm
 * button's enabled state. Confirm reports the entered text to the caller's listener, cancel either
 * calls the caller's listener or dismisses the dialog, and show() focuses the field and opens the
 * keyboard after a short delay.
 */
package com.lorretia.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.maxLength
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 输入弹窗
 */
class InputDialog(
    context: Context
) : Dialog(context) {

    /**
     * When set, this replaces the default dismiss on cancel, so the listener must close the dialog
     * itself.
     */
    private var cancelClickListener: ((InputDialog) -> Unit)? = null
    /**
     * Receives the dialog and the non-empty input. Nothing here dismisses the dialog after it
     * runs, so the listener has to.
     */
    private var confirmClickListener: ((InputDialog, String) -> Unit)? = null

    private var cancelText: String = "取消"
    private var confirmText: String = "确定"

    private var titleTextView: TextView
    private var inputEditText: EditText
    private var cancelButton: TextView
    private var confirmButton: TextView
    private var tvLength: TextView

    init {
        // 加载布局
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null)
        // With back-press and outside-touch cancelling both turned off, only the two buttons or a
        // caller's dismiss() can close the dialog.
        this.setContentView(dialogView)
        // 点击区域外不消失
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 绑定 UI
        titleTextView = findViewById(R.id.dialog_title)
        inputEditText = findViewById(R.id.dialog_input)
        cancelButton = findViewById(R.id.dialog_cancel_button)
        confirmButton = findViewById(R.id.dialog_confirm_button)
        tvLength = findViewById(R.id.tv_length)

        // 设置默认按钮文字
        cancelButton.text = cancelText
        cancelButton.setOnSingleClickListener {
            // invoke returns Unit rather than null, so dismiss() runs only when no cancel listener
            // is set.
            cancelClickListener?.invoke(this) ?: dismiss()
        }
        confirmButton.text = confirmText
        confirmButton.setOnSingleClickListener {
            val text = inputEditText.text.toString()
            // This guard also covers the time before the text watcher first disables the button,
            // since the button starts out enabled.
            if (text.isNotEmpty()) {
                confirmClickListener?.invoke(this, text)
            }
        }
        // 设置弹窗大小和位置
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.CENTER
            // Multiplying before dividing keeps integer precision, e.g. 1080 * 4 / 5 = 864 px
            // wide.
            lp.width = (SCREEN_WIDTH * 4 / 5)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.5f
            attributes = lp
            // A ColorDrawable with the default colour is transparent, so only the inflated
            // layout's own background is visible.
            setBackgroundDrawable(ColorDrawable())
            // 背景变暗
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setupInputTextWatcher()
    }

    /** 初始化输入框监听 */
    private fun setupInputTextWatcher() {
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The counter reads the EditText's length directly, so the callback's parameters are
            // not needed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTvLength()
            }
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonState()
            }
        })
    }

    /** 更新确定按钮状态 */
    private fun updateConfirmButtonState() {
        // Empty text dims the button to half alpha and disables it, and any text restores it.
        if (inputEditText.text.toString().isEmpty()) {
            confirmButton.alpha = 0.5f
            confirmButton.isEnabled = false
        } else {
            confirmButton.alpha = 1f
            confirmButton.isEnabled = true
        }
    }
    private fun updateTvLength() {
        // A value of 0 or less is treated as no limit and clears the counter. With a limit of 20
        // and 3 characters typed, the counter shows "3/20".
        val maxLen = inputEditText.maxLength
        if (maxLen > 0) {
            val currentLength = inputEditText.text.toString().length
            val text = "$currentLength/$maxLen"
            tvLength.text = text
        } else {
            tvLength.text = ""
        }
    }

    /** 设置取消按钮 */
    fun setCancelButton(text: String, cancelClickListener: ((InputDialog) -> Unit)? = null): InputDialog {
        cancelButton.text = text
        this.cancelClickListener = cancelClickListener
        return this
    }

    /** 设置取消按钮颜色 */
    fun setCancelButtonColor(color: Int): InputDialog {
        cancelButton.setTextColor(color)
        return this
    }

    /** 设置确认按钮 */
    fun setConfirmButton(text: String, listener: (InputDialog, String) -> Unit): InputDialog {
        confirmButton.text = text
        confirmClickListener = listener
        // The state is refreshed here so the button matches whatever text is already in the field,
        // without waiting for an edit.
        updateConfirmButtonState()
        return this
    }

    /** 设置确认按钮颜色 */
    fun setConfirmButtonColor(color: Int): InputDialog {
        confirmButton.setTextColor(color)
        return this
    }

    /** 设置标题 */
    fun setTitle(title: String): InputDialog {
        titleTextView.text = title
        return this
    }

    /** 设置输入框内容 */
    fun setInputText(input: String): InputDialog {
        try {
            // An active length filter also applies to setText, so the stored text can be shorter
            // than input, e.g. with a limit of 5, "abcdefg" becomes "abcde".
            inputEditText.setText(input)
            val currentLength = inputEditText.text?.length ?: 0  // 当前文本长度
            // The cursor target is clamped to the stored length, so in the example above it lands
            // at 5, not 7.
            var targetStart = input.length  // 想要的位置：文本末尾
            if (targetStart > currentLength) {
                targetStart = currentLength
            }

            if (currentLength != 0) {
                if (targetStart != input.length) {
                    inputEditText.setSelection(targetStart)
                } else {
                    // 默认设置范围按理说不会超出currentLength
                    inputEditText.setSelection(targetStart)
                }
            }
        } catch (e: Exception) {
            // A failure is only logged, and the dialog is still returned so a call chain keeps
            // going.
            e.printStackTrace()
        }
        return this
    }

    /** 设置输入框提示文字 */
    fun setHintText(hint: String): InputDialog {
        inputEditText.hint = hint
        return this
    }

    fun setLines(lines: Int): InputDialog {
        inputEditText.setLines(lines)
        // Exactly one line makes the field single-line, and any other count allows wrapping.
        if (lines == 1) {
            inputEditText.isSingleLine = true
        } else {
            inputEditText.isSingleLine = false
        }
        return this
    }
    /** 设置输入框最大输入量 */
    fun setMaxLength(max: Int): InputDialog {
        // This replaces every existing input filter with a single length filter, then shows the
        // counter and fills it in at once.
        inputEditText.filters = arrayOf(InputFilter.LengthFilter(max))
        tvLength.VISIBLE()
        updateTvLength()
        return this
    }

    override fun show() {
        super.show()
        // 加延迟请求焦点强制弹出键盘
        CoroutineScope(Dispatchers.Main).launch {
            // After super.show(), the coroutine waits 200 ms on the main thread before requesting
            // focus and opening the soft keyboard.
            delay(200)
            inputEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, inputEditText)
        }

    }
}
