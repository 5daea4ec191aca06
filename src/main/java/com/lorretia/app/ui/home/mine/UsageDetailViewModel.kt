/*
 * Keeps a separate paged list of dated usage sections for each tab, exposed as StateFlows and
 * filled from usageDetailPageList. loadData resets the tab to page 1, clears its list and
 * requests; loadMore requests the stored next page unless a request is running or the tab has no
 * more pages. A successful response turns groups into sections, then either replaces the list or
 * merges onto it, and advances the page counter. All bookkeeping maps are keyed by tab, so each
 * tab pages on its own.
 */
package com.lorretia.app.ui.home.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.UsageDetailGroup
import com.lorretia.app.http.entity.UsageDetailTab
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UsageDetailViewModel : ViewModel() {

    /**
     * Each tab gets one flow, created on first use, so the instance returned by sections() keeps
     * receiving later updates.
     */
    private val sectionsCache = mutableMapOf<UsageDetailTab, MutableStateFlow<List<UsageDetailSection>>>()
    /**
     * Holds the next page to request. A missing entry is treated as page 1.
     */
    private val pageNumMap = mutableMapOf<UsageDetailTab, Int>()
    private val hasMoreMap = mutableMapOf<UsageDetailTab, Boolean>()
    /**
     * Blocks overlapping loadMore calls. It is cleared in both the success and the failure
     * callback.
     */
    private val loadingMap = mutableMapOf<UsageDetailTab, Boolean>()
    private val pageSize = 20

    fun sections(tab: UsageDetailTab): StateFlow<List<UsageDetailSection>> = sectionsFlow(tab)

    fun loadData(tab: UsageDetailTab) {
        pageNumMap[tab] = 1
        hasMoreMap[tab] = true
        // Cleared at once so that rows from an earlier load are not shown while page 1 is fetched.
        sectionsFlow(tab).value = emptyList()
        request(tab, isLoadMore = false)
    }

    fun loadMore(tab: UsageDetailTab) {
        // Missing entries are null, not true or false, so a tab that was never loaded can still
        // request page 1 here.
        if (loadingMap[tab] == true || hasMoreMap[tab] == false) return
        request(tab, isLoadMore = true)
    }

    private fun request(tab: UsageDetailTab, isLoadMore: Boolean) {
        loadingMap[tab] = true
        val requestPage = if (isLoadMore) pageNumMap[tab] ?: 1 else 1
        loadHttp(
            viewModelScope,
            {
                kLoginApi.usageDetailPageList(
                    mapOf(
                        "pageNum" to requestPage,
                        "pageSize" to pageSize,
                        "tab" to tab.rawValue,
                    )
                )
            },
            { page ->
                loadingMap[tab] = false
                val groups = page?.groups.orEmpty()
                val newSections = groups.toSections()
                val current = sectionsFlow(tab)
                if (isLoadMore) {
                    current.value = mergeSections(current.value, newSections)
                } else {
                    current.value = newSections
                }
                // After a refresh the next page is 2, and after loading page 3 it is 4. A failure
                // leaves the counter unchanged, so a retry asks for the same page.
                pageNumMap[tab] = if (isLoadMore) requestPage + 1 else 2
                val count = groups.sumOf { it.items?.size ?: 0 }
                // The server's hasNext wins. Without it, a full page is taken to mean more may
                // follow: 20 items across three groups gives true, and 15 gives false.
                hasMoreMap[tab] = page?.hasNext ?: (count >= pageSize)
            },
            { _, _ ->
                loadingMap[tab] = false
            },
            false
        )
    }

    // Appends incoming sections, joining the first one onto the last existing section when the dates match.
    private fun mergeSections(
        current: List<UsageDetailSection>,
        incoming: List<UsageDetailSection>,
    ): List<UsageDetailSection> {
        if (current.isEmpty()) return incoming
        if (incoming.isEmpty()) return current
        val merged = current.toMutableList()
        for (section in incoming) {
            val last = merged.lastOrNull()
            // Only the last existing section is compared. For example, a list ending in a section
            // with 3 items plus an incoming first section with the same date and 2 items gives one
            // section with 5.
            if (last != null && last.dateText == section.dateText) {
                merged[merged.lastIndex] = last.copy(items = last.items + section.items)
            } else {
                merged.add(section)
            }
        }
        return merged
    }

    private fun sectionsFlow(tab: UsageDetailTab): MutableStateFlow<List<UsageDetailSection>> =
        sectionsCache.getOrPut(tab) { MutableStateFlow(emptyList()) }

    /**
     * A null or blank date label falls back to a fixed placeholder string, and null items become
     * an empty list.
     */
    private fun List<UsageDetailGroup>.toSections(): List<UsageDetailSection> =
        map { group ->
            UsageDetailSection(
                dateText = group.dateLabel?.takeIf { it.isNotBlank() } ?: "未知日期",
                items = group.items.orEmpty(),
            )
        }
}
