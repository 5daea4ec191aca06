/*
 * Function object that dismisses whichever CustomDialog it is invoked with.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.view.CustomDialog

internal object DismissCustomDialog : (CustomDialog) -> Unit {
    override fun invoke(d: CustomDialog) = d.dismiss()
}
