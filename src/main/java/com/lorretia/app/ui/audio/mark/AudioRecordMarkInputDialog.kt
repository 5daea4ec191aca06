/*
 * Shows a bottom-anchored input dialog for entering the text of a mark. Save passes the field's
 * text to onSaveBtnClick and then closes the dialog, while the back icon only closes it. Touches
 * outside and the back key cannot cancel it, so these two buttons are the only ways to close it
 * from the UI. Every dismiss releases AudioSpeakerRegPlayer. Showing the dialog focuses the field
 * and opens the soft keyboard after a short delay.
 */
package com.lorretia.app.ui.audio.mark

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogAudioRecordMarkInputBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.detail.speaker.AudioSpeakerRegPlayer
import com.lorretia.app.utils.KeyboardUtils

@SuppressLint("SetTextI18n")
class AudioRecordMarkInputDialog(context: Context) : Dialog(context) {

    private val viewBinding = DialogAudioRecordMarkInputBinding.inflate(layoutInflater)

    /**
     * Receives the text exactly as typed, which may be empty; if it is null, Save only closes the
     * dialog.
     */
    var onSaveBtnClick: ((String) -> Unit)? = null

    init {
        setContentView(viewBinding.root)

        window?.let {
            val layoutParams = it.attributes
            layoutParams.dimAmount = 0.5f
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.attributes.windowAnimations = R.style.BottomDialog
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        viewBinding.ivBack.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.btnSave.setOnSingleClickListener {
            onSaveBtnClick?.invoke(viewBinding.editText.text.toString())
            dismiss()
        }
        viewBinding.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // The multi-line flag lets long notes wrap, and the key listener below stops Enter from
        // inserting a line break.
        viewBinding.editText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Only Enter's key-down is consumed, which blocks the newline; every other key returns
        // false and reaches the field normally.
        viewBinding.editText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                // 阻止默认的换行行为
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Placed in the override so the player is released however the dialog closes, including
        // after Save.
        AudioSpeakerRegPlayer.release()
    }

    override fun show() {
        super.show()
        // Waits 200 ms after the window is shown before requesting focus and the keyboard.
        viewBinding.editText.postDelayed({
            focusInput()
        }, 200)
    }

    private fun focusInput() {
        // 自动聚焦到输入框
        viewBinding.editText.requestFocus()
        // 调整软键盘显示
        KeyboardUtils.showSoftKeyboard(context, viewBinding.editText)
    }
}
