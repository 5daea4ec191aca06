/*
 * Adapts MineFragment.applyWebEntranceVisibility into a Boolean callback that passes each value
 * through unchanged.
 */
package com.lorretia.app.ui.home

internal class ApplyWebEntranceVisibilityRef(private val receiver: MineFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.applyWebEntranceVisibility(value)
    }
}
