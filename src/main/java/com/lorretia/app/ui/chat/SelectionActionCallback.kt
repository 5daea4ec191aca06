/*
 * Drives a TextView's selection action mode: onCreateActionMode adds the menu entry,
 * onPrepareActionMode trims the system entries, and onActionItemClicked copies the selection
 * through ChatMarkdown and then closes the mode.
 */
package com.lorretia.app.ui.chat

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.view.Toasty

/** 只保留自定义「复制」：移除系统的复制、粘贴、剪切。 */
@Suppress("LocalVariableName")
class SelectionActionCallback(
    private val tv: TextView,
) : ActionMode.Callback {
    override fun onCreateActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean {
        // Id 1 is the id that onActionItemClicked matches; SHOW_AS_ACTION_ALWAYS keeps the entry
        // out of the overflow menu.
        menu.add(0, 1, 0, "复制").setShowAsAction(
            android.view.MenuItem.SHOW_AS_ACTION_ALWAYS,
        )
        return true
    }

    override fun onPrepareActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean {
        // This runs in prepare, so the items are stripped again each time the mode is prepared.
        menu.removeItem(android.R.id.copy)
        menu.removeItem(android.R.id.paste)
        menu.removeItem(android.R.id.cut)
        return false
    }

    @Suppress("RedundantIf")
    override fun onActionItemClicked(
        mode: ActionMode,
        item: MenuItem,
    ): Boolean =
        if (item.itemId == 1) {
            // Selecting backwards makes start larger than end; start 10 and end 3 become the range
            // 3..10.
            val s = tv.selectionStart
            val e = tv.selectionEnd
            val sel =
                ChatMarkdown.selectedTextForCopy(
                    tv.text,
                    minOf(s, e),
                    maxOf(s, e),
                )
            if (sel.isNotEmpty()) {
                copyTextToClipboard(tv.context, sel)
                Toasty.show("已复制")
            }
            // The mode finishes and the click counts as handled even when nothing was copied.
            mode.finish()
            true
        } else {
            false
        }

    override fun onDestroyActionMode(mode: ActionMode) {}
}
