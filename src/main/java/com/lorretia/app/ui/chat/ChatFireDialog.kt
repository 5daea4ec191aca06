/*
 * Shows an explanatory dialog with a custom inflated panel, a title the caller can override and a
 * single button that only dismisses it.
 */
package com.lorretia.app.ui.chat

import android.content.Context
import android.view.LayoutInflater
import com.lorretia.app.R
import com.lorretia.app.view.CustomDialog

object ChatFireDialog {

    fun show(context: Context, title: String = "友谊的小火苗") {
        // Inflated with no parent, so the root's layout params are not applied at inflation time.
        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_fire_explain, null)

        CustomDialog(context)
            .setDialogTitle(title)
            .setCustomView(customView)
            .setPanelBackgroundResource(R.drawable.bg_dialog_panel_top24_white)
            .setSingleButton("我知道了") { dialog ->
                dialog.dismiss()
            }
            .show()
    }
}
