/*
 * Wraps the check-in API calls for one screen: each method starts a request in viewModelScope
 * through loadHttp and reports back through a callback whose first Boolean marks success. The
 * history list is paged, with refreshList asking for page 1 and loadMore for the page after the
 * last one loaded. pageNum and isRequesting are shared by those two paths, so a second list
 * request made while one is pending is dropped. The other calls keep no state of their own.
 */
package com.lorretia.app.ui.checkin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.CheckInEntity
import com.lorretia.app.http.entity.CheckInHistoryEntity
import com.lorretia.app.http.entity.CheckInTaskEntity
import com.lorretia.app.http.kCheckInApi
import com.lorretia.app.http.loadHttp

class CheckInViewModel : ViewModel() {
    companion object {
        const val PAGE_SIZE = 20
    }

    private var pageNum = 1
    private var isRequesting = false

    /**
     * A refresh made while any page request is pending is dropped, not queued, and its callback
     * never runs.
     */
    fun refreshList(callback: (Boolean, List<CheckInHistoryEntity>?) -> Unit) {
        getList(1, callback)
    }

    fun loadMore(callback: (Boolean, List<CheckInHistoryEntity>?) -> Unit) {
        getList(pageNum + 1, callback)
    }

    private fun getList(page: Int, callback: (Boolean, List<CheckInHistoryEntity>?) -> Unit) {
        // Ignore the call while a previous page request is still running
        if (isRequesting) return
        isRequesting = true
        val param = HashMap<String, Any>()
        param["pageNum"] = page
        param["pageSize"] = PAGE_SIZE
        viewModelScope.loadHttp(
            { kCheckInApi.checkInList(param) },
            { data ->
                isRequesting = false
                // pageNum moves only on success, so a failed loadMore retries the same page: after
                // page 2 loads, loadMore asks for 3, and if that fails the next try asks for 3
                // again.
                pageNum = page
                callback(true, data?.list)
            },
            { _, _ ->
                isRequesting = false
                callback(false, null)
            },
            false
        )
    }

    /**
     * If the request succeeds but returns null data, the callback is not called at all; a failure
     * passes an empty CheckInEntity.
     */
    fun checkIn(callback: (Boolean, CheckInEntity) -> Unit) {
        viewModelScope.loadHttp(
            { kCheckInApi.checkIn() },
            { data -> data?.let { callback(true, it) } },
            { _, _ -> callback(false, CheckInEntity()) }
        )
    }

    fun checkInRemind(callback: (Boolean) -> Unit) {
        val param = HashMap<String, Any>()
        // The value sent is always "on", so this call can only turn the reminder on.
        param["userCheckInReminder"] = "on"
        viewModelScope.loadHttp(
            { kCheckInApi.checkInReminder(param) },
            { data -> callback(true) },
            { _, _ -> callback(false) }
        )
    }

    /**
     * The second Boolean is true only when the server returns exactly "on"; a failure reports
     * false for both values.
     */
    fun checkInRemindQry(callback: (Boolean, Boolean) -> Unit) {
        viewModelScope.loadHttp(
            { kCheckInApi.checkInReminderQry() },
            { data -> data?.let { callback(true, it.userCheckInReminder == "on") } },
            { _, _ -> callback(false, false) }
        )
    }

    fun checkInTask(callback: (Boolean, List<CheckInTaskEntity>) -> Unit) {
        viewModelScope.loadHttp(
            { kCheckInApi.checkInTask() },
            { data -> data?.let { callback(true, it) } },
            { _, _ -> callback(false, ArrayList()) }
        )
    }
}
