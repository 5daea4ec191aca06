package com.lorretia.app.ui.audio.language

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.lorretia.app.ui.setting.HearImpairedShareDialog
import kotlin.jvm.internal.Ref

class DialogTouchListener(val target: Any, val panel: KeyEvent.Callback, val kind: Int) :
    View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // kind picks the handler and fixes which types target and panel must be. A mismatch throws
        // ClassCastException. kind 0 needs a LinearLayout panel. Any other kind goes to
        // HearImpairedShareDialog.
        return when (kind) {
            0 -> AsrLangSelectDialog.onDragZoneTouch(target as AsrLangSelectDialog, panel as LinearLayout, view, event)
            else -> HearImpairedShareDialog.onTouchDismiss(
                target as Ref.FloatRef,
                panel as HearImpairedShareDialog,
                view,
                event
            )
        }
    }
}
