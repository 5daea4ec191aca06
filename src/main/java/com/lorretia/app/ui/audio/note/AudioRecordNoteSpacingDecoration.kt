/*
 * Sets vertical spacing for rows of the note list, converting dp to pixels once at construction.
 * The first position gets a 14dp top gap, every later one 24dp, and only the final position gets a
 * 12dp bottom gap.
 */
package com.lorretia.app.ui.audio.note

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 标记 / 笔记条目间距
 * - 首项顶部：14dp；其余顶部：24dp；末项底部：12dp
 */
class AudioRecordNoteSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    /**
     * Pixel values are truncated; for example, at density 2.75, 14dp gives 38.5, which becomes 38
     * px.
     */
    private val topFirstPx = (14f * density).toInt()
    private val betweenPx = (24f * density).toInt()
    private val bottomLastPx = (12f * density).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position get no offsets and keep the rectangle as passed in.
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = state.itemCount
        val adapter = parent.adapter
        val isMarkType = adapter is AudioRecordNoteListAdapter &&
                adapter.getItemViewType(position) == 4
        outRect.top = when {
            isMarkType && position == 0 -> topFirstPx
            isMarkType -> betweenPx
            position == 0 -> topFirstPx
            else -> betweenPx
        }
        // 列表内「最后一项」底部留 12dp 白
        outRect.bottom = if (position == itemCount - 1) bottomLastPx else 0
    }
}
