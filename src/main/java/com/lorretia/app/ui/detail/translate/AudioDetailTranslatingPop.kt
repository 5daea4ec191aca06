/*
 * Shows a small non-focusable popup with the translating layout as a drop-down under an anchor
 * view. The popup's left edge is moved one anchor width left of the anchor's left edge and raised
 * by 2dp.
 */
package com.lorretia.app.ui.detail.translate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.databinding.PopupAudioDetailTranslatingBinding
import com.lorretia.app.ext.dp

class AudioDetailTranslatingPop(context: Context) : PopupWindow(context) {

    private val viewBinding: PopupAudioDetailTranslatingBinding = PopupAudioDetailTranslatingBinding.inflate(LayoutInflater.from(context))

    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false
    }

    fun show(anchorView: View) {
        // measuredWidth is zero until the anchor has been measured, and then no horizontal shift
        // is applied.
        val xOffset = -anchorView.measuredWidth
        val yOffset = - 2.dp
        showAsDropDown(anchorView, xOffset, yOffset)
    }

}
