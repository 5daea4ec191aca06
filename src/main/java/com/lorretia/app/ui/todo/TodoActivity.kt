package com.lorretia.app.ui.todo

import androidx.core.app.NotificationManagerCompat
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityTodoBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnLoadMoreListener
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty

class TodoActivity : TCToolbarActivity<ActivityTodoBinding>() {
    /**
     * Lives as long as the activity, and its `sections` and `hasMoreFinished` are read after each
     * load callback.
     */
    private val viewModel = TodoViewModel()
    private val adapter = TodoListAdapter()

    override fun init() {
        setBackgroundColor("#F6FDFF")
        setToolbarBackground(Color.parseColor("#F6FDFF"))
        setupNotificationTip()
        viewBinding.tipView.tvTipSubtitle.setText(R.string.todo_notification_tip_subtitle)
        setupRecyclerView()
        setupAddButton()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner updates when the user comes back from the settings
        // screen.
        checkNotificationPermission()
        loadData()
    }

    /**
     * Hides the banner and sets the list's top margin to 0 when notifications are allowed.
     * Otherwise it shows the banner with an 8dp gap. The cast assumes the refresh layout sits in a
     * LinearLayout, and the params are assigned back so the new margin takes effect.
     */
    private fun checkNotificationPermission() {
        val checker = NotificationManagerCompat.from(this)
        val isEnabled = checker.areNotificationsEnabled()
        if (isEnabled) {
            viewBinding.tipView.root.GONE()
            (viewBinding.swipeRefreshLayout.layoutParams as LinearLayout.LayoutParams)
                .apply { topMargin = 0 }
                .let { viewBinding.swipeRefreshLayout.layoutParams = it }
        } else {
            viewBinding.tipView.root.VISIBLE()
            (viewBinding.swipeRefreshLayout.layoutParams as LinearLayout.LayoutParams)
                .apply { topMargin = 8.dp }
                .let { viewBinding.swipeRefreshLayout.layoutParams = it }
        }
    }

    private fun setupNotificationTip() {
        viewBinding.tipView.root.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_todo_notification")
            openNotificationSettings()
        }

        // 添加按钮的点击事件
        viewBinding.tipView.btnOpenNotification.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_todo_notification")
            openNotificationSettings()
        }
    }


    /**
     * From Android O on, the public per-app notification action with the package extra is used.
     * Older versions get the literal action with the app_package and app_uid extras. If starting
     * it throws, the general settings screen opens instead.
     */
    private fun openNotificationSettings() {
        try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            startActivity(intent)
        } catch (e: Exception) {
            // 跳转失败，至少打开系统设置首页
            val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
            startActivity(intent)
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // Reaching the end of the list only pages in more finished items.
        viewBinding.recyclerView.setOnLoadMoreListener {
            loadMoreFinished()
        }

        // Pull-to-refresh reloads everything, and the spinner is stopped in the loadData callback.
        viewBinding.swipeRefreshLayout.setOnRefreshListener { loadData() }

        adapter.onItemClick = { todo ->
            TalkingDataAnalytics.onEvent(this, "click_todo_item", mapOf(
                "source" to "todo_list"
            ))
            TodoDetailActivity.open(this, todo)
        }
        // When `state` is true the item is marked finished, and when false it is reopened. Items
        // with a null id do nothing. On success a toast appears only when finishing, and the list
        // reloads.
        adapter.onStateClick = { todo, state ->
            TalkingDataAnalytics.onEvent(this,
                if (state) "click_todo_finish" else "click_todo_redo",
                mapOf("source" to "todo_list"))
            todo.id?.let { id ->
                viewModel.finishOrNo(id.toInt(), state) {
                    if (it) {
                        if (state) {
                            Toasty.show("已完成~")
                        }
                        loadData()
                    } else {
                        Toasty.show("操作失败，请稍后重试")
                    }
                }
            }
        }
    }

    private fun setupAddButton() {
        viewBinding.addButton.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_todo_add", mapOf(
                "source" to "todo_page"
            ))
            TodoCreateActivity.open(this)
        }
    }

    private fun loadData() {
        viewModel.loadData(
            callback = {
                adapter.setSections(viewModel.sections)
                updateEmptyState()
                viewBinding.swipeRefreshLayout.isRefreshing = false
                TodoListFocus.applyScrollWithRetry(viewBinding.recyclerView, adapter)
            }
        )
    }

    private fun loadMoreFinished() {
        // Skips the request when the view model reports no more finished items.
        if (!viewModel.hasMoreFinished) {
            return
        }
        // Only resets the sections, so the empty view and spinner are left as they were.
        viewModel.loadMoreFinished(callback = { adapter.setSections(viewModel.sections) })
    }

    private fun updateEmptyState() {
        // Checked after the sections are set, so it reflects the adapter's current content.
        if (adapter.isEmpty()) {
            viewBinding.emptyView.VISIBLE()
        } else {
            viewBinding.emptyView.GONE()
        }
    }

    companion object {
        fun open(context: Context) {
            // Launches through PageRouter instead of calling startActivity directly.
            PageRouter.startActivity(context, Intent(context, TodoActivity::class.java))
        }
    }

    override fun inflateViewBinding(): ActivityTodoBinding {
        return ActivityTodoBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String {
        return "我的待办"
    }

    override fun getPageName(): String {
        return "我的待办"
    }


}
