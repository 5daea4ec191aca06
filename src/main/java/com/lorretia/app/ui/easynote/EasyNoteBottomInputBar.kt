package com.lorretia.app.ui.easynote

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import com.lorretia.app.databinding.EasyNoteBottomInputBarBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * 简单笔记页底部输入栏：单行输入、展开为全屏编辑、发送
 */
class EasyNoteBottomInputBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EasyNoteBottomInputBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var onExpandClick: (() -> Unit)? = null
    private var onSendClick: ((String) -> Unit)? = null

    init {
        binding.btnExpand.setOnSingleClickListener { onExpandClick?.invoke() }
        binding.btnSend.setOnSingleClickListener { onSendClick?.invoke(getInputText()) }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // 显隐占位与发送按钮状态
                if (s.isEmpty()) {
                    binding.btnSend.alpha = 0.3f
                    binding.itcEditPlaceholder.VISIBLE()
                } else {
                    binding.btnSend.alpha = 1f
                    binding.itcEditPlaceholder.GONE()
                }
            }
        })
        binding.btnSend.alpha = 0.3f
    }

    fun setOnExpandClick(listener: () -> Unit) {
        onExpandClick = listener
    }

    fun setOnSendClick(listener: (String) -> Unit) {
        onSendClick = listener
    }

    fun getEditText(): EditText = binding.editText

    fun getInputText(): String = binding.editText.text.toString()

    fun clearInputText() {
        binding.editText.setText("")
    }
}
