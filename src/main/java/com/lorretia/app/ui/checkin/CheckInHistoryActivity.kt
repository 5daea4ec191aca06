/*
 * Shows the check-in reward history as a paged list. The first load and each pull-to-refresh
 * replace the adapter's items through the view model. Scrolling to the end appends the next page.
 * Both paths clear the refresh spinner when their callback runs. A failed refresh shows the
 * adapter's error view only when nothing is listed yet, and tapping that error view retries the
 * refresh.
 */
package com.lorretia.app.ui.checkin

import android.graphics.Color
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityCheckinHistoryBinding
import com.lorretia.app.ext.setOnLoadMoreListener

/**
 * 签到奖励记录
 */
class CheckInHistoryActivity : TCToolbarActivity<ActivityCheckinHistoryBinding>() {

    private val checkInViewModel: CheckInViewModel by viewModels()
    private val adapter = CheckInHistoryAdapter()

    override fun inflateViewBinding(): ActivityCheckinHistoryBinding =
        ActivityCheckinHistoryBinding.inflate(layoutInflater)

    override fun getPageName(): String = "签到记录页面"

    override fun getToolbarTitle(): String = "奖励记录"

    override fun init() {
        setBackgroundColor("#F6FDFF")
        setToolbarBackground(Color.parseColor("#F6FDFF"))

        adapter.setEmptyLayout(R.layout.layout_empty_checkin)
        adapter.setErrorClick { performRefresh() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.swipeRefreshLayout.setOnRefreshListener { performRefresh() }
        viewBinding.recyclerView.setOnLoadMoreListener { performLoadMore() }

        // The first page is requested only after the adapter, layout manager and listeners are
        // wired, so its result lands in an attached list.
        performRefresh()
    }

    private fun performRefresh() {
        checkInViewModel.refreshList { success, list ->
            if (success) {
                list?.let { adapter.setItems(it) }
            } else if (adapter.isEmpty) {
                adapter.showError()
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun performLoadMore() {
        checkInViewModel.loadMore { success, list ->
            if (success) {
                list?.let { adapter.addItems(it) }
            }
            // A failed page load is ignored: the current items stay and no error view appears. The
            // spinner is still cleared.
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }
}
