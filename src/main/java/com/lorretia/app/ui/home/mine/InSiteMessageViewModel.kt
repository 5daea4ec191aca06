/*
 * Loads in-site messages page by page from kLoginApi and publishes them as a StateFlow of display
 * items. loadData checks the isLoading and hasMore flags, then requests either pageNum or page 1.
 * On success it maps each entity through toItem, reverses the page, and either puts it before the
 * current list or replaces the list. pageNum, hasMore and isLoading carry paging state between
 * calls. A refresh resets paging so the next load-more asks for page 2.
 */
package com.lorretia.app.ui.home.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.InSiteMessageEntity
import com.lorretia.app.http.entity.InSiteMessagePage
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InSiteMessageViewModel : ViewModel() {

    private val _items = MutableStateFlow<List<InSiteMessageItem>>(emptyList())
    val items: StateFlow<List<InSiteMessageItem>> = _items.asStateFlow()

    /**
     * Next page to request on load-more: 2 after a refresh, requestPage + 1 after each load-more.
     */
    private var pageNum = 1

    private val pageSize = 20

    /**
     * Becomes false once the server reports no further page, or once a page comes back short.
     */
    private var hasMore = true

    private var isLoading = false

    /**
     * onComplete gets false when the call is skipped because a request is in flight, or when the
     * request fails. It gets true on success or when there is nothing more to load.
     */
    fun loadData(isLoadMore: Boolean = false, onComplete: ((Boolean) -> Unit)? = null) {
        // A call made while a request is in flight is dropped rather than queued.
        if (isLoading) {
            onComplete?.invoke(false)
            return
        }
        // Asking for more past the last page sends no request and reports true, so the caller
        // finishes normally.
        if (isLoadMore && !hasMore) {
            onComplete?.invoke(true)
            return
        }

        isLoading = true
        val requestPage = if (isLoadMore) pageNum else 1
        viewModelScope.loadHttp(
            {
                kLoginApi.inSiteMessagePageList(
                    mapOf("pageNum" to requestPage, "pageSize" to pageSize),
                )
            },
            { page: InSiteMessagePage? ->
                isLoading = false
                // A null page is handled as an empty list.
                val list = page?.list.orEmpty()
                // Each page is reversed and earlier pages stay after it. Page 1 [A, B] gives [B,
                // A]; page 2 [C, D] then gives [D, C, B, A].
                val newItems = list.map { it.toItem() }.asReversed()
                _items.value = if (isLoadMore) {
                    newItems + _items.value
                } else {
                    newItems
                }
                // After a refresh the next page is 2; after loading page 3 as more, it is 4.
                pageNum = if (isLoadMore) requestPage + 1 else 2
                // The server's hasNext wins; when it is null, a full page means more may follow.
                // With a page size of 20, 20 items gives true and 13 gives false.
                hasMore = page?.hasNext ?: (list.size >= pageSize)
                onComplete?.invoke(true)
            },
            { _: String, _: String ->
                isLoading = false
                // On failure pageNum and hasMore stay as they were, so a retry asks for the same
                // page.
                onComplete?.invoke(false)
            },
            false,
        )
    }

    private fun InSiteMessageEntity.toItem(): InSiteMessageItem =
        InSiteMessageItem(
            timeText = InSiteMessageAdapter.formatTime(createdOn),
            content = InSiteMessageAdapter.buildContent(content),
        )
}
