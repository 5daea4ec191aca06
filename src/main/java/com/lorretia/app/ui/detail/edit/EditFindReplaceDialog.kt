/*
 * Full-screen dimmed dialog whose bottom panel holds a find field and a replace field. Submit
 * passes both strings to the listener set by setOnSubmit and closes the dialog. The submit button
 * is enabled only while the find field has text, and the click handler checks again. Dragging the
 * drag zone moves the panel down with the finger. On release the panel either slides off and
 * dismisses or springs back.
 */
package com.lorretia.app.ui.detail.edit

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogEditFindReplaceBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.Toasty

/**
 * Bottom sheet for "find and replace all" in the transcript editor. Submit hands over the text
 * to find and its replacement and closes the sheet.
 */
class EditFindReplaceDialog(context: Context) : Dialog(context) {

    private val viewBinding = DialogEditFindReplaceBinding.inflate(layoutInflater)
    /**
     * Null until setOnSubmit is called; a valid submit before then just closes the dialog.
     */
    private var onSubmit: ((String, String) -> Unit)? = null
    /**
     * Set by a down event on the drag zone and cleared on up or cancel. Move and up events without
     * a preceding down are not consumed.
     */
    private var dragging = false
    private var dragStartY = 0f

    init {
        setContentView(viewBinding.root)
        // The window fills the screen so that the dim view can cover the area outside the panel
        // and catch taps there.
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                dimAmount = 0.5f
            }
            this.attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable())
            // Resize mode lets the soft keyboard shrink the window, so the panel moves up instead
            // of being covered by it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        viewBinding.replaceDimView.setOnClickListener { dismiss() }
        // Consumes taps on the panel itself so they do nothing, unlike taps on the dim view.
        viewBinding.replacePanelRoot.setOnClickListener { }
        viewBinding.btnFindClear.setOnClickListener { viewBinding.editFind.setText("") }
        viewBinding.btnReplaceClear.setOnClickListener { viewBinding.editReplace.setText("") }
        viewBinding.editFind.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewBinding.btnReplaceSubmit.isEnabled = !s.isNullOrEmpty()
            }
        })
        // Starts disabled because the find field starts empty, and the watcher above reacts only
        // to later edits.
        viewBinding.btnReplaceSubmit.isEnabled = false
        viewBinding.btnReplaceSubmit.setOnSingleClickListener {
            val find = viewBinding.editFind.text?.toString().orEmpty()
            // Guards submit even if the button state is bypassed. Only the find text must be
            // non-empty; the replacement may be empty.
            if (find.isEmpty()) {
                Toasty.show("请输入查找内容")
                return@setOnSingleClickListener
            }
            onSubmit?.invoke(find, viewBinding.editReplace.text?.toString().orEmpty())
            dismiss()
        }
        setupSwipeToDismiss()
    }

    fun setOnSubmit(listener: (find: String, replace: String) -> Unit) {
        onSubmit = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        val panelRoot = viewBinding.replacePanelRoot
        val density = context.resources.displayMetrics.density
        viewBinding.replaceDragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = true
                    dragStartY = event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    // The offset follows the finger downward only; dragging above the start point
                    // clamps to 0.
                    panelRoot.translationY = (event.rawY - dragStartY).coerceAtLeast(0f)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // Releasing more than 100 dp down dismisses: at density 3 that is over 300 px.
                    // The panel then slides to its own height plus 120 dp and dismisses when the
                    // animation ends. Shorter drags animate back to 0.
                    if (panelRoot.translationY > 100 * density) {
                        panelRoot.animate()
                            .translationY(panelRoot.height + 120 * density)
                            .setDuration(160)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        panelRoot.animate().translationY(0f).setDuration(180).start()
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun dismiss() {
        // Resets the drag offset so the next show does not open with the panel displaced.
        viewBinding.replacePanelRoot.translationY = 0f
        super.dismiss()
    }
}
