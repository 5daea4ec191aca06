package com.lorretia.app.ui.audio

/**
 * Single shared callback that ignores its result, for callers needing none.
 */
private object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
