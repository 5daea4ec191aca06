/*
 * Click handler that closes the popup and then starts a redo on the summary fragment.
 */
package com.lorretia.app.ui.detail

import android.view.View
import android.widget.PopupWindow
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment

/**
 * 关闭弹窗后回调 [AudioSummaryFragment.performRedo]。
 */
internal class SummaryTabMenuRedoClick(
    private val popup: PopupWindow,
    private val currentFragment: AudioSummaryFragment?
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        popup.dismiss()
        // When no fragment was given, the click only dismisses the popup.
        currentFragment?.performRedo()
    }
}
