/*
 * Loads schedule entries a page at a time from the future or history list API, chosen by `type`,
 * and groups them into day sections held in `sections`. `loadData` sets `pageNum`, `hasMore` and
 * `isRequesting` and passes each result to `groupByDate` on refresh or to `appendAndGroup` on
 * load-more. A refresh asked for while a request is running is kept in `pendingRefresh` and run
 * after the callback. Create, edit and delete calls post `EVENT_SCHEDULE_REFRESH` on EventBus when
 * they succeed.
 */
package com.lorretia.app.ui.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.EVENT_SCHEDULE_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.ScheduleEntity
import com.lorretia.app.http.entity.SchedulePageEntity
import com.lorretia.app.http.kScheduleApi
import com.lorretia.app.http.loadHttp
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleViewModel(private val type: ScheduleListType = ScheduleListType.FUTURE) : ViewModel() {
    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Next page to request; it is reset to 1 on refresh and moves forward only after a non-empty
     * page arrives.
     */
    private var pageNum = 1
    var hasMore = true
        private set
    private var isRequesting = false
    /**
     * Any number of refreshes made during one request become a single refresh after it; a
     * load-more made during a request is dropped.
     */
    private var pendingRefresh = false

    var sections: List<ScheduleSection> = emptyList()
        private set

    /**
     * Zero-padded year-month-day keys sort as strings in date order, which the section sorting
     * relies on; days follow the device's default time zone.
     */
    private val dayFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    private fun sectionTitle(date: Date): String {
        val cal = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) return "今天"

        // Adding one day before comparing both YEAR and DAY_OF_YEAR handles the year rollover: on
        // Dec 31, a Jan 1 entry of the next year matches here.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        if (cal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) &&
            cal.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) return "明天"

        // Entries from another year, past or future, get the longer title that includes the year.
        val sameYear = cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
        val weekday = SimpleDateFormat("EEE", Locale.CHINA).format(date)
        return if (sameYear) {
            SimpleDateFormat("MM月dd日", Locale.CHINA).format(date) + " " + weekday
        } else {
            SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date) + " " + weekday
        }
    }

    private fun groupByDate(list: List<ScheduleEntity>): List<ScheduleSection> {
        val map = LinkedHashMap<String, ScheduleSection>()
        for (item in list) {
            // The start time is preferred and the end time is the fallback; an item with neither
            // is left out of every section.
            val displayMs = item.resolvedStartTimeMs() ?: item.resolvedEndTimeMs() ?: continue
            val date = Date(displayMs)
            val key = dayFormatter.format(date)
            val section = map[key]
            if (section != null) {
                section.items.add(item)
            } else {
                map[key] = ScheduleSection(
                    dateKey = key,
                    title = sectionTitle(date),
                    items = arrayListOf(item)
                )
            }
        }
        // 每个分组内部排序：未来从近到远，历史从近到远
        val isFuture = type == ScheduleListType.FUTURE
        for (section in map.values) {
            // Sorting uses only the start time, with 0 when it is missing, so items grouped by end
            // time come first in future order and last in history order.
            section.items.sortWith { a, b ->
                val ta = a.resolvedStartTimeMs() ?: 0L
                val tb = b.resolvedStartTimeMs() ?: 0L
                if (isFuture) ta.compareTo(tb) else tb.compareTo(ta)
            }
        }
        // 分组顺序：未来时间正序，历史时间倒序
        val sorted = if (type == ScheduleListType.FUTURE) {
            map.keys.sorted()
        } else {
            map.keys.sortedDescending()
        }
        // Every key comes from the map itself, so no section is lost here.
        return sorted.mapNotNull { map[it] }
    }

    /** 把加载到的数据合并到 sections 中，按日期归类 */
    private fun appendAndGroup(newList: List<ScheduleEntity>) {
        // Only the list is copied: existing sections keep their item lists, so adding to them also
        // changes the lists the old `sections` holds. Items are not checked for duplicates, so an
        // item on two pages is added twice.
        val merged = sections.toMutableList()
        for (item in newList) {
            val displayMs = item.resolvedStartTimeMs() ?: item.resolvedEndTimeMs() ?: continue
            val date = Date(displayMs)
            val key = dayFormatter.format(date)
            val idx = merged.indexOfFirst { it.dateKey == key }
            if (idx >= 0) {
                merged[idx].items.add(item)
                // 重新排序该分组
                val isFuture = type == ScheduleListType.FUTURE
                merged[idx].items.sortWith { a, b ->
                    val ta = a.resolvedStartTimeMs() ?: 0L
                    val tb = b.resolvedStartTimeMs() ?: 0L
                    if (isFuture) ta.compareTo(tb) else tb.compareTo(ta)
                }
            } else {
                merged.add(ScheduleSection(key, sectionTitle(date), arrayListOf(item)))
            }
        }
        // 重新排序分组
        if (type == ScheduleListType.FUTURE) {
            merged.sortBy { it.dateKey }
        } else {
            merged.sortByDescending { it.dateKey }
        }
        sections = merged
    }

    fun loadData(isLoadMore: Boolean = false, callback: () -> Unit) {
        // A concurrent refresh is queued, while a concurrent load-more is ignored.
        if (isRequesting) {
            if (!isLoadMore) {
                pendingRefresh = true
            }
            return
        }
        isRequesting = true
        if (!isLoadMore) {
            pageNum = 1
            hasMore = true
        }
        val params = hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to PAGE_SIZE)
        val request: suspend () -> BaseResult<SchedulePageEntity> = when (type) {
            ScheduleListType.FUTURE -> suspend { kScheduleApi.futureList(params) }
            ScheduleListType.HISTORY -> suspend { kScheduleApi.historyList(params) }
        }
        viewModelScope.loadHttp(
            request,
            { data ->
                isRequesting = false
                val newList = data?.list ?: emptyList()
                // `hasMore` becomes false only on an empty page. For example, with 25 entries,
                // pages give 20, then 5, then 0, so a third request is needed.
                if (newList.isEmpty()) {
                    hasMore = false
                    // On a refresh, an empty result clears the list; on a load-more, the sections
                    // already loaded are kept.
                    if (!isLoadMore) sections = emptyList()
                } else if (isLoadMore) {
                    appendAndGroup(newList)
                    pageNum++
                } else {
                    sections = groupByDate(newList)
                    pageNum++
                }
                callback()
                // This runs after the callback, so the UI first shows this result and then the
                // queued refresh starts from page 1.
                retryPendingRefresh(callback)
            },
            { _, _ ->
                isRequesting = false
                // A failure stops further load-more but keeps `sections` and `pageNum` as they
                // were.
                hasMore = false
                callback()
                retryPendingRefresh(callback)
            },
            false
        )
    }

    private fun retryPendingRefresh(callback: () -> Unit) {
        if (pendingRefresh) {
            pendingRefresh = false
            loadData(false, callback)
        }
    }

    /**
     * With a null `id` the call creates an entry; otherwise it edits the entry with that id.
     */
    fun scheduleOpt(id: Int? = null, scheduleName: String, startTime: Long, endTime: Long, repetitionType: String? = null, editScope: String? = null, callback: (Int?) -> Unit) {
        val params = hashMapOf<String, Any>("scheduleName" to scheduleName, "startTime" to startTime, "endTime" to endTime)
        if (id != null) params["id"] = id
        if (repetitionType != null) params["aiHjScheduleRepetitionTypeEnum"] = repetitionType
        else if (id == null) params["aiHjScheduleRepetitionTypeEnum"] = ScheduleRepetitionOption.NONE.rawValue
        if (editScope != null) params["editScope"] = editScope
        viewModelScope.loadHttp(
            { kScheduleApi.scheduleOpt(params) },
            { entityId ->
                EventBus.getDefault().post(MessageEvent(EVENT_SCHEDULE_REFRESH))
                callback(entityId)
            },
            { _, _ -> callback(null) }
        )
    }

    fun getScheduleDetail(id: Int, callback: (ScheduleEntity?) -> Unit) {
        val params = hashMapOf<String, Any>("id" to id)
        viewModelScope.loadHttp(
            { kScheduleApi.detail(params) },
            { data -> callback(data) },
            { _, _ -> callback(null) },
            false
        )
    }

    fun deleteSchedule(id: Int, scope: String? = null, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("id" to id)
        // `deleteScope` is sent only when a scope is given.
        if (scope != null) params["deleteScope"] = scope
        viewModelScope.loadHttp(
            { kScheduleApi.delete(params) },
            {
                EventBus.getDefault().post(MessageEvent(EVENT_SCHEDULE_REFRESH))
                callback(true)
            },
            { _, _ -> callback(false) }
        )
    }
}
