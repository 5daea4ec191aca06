/*
 * Shows share and export choices for an audio item in a full-width dialog anchored to the bottom
 * of the screen. Each row click is passed on as an AudioShareTypeEnum value to the caller-assigned
 * onShareItemClick, and the close icon dismisses the dialog. The caller can call hideExportAudio
 * to remove the audio option.
 */
package com.lorretia.app.ui.detail.share

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogAudioShareBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.setOnSingleClickListener

class AudioShareDialog(context: Context) : Dialog(context) {

    private val viewBinding = BottomDialogAudioShareBinding.inflate(layoutInflater)
    /**
     * This stays null until the caller sets it, so row clicks do nothing before then, and picking
     * a row does not dismiss the dialog.
     */
    var onShareItemClick: ((AudioShareTypeEnum) -> Unit)? = null

    /**
     * The audio row and line3 are removed together so that no separator is left without its row.
     */
    fun hideExportAudio() {
        viewBinding.line3.GONE()
        viewBinding.itcExportAudio.GONE()
    }

    init {
        setContentView(viewBinding.root)
        window?.apply {
            // The changed attributes are assigned back so the window applies them.
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            this.attributes.windowAnimations = R.style.BottomDialog
            // An empty ColorDrawable is transparent, so only the layout's own background shows.
            setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.itcShareLink.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.link)
        }

        viewBinding.itcExportWord.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.word)
        }
        viewBinding.itcExportTxt.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.txt)
        }
        viewBinding.itcExportAudio.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.audio)
        }
    }
}
