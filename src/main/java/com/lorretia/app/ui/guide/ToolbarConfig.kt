/*
 * Maps a guide page index to its toolbar settings, read by GuideViewModel.onPageSelected.
 */
package com.lorretia.app.ui.guide

internal data class ToolbarConfig(
    val progress: Float,
    val backVisible: Boolean,
    val progressVisible: Boolean,
    val skipVisible: Boolean,
) {
    companion object {
        /**
         * Page 0 hides everything. Pages 1 to 4 show back, progress and skip. Page 5 keeps back
         * and progress, at 1f, but hides skip. Progress climbs unevenly: 0.2, 0.336, 0.616, 0.806.
         * Any other index falls back to the page 0 settings instead of throwing.
         */
        fun forPage(index: Int): ToolbarConfig = when (index) {
            0 -> ToolbarConfig(progress = 0f, backVisible = false, progressVisible = false, skipVisible = false)
            1 -> ToolbarConfig(progress = 0.2f, backVisible = true, progressVisible = true, skipVisible = true)
            2 -> ToolbarConfig(progress = 0.336f, backVisible = true, progressVisible = true, skipVisible = true)
            3 -> ToolbarConfig(progress = 0.616f, backVisible = true, progressVisible = true, skipVisible = true)
            4 -> ToolbarConfig(progress = 0.806f, backVisible = true, progressVisible = true, skipVisible = true)
            5 -> ToolbarConfig(progress = 1f, backVisible = true, progressVisible = true, skipVisible = false)
            else -> ToolbarConfig(progress = 0f, backVisible = false, progressVisible = false, skipVisible = false)
        }
    }
}
