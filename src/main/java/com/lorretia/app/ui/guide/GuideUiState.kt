/*
 * Toolbar state for the guide, rebuilt by GuideViewModel from ToolbarConfig each time a page is
 * selected.
 */
package com.lorretia.app.ui.guide

data class GuideUiState(
    val page: Int = 0,
    val progress: Float = 0f,
    val backVisible: Boolean = false,
    val progressVisible: Boolean = false,
    val skipVisible: Boolean = false,
)
