/*
 * Shows a full-window bottom dialog where the user picks a translation target and then starts or
 * closes translation, reporting back through the two callback properties. The chosen target lives
 * in translateTargetModel. selectLanguage opens AudioRecordTranslateLanguageDialog, whose callback
 * replaces that model and its label, so a later start click sends the new choice.
 * mustChooseToDismiss controls both the cancel rules in applyDismissPolicy and whether a drag on
 * the drag zone may begin.
 */
package com.lorretia.app.ui.audio.translate

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogAudioRecordTranslateBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import kotlin.math.max

class AudioRecordTranslateDialog(val activity: Activity, targetModel: AudioRecordTranslateTargetModel = DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET) : Dialog(activity) {

    /**
     * Read when the start button is clicked, not at construction, so a choice made in the language
     * dialog before the click is what onStartTranslateClick receives.
     */
    var translateTargetModel = targetModel

    private val viewBinding = BottomDialogAudioRecordTranslateBinding.inflate(layoutInflater)
    var onCloseTranslateClick: (() -> Unit)? = null
    var onStartTranslateClick: ((AudioRecordTranslateTargetModel) -> Unit)? = null

    /**
     * Setting this reapplies the cancel rules at once, and the swipe gesture checks it again on
     * each ACTION_DOWN, so it may be toggled after the dialog is built.
     */
    var mustChooseToDismiss = false
        set(value) {
            field = value
            applyDismissPolicy()
        }

    /**
     * applyDismissPolicy runs here with the default false, so the dialog starts cancelable.
     */
    init {
        setContentView(viewBinding.root)
        applyDismissPolicy()
        window?.let {
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes.dimAmount = 0.5f
            it.attributes.windowAnimations = R.style.BottomDialogAnimation
            // Push the modified layout params back to the window
            it.attributes = it.attributes
            it.setBackgroundDrawable(ColorDrawable())
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.navigationBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.isNavigationBarContrastEnforced = false
            }
        }
        viewBinding.closeTranslateButton.setOnSingleClickListener {
            onCloseTranslateClick?.invoke()
        }
        viewBinding.startTranslateButton.setOnSingleClickListener {
            onStartTranslateClick?.invoke(translateTargetModel)
        }
        viewBinding.selectLanguageView.setOnSingleClickListener {
            selectLanguage()
        }
        viewBinding.itcLanguage.setText(translateTargetModel.name)
        setupSwipeToDismiss()
    }

    /**
     * When true, back press, outside touches and clicks on translateDimView all leave the dialog
     * open; when false, each of the three dismisses it.
     */
    private fun applyDismissPolicy() {
        if (mustChooseToDismiss) {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            viewBinding.translateDimView.setOnClickListener(null)
        } else {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            viewBinding.translateDimView.setOnClickListenerWithLocalLog {
                dismiss()
            }
        }
    }

    /**
     * Builds a new language dialog on each tap and hands it the current target; its callback
     * updates both the stored model and the shown name.
     */
    private fun selectLanguage() {
        val catalog = AudioRecordTranslateLanguageDialog(activity, translateTargetModel)
        catalog.onTranslateTargetChanged = { model ->
            translateTargetModel = model
            viewBinding.itcLanguage.setText(translateTargetModel.name)
        }
        catalog.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        // Called only from init, where the flag is still false, so the listener is always
        // installed; the check on ACTION_DOWN blocks drags for each gesture instead.
        if (mustChooseToDismiss) return
        val panel = viewBinding.translatePanelRoot
        viewBinding.translateDragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (mustChooseToDismiss) return@setOnTouchListener false
                    dragStartY = event.rawY
                    dragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) return@setOnTouchListener false
                    val dy = event.rawY - dragStartY
                    // Clamped at 0, so an upward drag never lifts the panel above its resting
                    // place.
                    panel.translationY = max(dy, 0f)
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!dragging) return@setOnTouchListener false
                    dragging = false
                    // A release 150dp down passes the 100dp limit and slides the panel to its
                    // height plus 120dp over 160 ms before dismissing; a release at 60dp animates
                    // back to 0 over 180 ms.
                    val shouldDismiss = panel.translationY > 100.dp
                    if (shouldDismiss) {
                        val targetY = panel.height.toFloat() + 120.dp
                        panel.animate()
                            .translationY(targetY)
                            .setDuration(160L)
                            .withEndAction { dismiss() }
                            .start()
                    } else {
                        panel.animate()
                            .translationY(0f)
                            .setDuration(180L)
                            .start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Declared after init, but the constructor sets their initial values before any touch can
     * reach the listener, which is the only code that uses them.
     */
    private var dragging = false
    private var dragStartY = 0f

    override fun dismiss() {
        // Clears the drag offset so the panel is back in place if this dialog is shown again after
        // a swipe-out.
        viewBinding.translatePanelRoot.translationY = 0f
        super.dismiss()
    }

}
