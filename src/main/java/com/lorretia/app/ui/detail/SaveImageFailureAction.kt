/*
 * Stateless single-instance action that only shows a save-failed, please-retry toast.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.view.Toasty

internal object SaveImageFailureAction : () -> Unit {
    override fun invoke() {
        Toasty.show("保存失败，请重试")
    }
}
