/*
 * Click handler that calls onRetryClick with null instead of a message id.
 */
package com.lorretia.app.ui.chat

import android.view.View
import kotlin.jvm.internal.Lambda

class RetryNullClick(
    private val adapter: ChatListAdapter,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onRetryClick(null)
    }
}
