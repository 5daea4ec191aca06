/*
 * Stateless singleton callback that accepts a success flag and takes no action on it.
 */
package com.lorretia.app.ui.detail.summary

internal object KickoffTemplateCallback : (Boolean) -> Unit{
    override fun invoke(success: Boolean) { }
}
