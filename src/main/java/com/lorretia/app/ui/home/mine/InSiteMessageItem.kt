/*
 * One message row: display-ready time text and content that may carry bold spans.
 */
package com.lorretia.app.ui.home.mine

data class InSiteMessageItem(
    val timeText: String,
    val content: CharSequence,
)
