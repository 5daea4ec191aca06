/*
 * A borderless guide popup sized from the screen width that closes when tapped and drops below an
 * anchor view, shifted so the right edges line up.
 */
package com.lorretia.app.ui.importv3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.PopupGuideImportLinkBinding
import com.lorretia.app.ext.setOnSingleClickListener

class ImportLinkPop(context: Context) : PopupWindow(context) {

    private val viewBinding: PopupGuideImportLinkBinding =
        PopupGuideImportLinkBinding.inflate(LayoutInflater.from(context))

    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        // Scales a 230-wide design on a 375-wide screen, so a 1080 px screen gives 662 px; the
        // height is then 662 × 0.2638 = 174 px.
        width = SCREEN_WIDTH * 230 / 375
        height = (width * 0.2638f).toInt()

        viewBinding.root.setOnSingleClickListener {
            dismiss()
        }
    }

    fun show(anchorView: View) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The offset is the anchor width minus the content's natural measured width, which pushes
        // the content right until its right edge meets the anchor's right edge.
        showAsDropDown(anchorView, anchorView.width - contentView.measuredWidth, 0)
    }
}
