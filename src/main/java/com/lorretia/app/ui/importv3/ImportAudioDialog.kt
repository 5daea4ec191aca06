/*
 * Shows a single message in a centred dialog that neither dims the screen nor closes on back or
 * outside taps, sized from the screen width.
 */
package com.lorretia.app.ui.importv3

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.DialogImportAudioBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE

class ImportAudioDialog(context: Context) : Dialog(context) {

    private val viewBinding = DialogImportAudioBinding.inflate(LayoutInflater.from(context))

    private val tvMessage: TextView get() = viewBinding.tvMessage

    init {
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
        // Since neither back nor outside taps close it, the caller must dismiss it.
        setCancelable(false)
        window?.run {
            setDimAmount(0f)
            attributes.run {
                gravity = Gravity.CENTER
                // Both sides derive from SCREEN_WIDTH, e.g. 1080 gives 432 × 324 px.
                width = SCREEN_WIDTH * 2 / 5
                height = SCREEN_WIDTH * 3 / 10
                window?.attributes = this
            }
            // A ColorDrawable with no colour is transparent, so only the layout's own background
            // shows.
            setBackgroundDrawable(ColorDrawable())
        }
    }

    /**
     * An empty string hides the text view and any other text shows it; the text is assigned in
     * both cases.
     */
    fun setMessage(text: String) = tvMessage.run {
        when {
            text.isEmpty() -> GONE()
            else -> VISIBLE()
        }
        this.text = text
    }
}
