/*
 * Ignores both strings and calls onError only when it is non-null, otherwise does nothing.
 */
package com.lorretia.app.ui.home.dada

private class MarkTodoFinishFailure(private val onError: (() -> Unit)?) :
    ((String, String) -> Unit) {
    override fun invoke(first: String, second: String) {
        onError?.invoke()
    }
}
