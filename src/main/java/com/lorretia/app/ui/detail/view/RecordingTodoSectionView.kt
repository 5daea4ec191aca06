package com.lorretia.app.ui.detail.view

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorretia.app.EVENT_TODO_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager
import com.lorretia.app.ui.todo.TodoCreateActivity
import com.lorretia.app.ui.todo.TodoDetailActivity
import com.lorretia.app.ui.todo.TodoSectionType
import com.lorretia.app.ui.todo.TodoSyncCoordinator
import com.lorretia.app.ui.todo.TodoViewModel
import com.lorretia.app.ui.todo.isPendingSyncToTodoCenter
import com.lorretia.app.ui.todo.isSyncedToTodoCenter
import com.lorretia.app.ui.todo.showsSyncButtonInSummary
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * Todo section of the recording summary: lists the recording's open and finished todos,
 * lets the user toggle, open, sync and add todos, and shows a one-time guide next to the
 * first sync button.
 */
class RecordingTodoSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val innerColumn: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    private val addButton: ImageView
    private val rowsContainer: LinearLayout
    private val emptyHint: TextView

    private val syncPromptView: TemplateGuidePromptView
    private var isSyncGuideVisible: Boolean = false
    private var pendingTodoSyncGuideAfterSummary: Boolean = false

    /** Set by [setRecordingId]. */
    private var recordingId: Int? = null

    /** Bound via [setRecordingId]; used for loading, finishing and syncing todos. */
    private var viewModel: TodoViewModel? = null

    /**
     * First visible sync button of the current rows, used to anchor the sync-onboarding
     * [TemplateGuidePromptView]. Reset in [renderRows] and set in [buildRowView].
     */
    private var firstSyncButton: View? = null

    init {
        // Allow the overlaid sync-guide prompt to render outside this view's bounds.
        clipChildren = false
        addView(innerColumn, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        LayoutInflater.from(context).inflate(R.layout.view_record_todo_section, innerColumn, true)
        addButton = findViewById(R.id.btn_add_todo)
        rowsContainer = findViewById(R.id.todo_rows_container)
        emptyHint = findViewById(R.id.tv_empty)

        syncPromptView = TemplateGuidePromptView(context).apply {
            setText(context.getString(R.string.todo_sync_prompt_text))
            setIcon(R.drawable.look_up)
            setArrow(TemplateGuidePromptView.ArrowSide.RIGHT, 18f)
            setOnClose {
                RecordPromptGuideManager.TodoSync.markHandled()
                isSyncGuideVisible = false
            }
        }
        // Must add after innerColumn so the prompt draws on top of the todo list.
        addView(syncPromptView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // The add button opens the create page bound to this recording.
        addButton.setOnSingleClickListener {
            // Taps before setRecordingId are ignored.
            val rid = recordingId ?: return@setOnSingleClickListener
            TalkingDataAnalytics.onEvent(context, "click_summary_todo_add")
            TodoCreateActivity.open(context, rid)
        }
    }

    /** One rendered todo; [finished] is true for rows from the finished section. */
    data class Row(val entity: TodoEntity, val finished: Boolean)

    /** Binds the recording id + view model and reloads when either changed. */
    fun setRecordingId(rid: Int, vm: TodoViewModel) {
        /**
         * Identity check on the view model; binding the same pair again does not trigger a reload.
         */
        if (recordingId != rid || viewModel !== vm) {
            recordingId = rid
            viewModel = vm
            reload()
        }
    }

    /** Loads the recording's todos and re-renders. No-op when unbound. */
    fun reload() {
        val rid = recordingId ?: return
        val vm = viewModel ?: return
        vm.loadData(rid) {
            val all = vm.sections
            val rows = buildList {
                // Sections are looked up by type, so a missing section adds no rows and only the
                // first section of each type is used.
                all.firstOrNull { it.type == TodoSectionType.COUNS }?.items?.forEach { add(Row(it, false)) }
                all.firstOrNull { it.type == TodoSectionType.LATER }?.items?.forEach { add(Row(it, false)) }
                all.firstOrNull { it.type == TodoSectionType.FINISHED }?.items?.forEach { add(Row(it, true)) }
            }
            renderRows(rows)
            tryShowTodoSyncGuideIfNeeded()
        }
    }

    private fun renderRows(rows: List<Row>) {
        rowsContainer.removeAllViews()
        firstSyncButton = null  // rebind to whichever unfinished row renders its 同步 button first
        if (rows.isEmpty()) {
            emptyHint.VISIBLE()
            dismissTodoSyncGuide(markHandled = false)
            return
        }
        emptyHint.GONE()
        rows.forEach { row ->
            rowsContainer.addView(buildRowView(row.entity, row.finished))
        }
        if (firstSyncButton == null) dismissTodoSyncGuide(markHandled = false)
    }

    /**
     * Builds a single row binding `iv_check_state` (state icon) + `tv_content` (main text) +
     * `tv_deadline` (shown only when an end time is set). [applyCheckedStyle] renders the colors
     * from [finishedInit]. Tapping `hit_check` flips it locally + calls `finishOrNo`; tapping the
     * row body opens [TodoDetailActivity]; when shown, the `hit_sync` chip syncs this todo via
     * [TodoSyncCoordinator].
     */
    private fun buildRowView(item: TodoEntity, finishedInit: Boolean): View {
        val row = LayoutInflater.from(context)
            .inflate(R.layout.list_item_record_todo_inline, rowsContainer, false)
        val hitCheck = row.findViewById<FrameLayout>(R.id.hit_check)
        val ivCheckState = row.findViewById<ImageView>(R.id.iv_check_state)
        val tvContent = row.findViewById<TextView>(R.id.tv_content)
        val tvDeadline = row.findViewById<TextView>(R.id.tv_deadline)
        val hitSync = row.findViewById<FrameLayout>(R.id.hit_sync)
        tvContent.text = item.todoContent ?: ""
        // A missing or non-positive end time counts as no deadline; rows with a deadline get 60dp
        // instead of 40dp.
        item.todoEndTimeL?.takeIf { it > 0 }?.let { timestamp ->
            tvDeadline.text = formatDeadline(timestamp)
            tvDeadline.VISIBLE()
            row.minimumHeight = 60.dp
        } ?: run {
            tvDeadline.GONE()
            row.minimumHeight = 40.dp
        }
        // The `finished` variable is `var` so the click handler can update in-place.
        var finished = finishedInit
        applyCheckedStyle(ivCheckState, tvContent, tvDeadline, finished, item)
        hitCheck.setOnSingleClickListener {
            // Without an id or view model the tap is ignored and the row keeps its current look.
            val id = item.id ?: return@setOnSingleClickListener
            val vm = viewModel ?: return@setOnSingleClickListener
            val newFinished = !finished
            TalkingDataAnalytics.onEvent(context,
                if (newFinished) "click_summary_todo_finish" else "click_summary_todo_redo")
            // Flip the local look right away; roll it back if the request fails.
            finished = newFinished
            applyCheckedStyle(ivCheckState, tvContent, tvDeadline, finished, item)
            vm.finishOrNo(id, finished) { success ->
                if (!success) {
                    // Restores the state from before this tap, not a re-read of the server value.
                    finished = !newFinished
                    applyCheckedStyle(ivCheckState, tvContent, tvDeadline, finished, item)
                }
            }
        }
        if (item.showsSyncButtonInSummary(finishedInit)) {
            hitSync.VISIBLE()
            // Only the first chip in render order (COUNS, then LATER, then FINISHED rows) anchors
            // the guide.
            if (firstSyncButton == null) firstSyncButton = hitSync
            hitSync.expandTouchArea(10.dp)
            hitSync.setOnSingleClickListener { handleSyncTap(item, finishedInit) }
        } else {
            hitSync.GONE()
        }
        row.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(context, "click_summary_todo_item")
            TodoDetailActivity.open(context, item)
        }
        return row
    }

    /** Applies the finished or unfinished look to a row. */
    fun applyCheckedStyle(
        ivCheckState: ImageView,
        tvContent: TextView,
        tvDeadline: TextView,
        finished: Boolean,
        item: TodoEntity? = null,
    ) {
        if (finished) {
            ivCheckState.setImageResource(R.drawable.ic_todo_done)
            // Cleared so the unchecked circle background does not show behind the done icon.
            ivCheckState.background = null
            // FLAG_STRIKE_THRU
            tvContent.paintFlags = tvContent.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvContent.setTextColor(COLOR_TODO_FINISHED)
            tvDeadline.setTextColor(COLOR_TODO_FINISHED)
        } else {
            ivCheckState.setImageDrawable(null)
            ivCheckState.setBackgroundResource(R.drawable.todo_state_unchecked)
            // The flag is removed explicitly because the same views are restyled on every toggle.
            tvContent.paintFlags = tvContent.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            tvContent.setTextColor(COLOR_TODO_TITLE)
            // Overdue deadlines are highlighted.
            tvDeadline.setTextColor(if (item?.compareCurrentTime == "-1") COLOR_TODO_OVERDUE else COLOR_TODO_TIME)
        }
    }

    /** Hides the sync guide; optionally marks it handled so it does not show again. */
    private fun dismissTodoSyncGuide(markHandled: Boolean) {
        if (markHandled) RecordPromptGuideManager.TodoSync.markHandled()
        pendingTodoSyncGuideAfterSummary = false
        isSyncGuideVisible = false
        syncPromptView.hide()
    }

    /**
     * Timestamp is in milliseconds and formatted in the device time zone, for example a deadline
     * on March 7 at 9:05 gives "03-07 09:05".
     */
    private fun formatDeadline(timestamp: Long): String =
        SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(timestamp))

    private fun handleSyncTap(item: TodoEntity, finished: Boolean) {
        // Tapping any sync chip retires the guide for good, even when the tap then does nothing
        // (finished row, missing id, already synced).
        if (isSyncGuideVisible || RecordPromptGuideManager.TodoSync.shouldShow()) {
            dismissTodoSyncGuide(markHandled = true)
        }
        if (finished) return
        val id = item.id
        if (id == null || id <= 0) {
            Toasty.show(context.getString(R.string.todo_sync_unavailable_toast))
            return
        }
        if (item.isSyncedToTodoCenter()) {
            Toasty.show(context.getString(R.string.todo_sync_already_toast))
            return
        }
        if (!item.isPendingSyncToTodoCenter()) return
        val vm = viewModel ?: return
        // requestSync needs an Activity; if this view's context is not one, the tap is silently
        // ignored after the guide is already dismissed.
        val activity = context as? Activity ?: return
        TalkingDataAnalytics.onEvent(context, "click_summary_todo_sync")
        // Reload on completion so the row's sync chip reflects the new state.
        TodoSyncCoordinator.requestSync(activity, vm, id) { reload() }
    }

    /** Call when the recording summary is about to be shown. */
    fun prepareTodoSyncGuideAfterSummary() {
        pendingTodoSyncGuideAfterSummary = true
    }

    /** Shows the sync guide next to the first sync button if one was requested. */
    private fun tryShowTodoSyncGuideIfNeeded() {
        // The pending flag is cleared on every path below, so one prepare call yields at most one
        // show attempt.
        if (!pendingTodoSyncGuideAfterSummary) return
        if (!RecordPromptGuideManager.TodoSync.shouldShow()) {
            pendingTodoSyncGuideAfterSummary = false
            return
        }
        val syncButton = firstSyncButton ?: run {
            pendingTodoSyncGuideAfterSummary = false
            return
        }
        pendingTodoSyncGuideAfterSummary = false
        // Posted so the rows just added have a chance to be laid out before the guide is aligned.
        post { showSyncGuideOnLayout(syncButton) }
    }

    private fun showSyncGuideOnLayout(syncButton: View) {
        // Only one retry is posted; if the view is still too narrow then, the guide stays hidden
        // until the next prepare call.
        if (!updateTodoSyncGuideFrame(syncButton)) {
            // Not laid out yet; retry once.
            post {
                retryShowTodoSyncGuideIfNeeded()
            }
            return
        }
        isSyncGuideVisible = true
        bringChildToFront(syncPromptView)
        syncPromptView.show()
    }

    private fun retryShowTodoSyncGuideIfNeeded() {
        // Rechecked because the guide may have been handled between the two posts.
        if (!RecordPromptGuideManager.TodoSync.shouldShow()) return
        // Reads the field again since a reload may have rebuilt the rows and replaced the anchor.
        val syncButton = firstSyncButton ?: return
        if (!updateTodoSyncGuideFrame(syncButton)) return
        isSyncGuideVisible = true
        bringChildToFront(syncPromptView)
        syncPromptView.show()
    }

    /** Returns false while this view is not yet wide enough to place the guide. */
    private fun updateTodoSyncGuideFrame(syncButton: View): Boolean {
        // A width of 32px or less is taken to mean this view has not been measured yet.
        if (width <= 32) return false
        syncPromptView.alignTo(syncButton, promptWidthFraction = 1f)
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Re-aligns on every layout pass while shown, so the prompt follows its anchor when rows
        // move.
        if (isSyncGuideVisible) {
            firstSyncButton?.let {
                updateTodoSyncGuideFrame(it)
                // Keeps the prompt as the last child so it stays drawn above innerColumn.
                bringChildToFront(syncPromptView)
            }
        }
    }

    /** Reloads the rows when todos were changed elsewhere. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Delivered on the main thread, so reload can touch views directly.
        if (event.event == EVENT_TODO_REFRESH) reload()
    }

    companion object {
        /**
         * Colors are ARGB with full alpha; 0xFF... exceeds Int range as a literal, so it is a Long
         * and needs toInt().
         */
        private const val COLOR_TODO_TITLE = 0xFF10001D.toInt()        // #10001D
        private const val COLOR_TODO_TIME = 0xFF7A8A99.toInt()         // #7A8A99
        private const val COLOR_TODO_OVERDUE = 0xFFFF5566.toInt()      // #FF5566 overdue deadline
        private const val COLOR_TODO_FINISHED = 0xFFCAD0E7.toInt()     // #CAD0E7 finished + strikethrough
    }
}
