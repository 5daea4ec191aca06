/*
 * Shows a bottom, full-width recording overlay with a background image, a hint label and level
 * bars. The window is transparent, undimmed and ignores touch, so the finger's gesture keeps going
 * to the view underneath. HoldToTalkBinder shows it, toggles its cancel style and reads audioBars
 * to feed levels.
 */
package com.lorretia.app.ui.home.dada.voice

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.R

/**
 * 按住说话时在底部显示的录音遮罩：音量条 [audioBars]，上滑进入取消区时切换样式。
 */
class HoldToTalkOverlayDialog(context: Context) : Dialog(context) {

    companion object {
        /**
         * Applied to both the label text and the bars while in the cancel zone.
         */
        private const val VOICE_CANCEL_COLOR = -3981505
    }

    private val bg: ImageView
    private val label: TextView
    val audioBars: WorkspaceAudioBarsView

    init {
        val dv = LayoutInflater.from(context)
            .inflate(R.layout.dialog_hold_to_talk_overlay, null, false)
        setContentView(dv)
        bg = dv.findViewById(R.id.dialog_hold_to_talk_bg)
        label = dv.findViewById(R.id.dialog_hold_to_talk_label)
        audioBars = dv.findViewById(R.id.dialog_hold_to_talk_bars)
        // Back presses and outside taps cannot close the overlay; only its owner dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.run {
            setBackgroundDrawable(ColorDrawable(0))
            setDimAmount(0f)
            // Not focusable and not touchable, so moves and the release still reach the anchor
            // view below.
            addFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            )
            navigationBarColor = 0
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
        }
    }

    /**
     * Swaps the image, the hint text and the text and bar colors together, so the overlay always
     * shows a single state.
     */
    fun setCancelZone(cancel: Boolean) {
        if (cancel) {
            bg.setImageResource(R.drawable.ic_input_tap_cancel)
            label.setText(R.string.workspace_record_hint_cancel)
            label.setTextColor(VOICE_CANCEL_COLOR)
            audioBars.setBarsColor(VOICE_CANCEL_COLOR)
        } else {
            bg.setImageResource(R.drawable.ic_input_tap)
            label.setText(R.string.workspace_record_hint_send)
            label.setTextColor(android.graphics.Color.WHITE)
            audioBars.setBarsColor(android.graphics.Color.WHITE)
        }
    }
}
