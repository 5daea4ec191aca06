package com.lorretia.app.ui.audio

import com.lorretia.app.view.Toasty

/**
 * Shared stateless action that only shows a retry toast.
 */
private object SaveImageFailedAction : () -> Unit {
    override fun invoke() {
        Toasty.show("保存失败，请重试")
    }
}
