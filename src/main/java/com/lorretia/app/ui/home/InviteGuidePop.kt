/*
 * Shows a full-width popup below an anchor view, with an invite area and a cancel button, and dims
 * the screen behind it once shown. Both buttons dismiss the popup first. Only the invite area then
 * runs inviteViewClick, which the caller sets.
 */
package com.lorretia.app.ui.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.lorretia.app.databinding.PopupInviteGuideBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener

class InviteGuidePop(context: Context) : PopupWindow(context) {
    var inviteViewClick: (() -> Unit)? = null

    init {
        val binding = PopupInviteGuideBinding.inflate(LayoutInflater.from(context))
        setBackgroundDrawable(ColorDrawable())
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = false
        binding.viewInvite.setOnSingleClickListener {
            dismiss()
            inviteViewClick?.invoke()
        }
        binding.btnCancel.setOnSingleClickListener {
            dismiss()
        }
    }

    fun show(anchorView: View) {
        // The -44 dp y offset raises the popup so its top sits 44 dp above the anchor's bottom
        // edge.
        showAsDropDown(anchorView, 0, -44.dp)
        // When a background is set, PopupWindow wraps the content in an extra container, so the
        // window root is one parent higher. The parents exist only after showAsDropDown.
        val rootView = (if (this.background == null) contentView.parent else contentView.parent.parent) as View
        val context = contentView.context
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val layoutParams = rootView.layoutParams as WindowManager.LayoutParams
        // Dims what lies behind the popup to half strength. updateViewLayout applies this to the
        // window that is already showing.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.5f
        windowManager.updateViewLayout(rootView, layoutParams)

    }
}
