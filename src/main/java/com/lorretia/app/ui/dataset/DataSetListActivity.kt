/*
 * Shows a screen that lists datasets from the knowledge API, with pull-to-refresh, an empty-state
 * view and ways to create or open a dataset. init sizes the status-bar spacer, registers for
 * EventBus events, wires the adapter and click handlers, then runs the first load with a loading
 * dialog. Later reloads come from pull-to-refresh or a knowledge-refresh event and skip the
 * dialog. Each successful load replaces the whole list and switches between the list and the empty
 * view.
 */
package com.lorretia.app.ui.dataset

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.EVENT_KNOWLEDGE_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityDatasetListBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.kKnowledgeApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.home.knowledge.DatasetAdapter
import com.lorretia.app.ui.home.knowledge.DatasetItem
import com.lorretia.app.ui.home.knowledge.toUiItem
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DataSetListActivity : TCBaseActivity<ActivityDatasetListBinding>() {

    /**
     * Assigned in init before the first load, so the load callbacks can read it safely.
     */
    private lateinit var adapter: DatasetAdapter

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, DataSetListActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    override fun getPageName(): String = "知识库列表"

    override fun init() {
        viewBinding.datasetListStatusBar.layoutParams = viewBinding.datasetListStatusBar.layoutParams.apply {
            height = STATUS_BAR_HEIGHT
        }

        // Paired with the unregister in onDestroy, so this screen stops getting events once it is
        // destroyed.
        EventBus.getDefault().register(this)

        adapter = DatasetAdapter { item ->
            openDetail(item)
        }

        viewBinding.datasetListRecycler.layoutManager = LinearLayoutManager(this)
        viewBinding.datasetListRecycler.adapter = adapter

        viewBinding.datasetListBack.setOnSingleClickListener { finish() }

        // Both create entry points go through the login check. Only this button logs an analytics
        // event.
        viewBinding.datasetListCreate.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dataset_list_add")
            LoginActionInterceptor.executeWithLoginCheck(this) {
                DataSetCreateActivity.open(this)
            }
        }
        viewBinding.datasetListEmpty.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                DataSetCreateActivity.open(this)
            }
        }

        // Refreshes skip the dialog because the swipe indicator already shows progress. Each
        // result callback clears that indicator.
        viewBinding.datasetListRefresh.setOnRefreshListener {
            loadDatasets(showDialog = false)
        }

        loadDatasets(showDialog = true)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_KNOWLEDGE_REFRESH) {
            loadDatasets(showDialog = false)
        }
    }

    override fun inflateViewBinding(): ActivityDatasetListBinding =
        ActivityDatasetListBinding.inflate(layoutInflater)

    private fun loadDatasets(showDialog: Boolean) {
        if (showDialog) {
            showLoading()
        }
        loadHttp(lifecycleScope, {
            // Always asks for page 1 with a page size of 100, so no more than 100 datasets can be
            // shown.
            kKnowledgeApi.datasetList(
                mapOf(
                    "pageNum" to 1,
                    "pageSize" to 100
                )
            )
        }, { data ->
            dismissLoading()
            viewBinding.datasetListRefresh.isRefreshing = false
            // A null response or a null list becomes an empty list, so the empty view appears
            // instead of a crash.
            val items = data?.list.orEmpty().map { it.toUiItem() }
            adapter.submitList(items)
            renderEmpty(items.isEmpty())
        }, { _, _ ->
            dismissLoading()
            viewBinding.datasetListRefresh.isRefreshing = false
            // On failure, rows already loaded stay visible. For example, if a refresh fails while
            // 5 datasets are shown, the list stays as it is. The empty view appears only if
            // nothing had loaded before.
            if (adapter.itemCount == 0) {
                renderEmpty(true)
            }
        }, false)
    }

    private fun openDetail(item: DatasetItem) {
        TalkingDataAnalytics.onEvent(this, "click_dataset_list_item")
        DataSetDetailActivity.open(this, item)
    }

    private fun renderEmpty(show: Boolean) {
        // The two views are set to opposite states, so one of them is always visible.
        viewBinding.datasetListEmpty.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.datasetListRecycler.visibility = if (show) View.GONE else View.VISIBLE
    }
}
