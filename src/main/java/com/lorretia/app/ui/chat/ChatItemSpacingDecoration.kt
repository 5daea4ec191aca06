/*
 * Adds a 12 dp gap above every chat item except the first, so spacing appears only between items.
 */
package com.lorretia.app.ui.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.ext.dp

internal class ChatItemSpacingDecoration : RecyclerView.ItemDecoration() {
    private val gap: Int = 12.dp

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position 0 and NO_POSITION (-1, e.g. a view being removed) get no top offset.
        outRect.top = if (position > 0) gap else 0
    }
}
