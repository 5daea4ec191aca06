package com.lorretia.app.ui.todo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityTodoDetailBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.schedule.ScheduleDateTimePickerDialog
import com.lorretia.app.ui.schedule.ScheduleOptionPickerDialog
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TodoDetailActivity : TCToolbarActivity<ActivityTodoDetailBinding>() {

    companion object {
        private const val EXTRA_ID = "todo_id"
        private const val EXTRA_CONTENT = "todo_content"
        private const val EXTRA_END_TIME = "todo_end_time"
        private const val EXTRA_SOURCE = "todo_source"
        private const val EXTRA_RECORDING_ID = "todo_recording_id"

        private const val EXTRA_REMINDER_TYPE = "todo_reminder_type"
        private const val EXTRA_REPEAT_TYPE = "todo_repeat_type"

        /**
         * Public result-extra key, so the caller can read the deleted id from the activity result.
         */
        const val RESULT_DELETED_TODO_ID = "deleted_todo_id"

        /**
         * Null entity fields become sentinels: id -1, recording id 0, end time 0L and empty
         * strings. parseIntentData and deleteTodo/save treat these as absent values (end time 0
         * means no deadline, id <= 0 blocks server calls).
         */
        fun intent(context: Context, entity: TodoEntity): Intent =
            Intent(context, TodoDetailActivity::class.java).apply {
                putExtra(EXTRA_ID, entity.id ?: -1)
                putExtra(EXTRA_CONTENT, entity.todoContent ?: "")
                putExtra(EXTRA_END_TIME, entity.todoEndTimeL ?: 0L)
                putExtra(EXTRA_SOURCE, entity.source ?: "")
                putExtra(EXTRA_RECORDING_ID, entity.recordingId ?: 0)
                putExtra(EXTRA_REMINDER_TYPE, entity.resolvedReminderType() ?: "")
                putExtra(EXTRA_REPEAT_TYPE, entity.resolvedRepeatType() ?: "")
            }

        fun open(context: Context, entity: TodoEntity) {
            PageRouter.startActivity(context, intent(context, entity))
        }
    }

    /**
     * Created directly as a property, so its lifetime matches this activity instance.
     */
    private val viewModel = TodoViewModel()

    /**
     * Keeps the -1 sentinel when the extra is missing; deleteTodo and save refuse to call the view
     * model for any id <= 0.
     */
    private var todoId: Int = -1
    private var sourceRecordingId: Int = 0
    /**
     * Null means no deadline. That hides the reminder and repeat rows and sends null reminder and
     * repeat types on save.
     */
    private var deadlineDate: Date? = null
    private var selectedRemindOption: TodoRemindOption = TodoRemindOption.default
    private var selectedRepeatOption: TodoRepeatOption = TodoRepeatOption.default

    /**
     * The single switch between view and edit mode; applyEditingModeUI turns it into button
     * visibility and row enablement.
     */
    private var isEditingMode = false

    // 导航栏按钮
    private lateinit var deleteButton: ImageView
    private lateinit var editButton: TextView
    private lateinit var saveButton: TextView

    override fun getPageName(): String = "待办详情"

    override fun getToolbarTitle(): String
        = if (isEditingMode) "编辑待办" else "待办详情"

    override fun inflateViewBinding(): ActivityTodoDetailBinding =
        ActivityTodoDetailBinding.inflate(layoutInflater)

    /**
     * Order matters: fields must be parsed before fillInitialData reads them, and setupNavButtons
     * must assign the lateinit buttons before applyEditingModeUI touches them, or access throws.
     */
    override fun init() {
        parseIntentData()
        setupNavButtons()
        setupBackHandling()
        setupContentInput()
        setupRows()
        fillInitialData()
        applyEditingModeUI()
    }

    private fun parseIntentData() {
        todoId = intent.getIntExtra(EXTRA_ID, -1)
        sourceRecordingId = intent.getIntExtra(EXTRA_RECORDING_ID, 0)

        val endTimeMs = intent.getLongExtra(EXTRA_END_TIME, 0L)
        // Only positive timestamps count, matching the 0L sentinel written by intent().
        if (endTimeMs > 0) deadlineDate = Date(endTimeMs)

        selectedRemindOption = TodoRemindOption.optionFor(
            intent.getStringExtra(EXTRA_REMINDER_TYPE)
        )
        selectedRepeatOption = TodoRepeatOption.optionFor(
            intent.getStringExtra(EXTRA_REPEAT_TYPE)
        )
    }

    // ==================== Nav Buttons ====================

    private fun setupNavButtons() {
        // Delete button (trash icon) — far right (屏幕右侧，返回按钮对面)
        deleteButton = ImageView(this).apply {
            setImageResource(R.drawable.dataset_more_delete)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setBackgroundResource(R.drawable.abc_bg_solid_white_corner16)
            setPadding(6.dp, 6.dp, 6.dp, 6.dp)
            setOnSingleClickListener { handleDeleteTapped() }
        }
        val deleteParams = FrameLayout.LayoutParams(32.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            marginEnd = 16.dp // 距离屏幕右侧 16dp
        }
        toolbar.addView(deleteButton, deleteParams)

        // Edit button — offset to the left of delete button
        editButton = createToolbarTextButton("编辑") { enterEditMode() }
        val editParams = FrameLayout.LayoutParams(56.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // 64dp is the delete button's 16dp margin plus its 32dp width plus a 16dp gap, which
            // places Edit just left of the trash icon.
            marginEnd = 64.dp
        }
        toolbar.addView(editButton, editParams)

        // Save button (initially hidden) — same position as delete
        saveButton = createToolbarTextButton("保存") { save() }
        val saveParams = FrameLayout.LayoutParams(56.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // Save uses the same slot as delete; applyEditingModeUI never shows both at once, so
            // they do not overlap.
            marginEnd = 16.dp
        }
        toolbar.addView(saveButton, saveParams)
        saveButton.visibility = View.GONE

        // Hide TCToolbarActivity's default right button
        toolbar.rightButton.visibility = View.GONE
        toolbar.setLeftButtonClickListener { handleBack() }
    }

    private fun createToolbarTextButton(text: String, onClick: () -> Unit): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = 14f
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.abc_bg_solid_white_corner16)
            setPadding(12.dp, 4.dp, 12.dp, 4.dp)
            setOnSingleClickListener { onClick() }
        }
    }

    /**
     * The enabled callback takes over all back presses, so back in edit mode leaves edit mode
     * instead of closing the screen.
     */
    private fun setupBackHandling() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { handleBack() }
        })
    }

    private fun handleBack() {
        if (isEditingMode) {
            exitEditMode()
            // Re-reads the content and source text from the intent extras, dropping unsaved text
            // edits. The deadline and option labels are redrawn from the current fields, which
            // keep any choice made while editing.
            fillInitialData()
        } else {
            finish()
        }
    }

    /**
     * Hides the placeholder as soon as any character is present and shows it again when the field
     * becomes empty.
     */
    private fun setupContentInput() {
        viewBinding.contentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.placeholderLabel.visibility =
                    if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * The deadline, reminder and repeat rows react only in edit mode. The source row works in both
     * modes.
     */
    private fun setupRows() {
        // 截止时间
        viewBinding.deadlineView.setOnSingleClickListener {
            if (!isEditingMode) return@setOnSingleClickListener
            // With no deadline yet, the picker starts one hour from now; for example, at 14:20 it
            // opens on 15:20.
            val currentDate = deadlineDate ?: Calendar.getInstance().apply {
                add(Calendar.HOUR_OF_DAY, 1)
            }.time
            ScheduleDateTimePickerDialog(this, "截止时间", currentDate) { selectedDate ->
                updateDeadline(selectedDate)
            }.show()
        }

        // 提醒时间
        viewBinding.remindView.setOnSingleClickListener {
            // Reminder and repeat need a deadline. Taps are ignored without one, even though
            // refreshOptionRowsVisibility already hides these rows in that case.
            if (!isEditingMode || deadlineDate == null) return@setOnSingleClickListener
            ScheduleOptionPickerDialog(
                this,
                "提醒时间",
                TodoRemindOption.pickerTitles,
                selectedRemindOption.pickerIndex,
                { index: Int ->
                    selectedRemindOption = TodoRemindOption.optionAt(index)
                    viewBinding.remindLabel.text = selectedRemindOption.title
                }
            ).show()
        }

        // 是否重复
        viewBinding.repeatView.setOnSingleClickListener {
            if (!isEditingMode || deadlineDate == null) return@setOnSingleClickListener
            ScheduleOptionPickerDialog(
                this,
                "是否重复",
                TodoRepeatOption.pickerTitles,
                selectedRepeatOption.pickerIndex,
                { index: Int ->
                    selectedRepeatOption = TodoRepeatOption.optionAt(index)
                    viewBinding.repeatLabel.text = selectedRepeatOption.title
                }
            ).show()
        }

        // 来源录音
        viewBinding.sourceView.setOnSingleClickListener {
            // A recording id of 0 (the sentinel) or less means there is nothing to open, so the
            // tap does nothing.
            if (sourceRecordingId > 0) {
                TalkingDataAnalytics.onEvent(this, "click_todo_source")
                AudioDetailV2Activity.open(this, sourceRecordingId)
            }
        }
    }

    private fun updateDeadline(date: Date) {
        deadlineDate = date
        viewBinding.deadlineLabel.text = formatDateTime(date)
        refreshOptionRowsVisibility()
        // A first deadline makes the reminder and repeat rows visible and applyEditingModeUI
        // enables them.
        applyEditingModeUI()
    }

    private fun refreshOptionRowsVisibility() {
        val hasDeadline = deadlineDate != null
        viewBinding.remindView.visibility = if (hasDeadline) View.VISIBLE else View.GONE
        viewBinding.repeatView.visibility = if (hasDeadline) View.VISIBLE else View.GONE
    }

    /**
     * Fills every visible value from the extras or the current fields; it is used both at start-up
     * and when cancelling an edit.
     */
    private fun fillInitialData() {
        val content = intent.getStringExtra(EXTRA_CONTENT) ?: ""
        viewBinding.contentEditText.setText(content)
        viewBinding.placeholderLabel.visibility = if (content.isEmpty()) View.VISIBLE else View.GONE

        // A blank or missing source falls back to the placeholder text. The label's colour then
        // shows whether a recording link exists.
        viewBinding.sourceLabel.text = intent.getStringExtra(EXTRA_SOURCE).orEmpty().ifBlank { "暂无" }
        if (sourceRecordingId > 0) {
            viewBinding.sourceLabel.setTextColor(0xFF21AECE.toInt())
        } else {
            viewBinding.sourceLabel.setTextColor(0xFF818499.toInt())
        }

        // Labels always show the current option titles, even when the rows are hidden for lack of
        // a deadline.
        viewBinding.deadlineLabel.text = deadlineDate?.let { formatDateTime(it) } ?: "暂无"
        viewBinding.remindLabel.text = selectedRemindOption.title
        viewBinding.repeatLabel.text = selectedRepeatOption.title
        refreshOptionRowsVisibility()
    }

    // ==================== Edit Mode ====================

    private fun enterEditMode() {
        isEditingMode = true
        applyEditingModeUI()
    }

    /**
     * Clears focus and hides the soft keyboard before the field is disabled, so no keyboard is
     * left open over the read-only view.
     */
    private fun exitEditMode() {
        isEditingMode = false
        viewBinding.contentEditText.clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(viewBinding.contentEditText.windowToken, 0)
        applyEditingModeUI()
    }

    /**
     * Sets the toolbar title here as well, because getToolbarTitle alone is not re-run on mode
     * changes in this class.
     */
    private fun applyEditingModeUI() {
        setToolbarTitle(if (isEditingMode) "编辑待办" else "待办详情")
        // Nav buttons
        editButton.visibility = if (isEditingMode) View.GONE else View.VISIBLE
        deleteButton.visibility = if (isEditingMode) View.GONE else View.VISIBLE
        saveButton.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        // Content editing
        viewBinding.contentEditText.apply {
            isEnabled = isEditingMode
            isFocusable = isEditingMode
            isFocusableInTouchMode = isEditingMode
        }
        // Rows
        val hasDeadline = isEditingMode && deadlineDate != null
        // Every row is first enabled or disabled by mode (dimmed to 0.85 alpha in view mode).
        // Reminder and repeat are then narrowed further, so in edit mode without a deadline both
        // stay disabled.
        listOf(viewBinding.deadlineView, viewBinding.remindView, viewBinding.repeatView).forEach { row ->
            row.isEnabled = isEditingMode
            row.alpha = if (isEditingMode) 1f else 0.85f
        }
        viewBinding.remindView.isEnabled = hasDeadline
        viewBinding.repeatView.isEnabled = hasDeadline
    }

    // ==================== Actions ====================

    private fun handleDeleteTapped() {
        // Both this check and the one in confirmDelete block deletion while editing, although the
        // trash icon is already hidden in that mode.
        if (isEditingMode) return
        confirmDelete()
    }

    private fun confirmDelete() {
        if (isEditingMode) return
        CustomDialog(this)
            .setDialogTitle("确定删除待办？")
            .setDialogMessage("待办删除后不可恢复，确定删除？")
            .setConfirmButton("确定删除") { dialog ->
                dialog.dismiss()
                deleteTodo()
            }
            .show()
    }

    private fun deleteTodo() {
        // No request is made for the -1 sentinel or any other id <= 0.
        if (todoId <= 0) return
        showLoading()
        viewModel.deleteTodo(todoId) { ok ->
            dismissLoading()
            if (ok) {
                TalkingDataAnalytics.onEvent(this, "todo_delete_success")
                Toasty.show("删除成功")
                // The activity result carries the deleted id under RESULT_DELETED_TODO_ID so the
                // caller can drop that item; on failure only the loading indicator is dismissed.
                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_DELETED_TODO_ID, todoId))
                finish()
            }
        }
    }

    private fun save() {
        val content = viewBinding.contentEditText.text.toString().trim()
        // Whitespace-only content counts as empty after trim, and a missing id also stops the save
        // here.
        if (content.isEmpty() || todoId <= 0) {
            Toasty.show("请输入待办事项")
            return
        }

        // If deadline and reminder are set, ensure notification permission first
        val hasReminder = deadlineDate != null && selectedRemindOption.hasReminder
        TodoNotificationPermissionHelper.presentIfNeeded(this, hasReminder) {
            performSave(content)
        }
    }

    private fun performSave(content: String) {
        showLoading()
        val endTimeMs = deadlineDate?.time
        // Without a deadline, endTimeMs is null and both option types are sent as null, so stale
        // choices are never saved without a deadline.
        val remindType = if (endTimeMs != null) selectedRemindOption.rawValue else null
        val repeatType = if (endTimeMs != null) selectedRepeatOption.rawValue else null

        // The first parameter of todoOpt keeps its default value
        viewModel.todoOpt(
            id = todoId,
            todoContent = content,
            todoEndTimeL = endTimeMs,
            reminderType = remindType,
            repeatType = repeatType
        ) { result ->
            dismissLoading()
            // A null result leaves the user in edit mode with their changes; success marks the
            // item for the list and closes the screen.
            if (result != null) {
                TodoListFocus.markItemEdited(todoId)
                Toasty.show("保存成功")
                finish()
            }
        }
    }

    // ==================== Helpers ====================

    private fun formatDateTime(date: Date): String {
        // Deadlines in the current year omit the year; dates in any other year, past or future,
        // include it. Formatting uses the default time zone and the CHINA locale.
        val cal = Calendar.getInstance().apply { time = date }
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val format = if (cal.get(Calendar.YEAR) == currentYear) "MM月dd日 HH:mm" else "yyyy年MM月dd日 HH:mm"
        return SimpleDateFormat(format, Locale.CHINA).format(date)
    }
}
