/*
 * Shows past schedules in a list that supports pull-to-refresh and load-more. The page owns a
 * ScheduleViewModel for the HISTORY type and a ScheduleListAdapter. A full reload runs at init, on
 * every resume, on pull-to-refresh and when an EVENT_SCHEDULE_REFRESH message arrives; each one
 * pushes viewModel.sections into the adapter, updates the empty view, stops the refresh spinner
 * and applies scroll focus. Load-more asks the view model for the next page and rebinds the
 * sections. The EventBus registration made in init is released in onDestroy.
 */
package com.lorretia.app.ui.schedule

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.EVENT_SCHEDULE_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityScheduleHistoryBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnLoadMoreListener
import com.lorretia.app.utils.PageRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 历史日程页面（支持下拉刷新、上拉加载更多，并响应日程刷新事件）。
 */
class ScheduleHistoryActivity : TCToolbarActivity<ActivityScheduleHistoryBinding>() {

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, ScheduleHistoryActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    private val viewModel = ScheduleViewModel(ScheduleListType.HISTORY)
    private val adapter = ScheduleListAdapter()

    override fun inflateViewBinding(): ActivityScheduleHistoryBinding =
        ActivityScheduleHistoryBinding.inflate(layoutInflater)

    override fun getPageName(): String = "历史日程"

    override fun getToolbarTitle(): String = "历史日程"

    override fun init() {
        setBackgroundColor("#F6FDFF")
        setToolbarBackground(Color.parseColor("#F6FDFF"))
        setupRecyclerView()
        // Registration is what lets onMessageEvent receive posts, and it must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        loadData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivery on the main thread lets the handler touch the adapter and views directly; messages
     * with any other event value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_SCHEDULE_REFRESH) {
            loadData()
        }
    }

    /**
     * Refetches the list every time the page becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        // 加载更多
        viewBinding.recyclerView.setOnLoadMoreListener { loadMore() }

        // 下拉刷新
        viewBinding.swipeRefreshLayout.setOnRefreshListener { loadData() }

        // History mode makes the adapter hide the today badge and tag item-click analytics with
        // the source "history".
        adapter.isHistoryMode = true
        // An entity with a null id produces no navigation when clicked.
        adapter.onItemClick = { entity -> entity.id?.let { ScheduleDetailActivity.open(this, it) } }
    }

    private fun loadData() {
        // Called without the flag that loadMore passes, so this is the full-reload path.
        viewModel.loadData {
            adapter.setSections(viewModel.sections)
            updateEmptyState()
            viewBinding.swipeRefreshLayout.isRefreshing = false
            // Scroll focus is applied only after full reloads and not after appended pages.
            ScheduleListFocus.applyScrollWithRetry(viewBinding.recyclerView, adapter)
        }
    }

    private fun loadMore() {
        // Once the view model reports no more pages, scroll-to-end does nothing.
        if (!viewModel.hasMore) return
        viewModel.loadData(true) {
            // setSections rebuilds the whole flat list from viewModel.sections, and the empty view
            // is not rechecked on this path.
            adapter.setSections(viewModel.sections)
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun updateEmptyState() {
        // Header rows alone still count as empty, so sections that have titles but no items show
        // the empty view.
        if (adapter.isEmpty()) viewBinding.emptyView.VISIBLE() else viewBinding.emptyView.GONE()
    }
}
