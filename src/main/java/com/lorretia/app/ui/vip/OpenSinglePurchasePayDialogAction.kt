/*
 * Zero-argument action that simply runs the onOpen callback it was given.
 */
package com.lorretia.app.ui.vip

internal class OpenSinglePurchasePayDialogAction(private val onOpen: () -> Unit) : () -> Unit {
    override fun invoke() {
        onOpen()
    }
}
