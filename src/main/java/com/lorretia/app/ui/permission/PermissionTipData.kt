/*
 * Holds the texts for one permission prompt: title, description, denial message.
 */
package com.lorretia.app.ui.permission

data class PermissionTipData(
    val title: String,
    val desc: String,
    val denyMsg: String
)
