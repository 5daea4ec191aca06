/*
 * Click handler that submits its captured query string to the adapter's onRecommendClick.
 */
package com.lorretia.app.ui.chat

import android.view.View
import kotlin.jvm.internal.Lambda

class RecommendClick(
    private val adapter: ChatListAdapter,
    private val query: String,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onRecommendClick(query)
    }
}
