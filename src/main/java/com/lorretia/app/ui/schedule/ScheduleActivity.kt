/*
 * Shows the user's upcoming schedules in a paged, sectioned list, with a notification-permission
 * tip, an import entry and an add button. init sets up the toolbar, tip, import view, list and add
 * button, then registers with EventBus and loads the first page; onDestroy unregisters. A full
 * reload runs from init, every onResume, pull-to-refresh and each EVENT_SCHEDULE_REFRESH event.
 * Scrolling to the end appends a page only while the view model reports more. Every load callback
 * pushes the view model's sections into the adapter and stops the refresh spinner.
 */
package com.lorretia.app.ui.schedule

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.EVENT_SCHEDULE_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityScheduleBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnLoadMoreListener
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.home.RecordDispatcher
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScheduleActivity : TCToolbarActivity<ActivityScheduleBinding>() {

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, ScheduleActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    override fun getPageName(): String = "我的日程"
    override fun getToolbarTitle(): String = "我的日程"

    /**
     * Built with a plain constructor rather than through ViewModelProvider, so each activity
     * instance gets its own FUTURE-list view model and its paging state.
     */
    private val viewModel: ScheduleViewModel = ScheduleViewModel(ScheduleListType.FUTURE)
    private val adapter = ScheduleListAdapter()
    /**
     * Lazy, so the ViewModelProvider lookup and dispatcher are created only on the first
     * today-item tap and then reused for this activity.
     */
    private val recordDispatcher: RecordDispatcher by lazy {
        RecordDispatcher(this, ViewModelProvider(this)[AudioRecordViewModel::class.java])
    }

    override fun init() {
        setBackgroundColor("#F6FDFF")
        setToolbarBackground(Color.parseColor("#F6FDFF"))
        addToolbarRightTextButton("历史") {
            TalkingDataAnalytics.onEvent(this, "click_schedule_history")
            ScheduleHistoryActivity.open(this)
        }

        setupNotificationTip()
        setupImportView()
        setupRecyclerView()
        setupAddButton()

        // Registered after the views and adapter are set up, so an incoming refresh event always
        // finds them ready; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        loadData()
    }

    override fun inflateViewBinding(): ActivityScheduleBinding {
        return ActivityScheduleBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN delivery lets loadData update views directly; events with any other name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_SCHEDULE_REFRESH) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        checkNotificationPermission()
        // Reloads on each return to the screen so changes made on the create, detail or history
        // pages appear; together with init, this also runs on first display.
        loadData()
    }

    private fun setupAddButton() {
        viewBinding.addButton.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_schedule_add", mapOf("source" to "schedule_page"))
            ScheduleCreateActivity.open(this)
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.recyclerView.setOnLoadMoreListener {
            loadMore()
        }

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            loadData()
        }

        // Items without an id do nothing when tapped.
        adapter.onItemClick = { schedule ->
            schedule.id?.let { ScheduleDetailActivity.open(this, it) }
        }

        adapter.onTodayClick = { schedule ->
            schedule.id?.let {
                // Blank names are passed as null, for example a scheduleName of "" reaches the
                // recorder as null.
                val scheduleNameValue = schedule.scheduleName?.takeIf { name -> name.isNotEmpty() }
                // The second parameter keeps its default value
                recordDispatcher.audioRecord(
                    AudioRecordType.meetingRecorderV2,
                    scheduleId = it,
                    scheduleName = scheduleNameValue
                )
            }
        }
    }

    /**
     * Full reload: loadData without the paging flag, then the callback rebuilds the list from
     * viewModel.sections.
     */
    private fun loadData() {
        viewModel.loadData {
            adapter.setSections(viewModel.sections)
            // Must follow setSections, because the empty check reads the adapter's content.
            updateEmptyState()
            viewBinding.swipeRefreshLayout.isRefreshing = false
            // Runs last so focus scrolling works on the freshly bound sections.
            ScheduleListFocus.applyScrollWithRetry(viewBinding.recyclerView, adapter)
        }
    }

    private fun loadMore() {
        // Stops paging requests once the last page is reached; the spinner is left as it is.
        if (!viewModel.hasMore) return

        // Passing true asks for the next page; the empty view is not re-evaluated here, only on
        // full reloads.
        viewModel.loadData(true) {
            adapter.setSections(viewModel.sections)
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun updateEmptyState() {
        if (adapter.isEmpty()) {
            viewBinding.emptyView.VISIBLE()
        } else {
            viewBinding.emptyView.GONE()
        }
    }

    private fun setupImportView() {
        viewBinding.importView.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_schedule_import")
            Toasty.show("功能开发中，敬请期待")
        }
    }

    private fun setupNotificationTip() {
        viewBinding.tipView.root.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_schedule_notification")
            openNotificationSettings()
        }
        viewBinding.tipView.btnOpenNotification.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_schedule_notification")
            openNotificationSettings()
        }
        // The subtitle is set in code from a string resource each time setup runs.
        viewBinding.tipView.tvTipSubtitle.setText(R.string.schedule_notification_tip_subtitle)
    }

    /**
     * Adds a 56x32 dp text button at the toolbar's end with a 16 dp end margin and hides the
     * built-in rightButton so only this button shows there.
     */
    private fun addToolbarRightTextButton(text: String, onClick: () -> Unit) {
        val textView = TextView(this).apply {
            this.text = text
            textSize = 14f
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.abc_bg_solid_white_corner16)
            setPadding(12.dp, 4.dp, 12.dp, 4.dp)
        }
        toolbar.addView(
            textView,
            FrameLayout.LayoutParams(56.dp, 32.dp).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                marginEnd = 16.dp
            }
        )
        toolbar.rightButton.visibility = View.GONE
        textView.setOnSingleClickListener { onClick() }
    }

    /**
     * Called from onResume so the tip updates after the user comes back from system settings; the
     * import view's top margin is 12 dp without the tip and 10 dp below it.
     */
    private fun checkNotificationPermission() {
        val checker = NotificationManagerCompat.from(this)
        val enabled = checker.areNotificationsEnabled()
        if (enabled) {
            viewBinding.tipView.root.GONE()
            (viewBinding.importView.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = 12.dp
            }.also { viewBinding.importView.layoutParams = it }
        } else {
            viewBinding.tipView.root.VISIBLE()
            (viewBinding.importView.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = 10.dp
            }.also { viewBinding.importView.layoutParams = it }
        }
    }

    private fun openNotificationSettings() {
        try {
            val intent = Intent()
            when {
                // From API 26 the package is passed through Settings.EXTRA_APP_PACKAGE; older
                // devices get the same action with app_package and app_uid extras.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
                else -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                }
            }
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
