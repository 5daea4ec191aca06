/*
 * Pages through time-space orders 20 at a time and fetches the price configuration, handing
 * results to caller callbacks. loadMore and refreshOrderList both go through getOrderList, which
 * shares pageNum, isRequesting and latestRequestId. Each request takes a rising id, and only the
 * newest may clear the busy flag or advance pageNum, so a superseded reply reports failure.
 */
package com.lorretia.app.ui.timespace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.kPayApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.TimeSpacePriceEntity

class TimeSpaceViewModel : ViewModel() {

    private var pageNum = 1
    private var isRequesting = false
    private var latestRequestId = 0

    private fun getOrderList(
        page: Int,
        hjType: String,
        callback: (success: Boolean, list: List<TimeSpaceOrderEntity>?) -> Unit
    ) {
        // While a request is pending, further loadMore calls return here without running their
        // callback; a refresh goes ahead and supersedes the pending request.
        if (isRequesting && page != 1) return
        isRequesting = true
        // Example: a refresh (id 3) starts while a loadMore (id 2) is pending; when id 2 answers,
        // 2 != 3, so its callback gets false and pageNum is left alone.
        val requestId = ++latestRequestId
        
        val params = hashMapOf<String, Any>(
            "pageNum" to page,
            "pageSize" to 20
        )
        // An empty hjType leaves the filter out of the request.
        if (hjType.isNotEmpty()) {
            params["hjType"] = hjType
        }

        viewModelScope.loadHttp(
            { kPayApi.singleOrderQry(params) },
            { data ->
                if (requestId != latestRequestId) {
                    callback(false, null)
                } else {
                    isRequesting = false
                    // Records the page just loaded, so after a refresh pageNum is 1 and the next
                    // loadMore asks for page 2.
                    pageNum = page
                    callback(true, data?.list)
                }
            },
            { _, _ ->
                if (requestId == latestRequestId) isRequesting = false
                callback(false, null)
            }
        )
    }

    fun loadMore(
        hjType: String = "",
        callback: (success: Boolean, list: List<TimeSpaceOrderEntity>?) -> Unit
    ) {
        getOrderList(pageNum + 1, hjType, callback)
    }

    fun refreshOrderList(
        hjType: String = "",
        callback: (success: Boolean, list: List<TimeSpaceOrderEntity>?) -> Unit
    ) {
        getOrderList(1, hjType, callback)
    }

    fun timeSpacePriceConfig(callback: (success: Boolean, list: List<TimeSpacePriceEntity>?) -> Unit){
        val params = hashMapOf<String, Any>()
        viewModelScope.loadHttp(
            {
                kPayApi.timeSpacePriceConfig(params)
            },
            { data ->
                if (data != null) {
                    callback(true, data)
                }
            },
            { _, _ ->
                callback(false, mutableListOf())
            }
        )
    }
}
