/*
 * Callback that does nothing when invoked and returns Unit.
 */
package com.lorretia.app.ui.home

internal object PerformClickUserAction : () -> Unit {
    override fun invoke() = Unit
}
