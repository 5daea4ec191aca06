/*
 * Shows a bottom-anchored text input dialog with a title, hint, clear and close buttons, an
 * optional character counter and a save button. A text watcher keeps the counter, the clear
 * button's visibility and the save button's enabled state in step with the field on every edit.
 * Chained setters configure the text, the limit and the line mode. setLines switches between a
 * fixed-height single-line panel and a multi-line panel that wraps its content. show() waits
 * briefly, then focuses the field and opens the keyboard.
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
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.maxLength
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

class DadaNameInputDialog(context: Context) : Dialog(context, R.style.BottomDialog) {
    /**
     * Receives the dialog and the current text. Saving does not dismiss, so the listener closes
     * the dialog when it is done.
     */
    private var confirmClickListener: ((dialog: DadaNameInputDialog, input: String) -> Unit)? = null
    /**
     * Holds the clamped value last passed to setLines.
     */
    private var inputLines: Int = 1
    private lateinit var titleTextView: TextView
    private lateinit var hintTextView: TextView
    private lateinit var inputEditText: EditText
    private lateinit var inputPanel: FrameLayout
    private lateinit var btnClose: ImageView
    private lateinit var btnClear: ImageView
    private lateinit var btnSave: TextView
    private lateinit var tvLength: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_dada_name_input, null)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // 初始化控件
        titleTextView = findViewById(R.id.dialog_title)
        // findViewById on the dialog searches the content view set above, so these lookups must
        // come after setContentView.
        hintTextView = findViewById(R.id.tv_hint)
        inputEditText = findViewById(R.id.dialog_input)
        inputPanel = findViewById(R.id.input_panel)
        btnClose = findViewById(R.id.btn_close)
        btnClear = findViewById(R.id.btn_clear)
        btnSave = findViewById(R.id.btn_save)
        tvLength = findViewById(R.id.tv_length)

        // 设置关闭按钮点击事件
        btnClose.setOnSingleClickListener {
            dismiss()
        }

        // 设置清空按钮点击事件
        btnClear.setOnSingleClickListener {
            // Clearing passes through the text watcher, which then hides the clear button and
            // disables save.
            inputEditText.setText("")
        }

        // Extra touch margins in dp for each side: the clear icon grows sideways and downward, and
        // the close icon grows only upward.
        btnClear.expandTouchArea(top = 0, right = 16.dp, bottom = 12.dp, left = 16.dp)
        btnClose.expandTouchArea(top = 22.dp, right = 0, bottom = 0, left = 0)

        // 设置保存按钮点击事件
        btnSave.setOnSingleClickListener {
            val inputText = inputEditText.text.toString()
            // Empty text is also rejected here, in addition to the button being disabled while the
            // field is empty.
            if (inputText.isNotEmpty()) {
                confirmClickListener?.invoke(this@DadaNameInputDialog, inputText)
            }
        }

        // 设置对话框属性
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable())
            // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
            window.decorView.setPadding(0, 0, 0, 0)

            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added below.
            layoutParams.dimAmount = 0.5f // 背景遮罩透明度

            window.attributes = layoutParams
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom panel stays
            // above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // 设置输入框监听器
        setupInputTextWatcher()

        // Sets the starting state: with empty text, save begins disabled at half opacity.
        updateSaveButtonState()
    }

    /**
     * 设置输入框文本监听器
     */
    private fun setupInputTextWatcher() {
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every change, so typed, pasted, cleared and programmatic text all update
                // the counter and the clear button the same way.
                updateTvLength()
                btnClear.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
                // 更新保存按钮状态
                updateSaveButtonState()
            }
        })
    }

    /**
     * 更新保存按钮状态
     */
    private fun updateSaveButtonState() {
        // The state depends only on whether the text is empty, not on whether a listener is set.
        val inputText = inputEditText.text.toString()
        if (inputText.isEmpty()) {
            btnSave.alpha = 0.5f
            btnSave.isEnabled = false
        } else {
            btnSave.alpha = 1.0f
            btnSave.isEnabled = true
        }
    }

    /**
     * 更新字数统计文本
     */
    private fun updateTvLength() {
        // The limit is read from the field each time, so it reflects setMaxLength. For example, 5
        // characters with a limit of 20 shows "5/20". Without a positive limit the counter is
        // blank.
        val maxLength = inputEditText.maxLength
        if (maxLength > 0) {
            val currentLength = inputEditText.text.toString().length
            tvLength.text = "$currentLength/$maxLength"
        } else {
            tvLength.text = ""
        }
    }

    /**
     * 设置确认按钮点击监听器
     */
    fun setConfirmButton(listener: (dialog: DadaNameInputDialog, input: String) -> Unit): DadaNameInputDialog {
        confirmClickListener = listener
        updateSaveButtonState()
        return this
    }

    /**
     * 设置提示文本
     */
    fun setHintText(hint: String): DadaNameInputDialog {
        hintTextView.text = hint
        return this
    }

    /**
     * 设置输入文本
     */
    fun setInputText(input: String): DadaNameInputDialog {
        // setText runs the field's input filters and fires the watcher. With a 20-character
        // LengthFilter, a 30-character input is cut to 20, and min(30, 20) puts the cursor at the
        // end of the kept text. setMaxLength must come first for the limit to apply here.
        try {
            inputEditText.setText(input)
            // 设置光标位置
            val length = inputEditText.text?.length ?: 0
            val selectionIndex = min(input.length, length)
            if (selectionIndex > 0) {
                inputEditText.setSelection(selectionIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * 设置输入框行数
     */
    fun setLines(lines: Int): DadaNameInputDialog {
        // 确保行数至少为1
        val lineCount = if (lines < 1) 1 else lines
        
        // 保存输入行数
        inputLines = lineCount
        
        // 获取设备密度
        val density = context.resources.displayMetrics.density
        
        // 重新配置输入框视图
        val inputPanelLayoutParams = inputPanel.layoutParams
        // This cast requires the clear button's parent to be a FrameLayout.
        val clearButtonLayoutParams = btnClear.layoutParams as FrameLayout.LayoutParams
        
        // Values below 1 were clamped above, so 0 or -3 take the single-line branch.
        when {
            lineCount <= 1 -> {
                // 单行输入
                inputEditText.setSingleLine(true)
                @Suppress("DEPRECATION", "RedundantSuppression")
                inputEditText.isSingleLine = true
                // Resets inputType to plain text, replacing any type set earlier.
                inputEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT
                inputEditText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                // The padding below is 16 dp left and 40 dp right; at density 3 that is 48 and 120
                // px. The wider right side keeps text from running under the clear button, and the
                // panel is fixed at 52 dp.
                inputEditText.setLines(1)
                // 恢复原始内边距（右侧留出清空按钮空间）
                inputEditText.setPadding((16 * density).toInt(), 0, (40 * density).toInt(), 0)
                // 固定高度
                inputPanelLayoutParams.height = (52 * density).toInt()
                
                // 清空按钮居中
                clearButtonLayoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                clearButtonLayoutParams.topMargin = 0
            }
            else -> {
                // 多行输入
                inputEditText.setSingleLine(false)
                @Suppress("DEPRECATION", "RedundantSuppression")
                inputEditText.isSingleLine = false
                // The multi-line flag lets the keyboard insert line breaks, and sentence
                // capitalization is turned on.
                inputEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE or android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                inputEditText.gravity = Gravity.TOP or Gravity.START
                // Equal minimum and maximum line counts fix the field at exactly lineCount rows,
                // so the wrapping panel's height follows lineCount and longer text scrolls inside
                // it.
                inputEditText.minLines = lineCount
                inputEditText.maxLines = lineCount
                // 统一内边距（左右相同、上下相同）
                inputEditText.setPadding(
                    (16 * density).toInt(),
                    (12 * density).toInt(),
                    (16 * density).toInt(),
                    (12 * density).toInt()
                )
                // 自适应高度
                inputPanelLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                
                // 清空按钮右上角对齐
                clearButtonLayoutParams.gravity = Gravity.END or Gravity.TOP
                // This margin matches the field's 12 dp top padding, so the icon lines up with the
                // first text row.
                clearButtonLayoutParams.topMargin = (12 * density).toInt()
            }
        }
        
        // Assigning the params back requests a new layout, so the height and gravity changes take
        // effect.
        inputPanel.layoutParams = inputPanelLayoutParams
        btnClear.layoutParams = clearButtonLayoutParams
        
        return this
    }

    /**
     * 设置最大输入长度
     */
    fun setMaxLength(max: Int): DadaNameInputDialog {
        // Replaces any earlier filters with this single length limit. The counter is made visible
        // only here.
        inputEditText.filters = arrayOf(InputFilter.LengthFilter(max))
        tvLength.visibility = View.VISIBLE
        updateTvLength()
        return this
    }

    /**
     * 设置输入框占位符
     */
    fun setPlaceholder(text: String): DadaNameInputDialog {
        inputEditText.hint = text
        return this
    }

    /**
     * 设置保存按钮文本
     */
    fun setSaveText(text: String): DadaNameInputDialog {
        btnSave.text = text
        return this
    }

    /**
     * 设置对话框标题
     */
    fun setTitle(title: String): DadaNameInputDialog {
        titleTextView.text = title
        return this
    }

    /**
     * 显示键盘并聚焦输入框
     */
    override fun show() {
        super.show()
        // 延迟显示键盘
        CoroutineScope(Dispatchers.Main).launch {
            // The 200 ms wait after show gives the window time to attach before focus and the
            // keyboard are requested. The coroutine runs on the main dispatcher, so it can touch
            // the views.
            delay(200)
            inputEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, inputEditText)
        }
    }
}
