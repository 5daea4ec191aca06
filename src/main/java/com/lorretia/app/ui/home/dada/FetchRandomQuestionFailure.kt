/*
 * Stateless object that ignores both string arguments and does nothing.
 */
package com.lorretia.app.ui.home.dada

private object FetchRandomQuestionFailure : ((String, String) -> Unit) {
    override fun invoke(first: String, second: String) = Unit
}
