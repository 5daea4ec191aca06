package com.lorretia.app.ui.chat

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityDailyBriefBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.BriefingScheduleItem
import com.lorretia.app.http.entity.BriefingTodoItem
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifDrawable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 每日速览：关键提醒、今日会议、今日待办（点击完成）、陪伴天数与友谊火苗。
 * 带预填 JSON（聊天里的速览卡片内容）打开时直接展示，不再请求。
 */
class DailyBriefActivity : TCBaseActivity<ActivityDailyBriefBinding>() {

    companion object {
        private const val EXTRA_PREFILL = "extra_prefill"

        fun start(context: Context, prefillJson: String? = null) {
            val intent = Intent(context, DailyBriefActivity::class.java)
            if (!prefillJson.isNullOrBlank()) intent.putExtra(EXTRA_PREFILL, prefillJson)
            PageRouter.startActivity(context, intent)
        }
    }

    private val viewModel: DailyBriefViewModel by ViewModelLazy(
        DailyBriefViewModel::class,
        ViewModelStoreProducer(this),
        ViewModelFactoryProducer(this),
        CreationExtrasProducer(null, this),
    )

    override fun getPageName(): String = "每日速览"

    override fun inflateViewBinding(): ActivityDailyBriefBinding =
        ActivityDailyBriefBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.briefStatusBar.updateLayoutParams { height = STATUS_BAR_HEIGHT }
        viewBinding.briefBack.setOnSingleClickListener { finish() }
        viewBinding.briefTorchWrap.setOnSingleClickListener { ChatFireDialog.show(this) }
        viewBinding.briefDate.text = SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(Date())
        runCatching { viewBinding.briefCompanionAvatar.setImageDrawable(GifDrawable(resources, R.raw.ip_default)) }
        runCatching { viewBinding.briefMascot.setImageDrawable(GifDrawable(resources, R.raw.ip_keyboard)) }

        lifecycleScope.launch { viewModel.uiState.collect { render(it) } }
        lifecycleScope.launch { viewModel.toast.collect { Toasty.show(it) } }

        if (!viewModel.applyPrefilled(intent.getStringExtra(EXTRA_PREFILL))) {
            viewModel.load()
        }
    }

    private fun render(state: DailyBriefViewModel.UiState) {
        val b = viewBinding
        val brief = state.brief
        b.briefAccompanyDay.text = "陪伴第 ${state.companionDays} 天"
        b.briefSubInfo.text = brief?.cutoffTime?.takeIf { it > 0 }
            ?.let { "数据截至 " + SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(it)) }
            .orEmpty()

        showSkeleton(b.briefReminderSkeleton, !state.briefLoaded)
        b.briefReminderBody.isVisible = state.briefLoaded
        b.briefReminderBody.text = brief?.keyReminderContent?.takeIf { it.isNotBlank() } ?: "今天暂无关键提醒"
        b.briefTagsContainer.removeAllViews()
        brief?.keyReminderTags.orEmpty().filter { it.isNotBlank() }.forEach { tag ->
            b.briefTagsContainer.addView(rowText("# $tag", R.color.home_text_more))
        }
        b.briefCompanionText.text = brief?.companionMessageContent.orEmpty()

        val schedules = state.scheduleList?.list.orEmpty()
        b.briefMeetingCount.text = (state.scheduleList?.scheduleTotal ?: schedules.size).toString()
        b.briefMeetingsSubtitle.text = brief?.meetingTipContent.orEmpty()
        showSkeleton(b.briefMeetingsSkeleton, !state.scheduleLoaded)
        b.briefMeetingsCard.isVisible = state.scheduleLoaded
        fillMeetings(b.briefMeetingsCard, schedules)

        val todos = state.todoList?.list.orEmpty()
        b.briefTodoCount.text = (state.todoList?.todoTotal ?: todos.size).toString()
        b.briefTodosSubtitle.text = brief?.todoTipContent.orEmpty()
        showSkeleton(b.briefTodosSkeleton, !state.todoLoaded)
        b.briefTodosCard.isVisible = state.todoLoaded
        fillTodos(b.briefTodosCard, todos)

        val torch = state.torchStatusCode
        b.briefTorchWrap.isVisible = torch != null
        if (torch != null) {
            val icon = when (torch) {
                0 -> R.drawable.chat_fire_level1
                2 -> R.drawable.chat_fire_level3
                else -> R.drawable.chat_fire_level2
            }
            b.briefTorch.setImageDrawable(ContextCompat.getDrawable(this, icon))
        }
    }

    private fun showSkeleton(view: DailyBriefSectionSkeletonView, show: Boolean) {
        view.isVisible = show
        if (show) view.startShimmer() else view.stopShimmer()
    }

    private fun fillMeetings(card: LinearLayout, items: List<BriefingScheduleItem>) {
        card.removeAllViews()
        if (items.isEmpty()) {
            card.addView(rowText("今天没有会议", R.color.home_text_more))
            return
        }
        items.forEach { item ->
            val time = listOfNotNull(item.startTime?.let(::clock), item.endTime?.let(::clock)).joinToString(" - ")
            val name = item.scheduleName?.takeIf { it.isNotBlank() } ?: "无主题会议"
            val progress = if (item.isProgress == true) "（进行中）" else ""
            card.addView(rowText("$time  $name$progress".trim(), R.color.home_text_primary))
        }
    }

    private fun fillTodos(card: LinearLayout, items: List<BriefingTodoItem>) {
        card.removeAllViews()
        if (items.isEmpty()) {
            card.addView(rowText("今天没有待办", R.color.home_text_more))
            return
        }
        items.forEach { item ->
            val overdue = item.compareCurrentTime == "-1"
            val deadline = item.todoEndTime?.takeIf { it.isNotBlank() }?.let { "  $it" }.orEmpty()
            val row = rowText(
                "○ " + (item.todoContent?.takeIf { it.isNotBlank() } ?: "待办事项") + deadline,
                if (overdue) R.color.home_todo_overdue else R.color.home_text_primary
            )
            val id = item.id
            if (id != null) row.setOnSingleClickListener { viewModel.finishTodo(id) }
            card.addView(row)
        }
    }

    /** "yyyy-MM-dd HH:mm(:ss)" 或毫秒串 → "HH:mm"；解析不了原样返回。 */
    private fun clock(value: String): String =
        ChatScheduleDateParser.millis(value)?.let { SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(it)) } ?: value

    private fun rowText(text: String, colorRes: Int): TextView = TextView(this).apply {
        this.text = text
        textSize = 14f
        setTextColor(ContextCompat.getColor(this@DailyBriefActivity, colorRes))
        setPadding(0, 6.dp, 0, 6.dp)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }
}
