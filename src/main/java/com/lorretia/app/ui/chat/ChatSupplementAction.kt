/*
 * Holds one chat shortcut: a title, prompt text and icon resource id.
 */
package com.lorretia.app.ui.chat

data class ChatSupplementAction(
    val title: String,
    val prompt: String,
    val iconRes: Int
)
