/*
 * Shows a bottom-anchored dialog that collects one line of text plus an optional checked flag and
 * passes both to a confirm callback. The init block wires the content, the window, drag-to-dismiss
 * on the drag zone and a text watcher that keeps the confirm button enabled only while the field
 * is non-empty. The setters return the dialog so callers can chain them before show(). show() then
 * focuses the field and opens the keyboard. Back key, outside tap and a finished swipe all end in
 * the cancel listener, while isChecked and the drag fields are state shared across callbacks.
 */
package com.lorretia.app.ui.hotword

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogHotwordInputBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HotWordInputDialog(context: Context) : Dialog(context) {

    private val viewBinding = DialogHotwordInputBinding.inflate(layoutInflater)
    private val confirmButton get() = viewBinding.dialogConfirmButton
    private val inputEditText get() = viewBinding.dialogInput
  private val tempLayout get() = viewBinding.tempLayout

    private var cancelClickListener: ((HotWordInputDialog) -> Unit)? = null
    /**
     * Receives the dialog, the non-empty input and the current isChecked value; nothing here
     * dismisses the dialog on confirm, so the callback must.
     */
    private var confirmClickListener: ((HotWordInputDialog, String, Boolean) -> Unit)? = null

    private var confirmText: String = "确定"

    private var dragStartY = 0f
    private var dragging = false

    /**
     * Starts true and is flipped only by the click listener added in showTempLayout, so without
     * that call every confirm reports true.
     */
    private var isChecked = true

    init {
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // cancel() from the back key, an outside touch or the swipe end action all arrive here.
        setOnCancelListener { cancelClickListener?.invoke(this) }
        setupSwipeToDismiss()

        // 设置默认样式
        confirmButton.text = confirmText
        confirmButton.setOnSingleClickListener {
            val input = inputEditText.text.toString()
            // Only emptiness is tested, so input made only of spaces still reaches the callback.
            if (input.isNotEmpty()) {
                confirmClickListener?.invoke(this, input, isChecked)
            }
        }

        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
            }
            // An empty ColorDrawable makes the window background transparent, so only the panel's
            // own layout background is drawn.
            setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            //SOFT_INPUT_ADJUST_RESIZE 的作用就是在键盘弹出时调整布局，用于使固定底部的视图随键盘移动位置。
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // 添加输入监听，控制确定按钮可用状态
        setupInputTextWatcher()

        // Runs after the watcher is attached, so the icon starts as checked and the button starts
        // disabled for the empty field.
        updateCheckIconState()
        updateConfirmButtonState()
    }

    private fun setupInputTextWatcher() {
        inputEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                updateConfirmButtonState()
            }
        })
    }
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        val panelLayout = viewBinding.dialogPanelRoot
        val dragZone = viewBinding.dragZone

        dragZone.setOnTouchListener { _, ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is a screen coordinate, so moving the panel under the finger does not
                    // change the measured distance.
                    dragStartY = ev.rawY
                    dragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    val dy = ev.rawY - dragStartY
                    // Upward drags are held at 0. For example, a start at 800 and a move to 760
                    // gives dy = -40 and translation 0, while a move to 900 gives translation 100.
                    panelLayout.translationY = if (dy < 0) 0f else dy
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    val threshold = 100.dp
                    // Past the threshold the panel slides out and then cancels. Otherwise it
                    // springs back to its resting place.
                    if (panelLayout.translationY > threshold) {
                        // The panel's height plus an extra 120.dp moves it fully past the bottom
                        // edge before the dialog closes.
                        val targetY = panelLayout.height.toFloat() + 120.dp
                        panelLayout.animate()
                            .translationY(targetY)
                            .setDuration(160)
                            .withEndAction { cancel() }
                            .start()
                    } else {
                        panelLayout.animate()
                            .translationY(0f)
                            .setDuration(180)
                            .start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    override fun dismiss() {
        // The panel keeps its translation after a swipe, so the offset is cleared here. Without
        // this, a reused dialog would show again off-screen.
        viewBinding.dialogPanelRoot.translationY = 0f
        super.dismiss()
    }

    fun setConfirmButton(
        text: String,
        listener: (HotWordInputDialog, String, Boolean) -> Unit
    ): HotWordInputDialog {
        confirmText = text
        confirmButton.text = text
        confirmClickListener = listener
        // The button state is checked again after its text and listener change.
        updateConfirmButtonState()
        return this
    }

    fun setCancelButton(
        text: String,
        cancelClickListener: ((HotWordInputDialog) -> Unit)? = null
    ): HotWordInputDialog {
        // The callback is run by the cancel listener registered in init, on every cancel path.
        this.cancelClickListener = cancelClickListener
        return this
    }

    fun hideTempLayout():HotWordInputDialog {
        tempLayout.GONE()
        return this
    }

    fun showTempLayout():HotWordInputDialog{
        tempLayout.VISIBLE()
        // The toggle is attached only here, so the checked flag can change only after the temp
        // layout has been shown.
        tempLayout.setOnSingleClickListener{
            isChecked=!isChecked
            updateCheckIconState()
        }
        return this
    }

    private fun updateCheckIconState() {
        val iconRes = if (isChecked) {
            R.drawable.ic_dd_checked
        } else {
            R.drawable.icon_check2
        }
        viewBinding.iconCheck.setImageResource(iconRes)
    }

    override fun show() {
        super.show()
        // The 200 ms delay lets the window finish showing before focus and the keyboard are
        // requested.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            inputEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context,inputEditText)
        }
    }

    private fun updateConfirmButtonState() {
        // Alpha and enabled change together, so a disabled button also looks faded.
        val isInputNotEmpty = inputEditText.text.toString().isNotEmpty()
        if (isInputNotEmpty) {
            confirmButton.alpha = 1.0f
            confirmButton.isEnabled = true
        } else {
            confirmButton.alpha = 0.5f
            confirmButton.isEnabled = false
        }
    }
}
