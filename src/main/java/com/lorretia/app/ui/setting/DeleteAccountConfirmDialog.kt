/*
 * Shows a bottom-anchored, full-screen dialog that confirms account deletion, and its confirm
 * button only acts when the typed input passes CancelAccountInputValidator. Construction sets up
 * the window, builds the styled warning text and wires the listeners. It then sets the initial
 * button and clear-icon state, because the text watcher only runs on later edits. Every edit
 * passes through afterTextChanged, which may truncate the input and then refreshes both states;
 * the suppressTextWatcher flag guards against that method running again inside itself. The
 * caller's onConfirmDelete runs only from the confirm button, before the dialog closes.
 */
package com.lorretia.app.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogDeleteAccountBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.view.Toasty

/**
 * onConfirmDelete is never invoked by the cancel button, an outside tap, a background tap or drag
 * dismissal; only a confirm tap with matching text calls it.
 */
class DeleteAccountConfirmDialog(
    context: Context,
    private val onConfirmDelete: () -> Unit
) : Dialog(context) {

    private val binding = DialogDeleteAccountBinding.inflate(layoutInflater)

    /**
     * Set while the watcher rewrites the field itself, so the setText it issues does not truncate
     * again or show a second toast.
     */
    private var suppressTextWatcher = false

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        configureWindow()
        applyMessageSpannable()
        wireListeners()
        // These calls set the starting state after wiring, because the TextWatcher fires only on
        // later edits; without them an empty field would leave the button and icon in their layout
        // defaults.
        updateConfirmEnabled()
        updateClearVisibility()

        // Focus input for convenience
        binding.dialogInput.requestFocus()
    }

    private fun configureWindow() {
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // MATCH_PARENT height lets binding.root cover the whole screen, which makes the
                // background-tap dismissal in wireListeners possible.
                height = ViewGroup.LayoutParams.MATCH_PARENT

                // Dim background
                dimAmount = 0.5f
                windowAnimations = R.style.BottomDialogAnimation

                /*
                 * When the soft keyboard is shown, try to keep the dialog panel from being
                 * covered by the keyboard (as much as possible).
                 */
                softInputMode =
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                        // STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gains
                        // focus, which pairs with the input focus requested in init.
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            }
            // An empty ColorDrawable is transparent, so the default dialog frame is dropped and
            // only the layout's own panel is drawn.
            setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            setNavigationBarColor(Color.WHITE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This setter exists only from API 29; disabling it stops the system from drawing
                // a contrast scrim over the white navigation bar.
                setNavigationBarContrastEnforced(false)
            }
        }
    }

    /**
     * Lets the user drag the panel downward; releasing it past the threshold dismisses the dialog,
     * otherwise the panel snaps back. downY and isDragging are captured locals shared by all
     * events of one gesture.
     */
    private fun installDragToDismiss() {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // This is 80dp in pixels; for example, a density of 3.0 gives 240px of downward travel
        // needed to dismiss.
        val dragThresholdPx = (context.resources.displayMetrics.density * 80).toInt()

        var downY = 0f
        var isDragging = false

        binding.dialogPanel.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    isDragging = false
                    // Returning false on down leaves the panel's own touch handling, including its
                    // click listener, free to run.
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - downY
                    // A drag starts only after the finger moves down by more than the touch slop;
                    // for example, a slop of 24px and a dy of 30px starts it. Upward motion never
                    // starts a drag.
                    if (!isDragging && dy > touchSlop) {
                        isDragging = true
                    }
                    if (!isDragging) return@setOnTouchListener false

                    // Drag down only
                    v.translationY = dy.coerceAtLeast(0f)
                    // Consuming move events during a drag stops the panel from treating the
                    // gesture as a click.
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!isDragging) return@setOnTouchListener false
                    // translationY holds the last clamped dy, so the release position decides the
                    // outcome: 250px against a 240px threshold dismisses, while 200px animates
                    // back over 180 ms.
                    if (v.translationY > dragThresholdPx) {
                        dismiss()
                    } else {
                        v.animate().translationY(0f).setDuration(180).start()
                    }
                    isDragging = false
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Finds each emphasis phrase with indexOf; if a phrase is missing from fullText, its span is
     * skipped rather than applied from a start of -1.
     */
    private fun applyMessageSpannable() {
        val fullText =
            "注销后，账号关联的文件将全部删除且不能恢复，如确认注销，请输入：我确认注销"

        val sb = SpannableStringBuilder(fullText)

        // "全部删除且不能恢复" -> R.color.errorColor
        val emphasis1 = "全部删除且不能恢复"
        val emphasis1Start = fullText.indexOf(emphasis1)
        if (emphasis1Start >= 0) {
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.errorColor)),
                emphasis1Start,
                emphasis1Start + emphasis1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // "我确认注销" -> bold
        val emphasis2 = "我确认注销"
        val emphasis2Start = fullText.indexOf(emphasis2)
        if (emphasis2Start >= 0) {
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                emphasis2Start,
                emphasis2Start + emphasis2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.dialogMessage.text = sb
    }

    private fun wireListeners() {
        binding.dialogInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // truncateIfNeeded returns null when the text can stay as it is; otherwise it returns
            // the replacement text to put back in the field.
            override fun afterTextChanged(s: Editable?) {
                if (suppressTextWatcher) return
                val currentText = s?.toString().orEmpty()
                val truncated = CancelAccountInputValidator.truncateIfNeeded(currentText)
                if (truncated != null) {
                    suppressTextWatcher = true
                    // setText fires this watcher again during the call, and the flag turns that
                    // nested call into an early return.
                    binding.dialogInput.setText(truncated)
                    // Moves the cursor to the end, because setText would otherwise reset its
                    // position.
                    binding.dialogInput.setSelection(truncated.length)
                    suppressTextWatcher = false
                    Toasty.show("字数已超限")
                }

                // Both refreshes run after any truncation, so they read the final contents of the
                // field.
                updateClearVisibility()
                updateConfirmEnabled()
            }
        })

        // Focus changes matter here because shouldShowClear uses the focus state as well as the
        // text.
        binding.dialogInput.setOnFocusChangeListener { _, _ ->
            updateClearVisibility()
        }

        binding.iconDelete.setOnClickListenerWithLocalLog {
            // Clearing passes through the TextWatcher, which refreshes the icon and the button
            // state.
            binding.dialogInput.setText("")
        }

        binding.iconDelete.expandTouchArea(right = 12.dp, bottom = 16.dp, left = 12.dp)

        binding.dialogMistakeButton.setOnClickListenerWithLocalLog { dismiss() }

        binding.dialogConfirmDeleteButton.setOnClickListenerWithLocalLog {
            val currentText = binding.dialogInput.text?.toString().orEmpty()
            // The match is checked again at tap time, so deletion only proceeds when the current
            // text is valid.
            if (CancelAccountInputValidator.isMatch(currentText)) {
                // The callback runs before dismiss, so it is invoked while the dialog is still
                // showing.
                onConfirmDelete()
                dismiss()
            }
        }

        // Tap background area to close
        binding.root.setOnClickListenerWithLocalLog { dismiss() }
        // Prevent click-through on dialog panel
        binding.dialogPanel.setOnClickListenerWithLocalLog {
            // do nothing
        }

        // This adds a touch listener to the same panel that has the click guard; the two work
        // together because the touch listener returns false unless a drag is in progress.
        installDragToDismiss()
    }

    private fun updateClearVisibility() {
        val currentText = binding.dialogInput.text?.toString().orEmpty()
        binding.iconDelete.visibility = when (CancelAccountInputValidator.shouldShowClear(currentText, binding.dialogInput.isFocused)) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    private fun updateConfirmEnabled() {
        val currentText = binding.dialogInput.text?.toString().orEmpty()
        val isMatch = CancelAccountInputValidator.isMatch(currentText)

        binding.dialogConfirmDeleteButton.isEnabled = isMatch

        // Only change text color (enabled => #FF10001D, disabled => #5910001D)
        val enabledColor = 0xFF10001D.toInt()
        // This is the same RGB as enabledColor but with an alpha of 0x59 instead of 0xFF. It fits
        // in an Int literal, whereas 0xFF10001D exceeds Int.MAX_VALUE, is a Long and needs
        // toInt().
        val disabledColor = 0x5910001D
        binding.dialogConfirmDeleteButton.setTextColor(if (isMatch) enabledColor else disabledColor)
    }
}
