/*
 * Click handler for the summary tab's popup menu item. It closes the popup, then, if a summary
 * fragment is present, calls its showChangeTemplateDialog with true.
 */
package com.lorretia.app.ui.detail

import android.view.View
import android.widget.PopupWindow
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import kotlin.jvm.functions.Function1

internal class SummaryTabMenuItemClick(
    private val popup: PopupWindow,
    private val currentFragment: AudioSummaryFragment?
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        popup.dismiss()
        currentFragment?.showChangeTemplateDialog(true)
    }
}
