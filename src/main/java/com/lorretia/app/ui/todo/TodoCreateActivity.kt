package com.lorretia.app.ui.todo

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityTodoCreateBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.schedule.ScheduleDateTimePickerDialog
import com.lorretia.app.ui.schedule.ScheduleOptionPickerDialog
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 创建待办：截止时间、提醒与重复选项，保存前按需申请通知权限
 */
class TodoCreateActivity : TCToolbarActivity<ActivityTodoCreateBinding>() {

    private val viewModel = TodoViewModel()

    /**
     * A null value means no deadline has been picked. It decides whether the option rows are shown
     * and whether remind and repeat values are sent on save.
     */
    private var deadlineDate: Date? = null
    /**
     * These are reset to the defaults by refreshOptionRowsVisibility whenever there is no
     * deadline.
     */
    private var selectedRemindOption = TodoRemindOption.default
    private var selectedRepeatOption = TodoRepeatOption.default

    override fun getToolbarTitle(): String
        = "创建待办"

    override fun getPageName(): String
        = "创建待办"

    override fun inflateViewBinding(): ActivityTodoCreateBinding =
        ActivityTodoCreateBinding.inflate(layoutInflater)

    override fun init() {
        addToolbarRightTextButton("保存") {
            save()
        }

        setupContentInput()
        setupOptionRows()
    }

    /**
     * Builds a 56x32dp text button and pins it to the end of the toolbar. The toolbar's own
     * rightButton is hidden, so only this button shows there.
     */
    private fun addToolbarRightTextButton(title: String, onClick: () -> Unit) {
        val button = TextView(this)
        button.text = title
        button.textSize = 14f
        button.setTextColor(0xFF0B172C.toInt())
        button.gravity = Gravity.CENTER
        button.setBackgroundResource(R.drawable.abc_bg_solid_white_corner16)
        button.setPadding(12.dp, 4.dp, 12.dp, 4.dp)

        val layoutParams = FrameLayout.LayoutParams(56.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            marginEnd = 16.dp
        }
        toolbar.addView(button, layoutParams)
        toolbar.rightButton.visibility = View.GONE
        button.setOnSingleClickListener { onClick() }
    }

    private fun setupContentInput() {
        viewBinding.contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The placeholder shows only while the field is empty or null.
                viewBinding.placeholderLabel.visibility = if (!s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
                // Cuts the text back to CONTENT_MAX_LENGTH after any edit. For example, pasting 60
                // characters keeps the first 50. The delete fires this watcher again, but the
                // length is then 50, so nothing more changes.
                if (s != null && s.length > CONTENT_MAX_LENGTH) {
                    s.delete(CONTENT_MAX_LENGTH, s.length)
                }
            }
        })
        // 延迟聚焦输入框并弹出软键盘
        viewBinding.contentEditText.postDelayed({
            viewBinding.contentEditText.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(viewBinding.contentEditText, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    private fun setupOptionRows() {
        viewBinding.deadlineView.setOnSingleClickListener {
            // With no deadline yet, the picker opens at the current time.
            ScheduleDateTimePickerDialog(
                context = this,
                title = "截止时间",
                initialDate = deadlineDate ?: Date()
            ) { date ->
                updateDeadline(date)
            }.show()
        }
        viewBinding.remindView.setOnSingleClickListener {
            // The picker opens on the current option's pickerIndex, and the chosen index is mapped
            // back through optionAt.
            ScheduleOptionPickerDialog(
                context = this,
                title = "提醒时间",
                options = TodoRemindOption.pickerTitles,
                selectedIndex = selectedRemindOption.pickerIndex,
                { index ->
                    selectedRemindOption = TodoRemindOption.optionAt(index)
                    viewBinding.remindLabel.text = selectedRemindOption.title
                }
            ).show()
        }
        viewBinding.repeatView.setOnSingleClickListener {
            ScheduleOptionPickerDialog(
                context = this,
                title = "是否重复",
                options = TodoRepeatOption.pickerTitles,
                selectedIndex = selectedRepeatOption.pickerIndex,
                { index ->
                    selectedRepeatOption = TodoRepeatOption.optionAt(index)
                    viewBinding.repeatLabel.text = selectedRepeatOption.title
                }
            ).show()
        }
        // deadlineDate is still null here, so both rows start hidden with default labels.
        refreshOptionRowsVisibility()
    }

    /**
     * The reminder is switched to defaultWhenHasDeadline only when the first deadline is set.
     * Changing an existing deadline keeps whatever reminder the user chose.
     */
    internal fun updateDeadline(date: Date) {
        val hadDeadline = deadlineDate != null
        deadlineDate = date
        viewBinding.deadlineLabel.text = formatDateTime(date)
        if (!hadDeadline) {
            selectedRemindOption = TodoRemindOption.defaultWhenHasDeadline
            viewBinding.remindLabel.text = selectedRemindOption.title
        }
        refreshOptionRowsVisibility()
    }

    private fun refreshOptionRowsVisibility() {
        val hasDeadline = deadlineDate != null
        if (hasDeadline) {
            viewBinding.remindView.VISIBLE()
            viewBinding.repeatView.VISIBLE()
        } else {
            viewBinding.remindView.GONE()
            viewBinding.repeatView.GONE()
            // Clearing these makes stale choices impossible to carry into a later save.
            selectedRemindOption = TodoRemindOption.default
            selectedRepeatOption = TodoRepeatOption.default
            viewBinding.remindLabel.text = TodoRemindOption.default.title
            viewBinding.repeatLabel.text = TodoRepeatOption.default.title
        }
    }

    private fun save() {
        // The text is trimmed before being capped. "  buy milk  " becomes "buy milk", and an
        // all-space entry counts as empty.
        val content = viewBinding.contentEditText.text.toString().trim()
            .take(CONTENT_MAX_LENGTH)
        if (content.isEmpty()) {
            Toasty.show("请输入待办事项")
            return
        }
        // A reminder counts only if a deadline exists and the chosen option has hasReminder set.
        val hasReminder = deadlineDate != null && selectedRemindOption.hasReminder
        TodoNotificationPermissionHelper.presentIfNeeded(this, hasReminder) {
            performSave(content)
        }
    }

    private fun performSave(content: String) {
        showLoading()
        // recordingId is null when the extra is absent, so the 0 default is never used in that
        // case. A 0 value that was put in the extra passes through as 0.
        val recordingId = intent.getIntExtra(EXTRA_RECORDING_ID, 0).takeIf { intent.hasExtra(EXTRA_RECORDING_ID) }
        val expireAt = deadlineDate?.time
        // Without a deadline, expireAt, remind and repeat are all sent as null.
        val remind = if (expireAt != null) selectedRemindOption.rawValue else null
        val repeat = if (expireAt != null) selectedRepeatOption.rawValue else null
        viewModel.todoOpt(
            recordingId = recordingId,
            todoContent = content,
            todoEndTimeL = expireAt,
            reminderType = remind,
            repeatType = repeat
        ) { success ->
            dismissLoading()
            // On a null result, loading is dismissed but the screen stays open and no toast is
            // shown.
            if (success != null) {
                // A positive recordingId, such as 12, gives "recording". A null or 0 gives
                // "global".
                val source = if (recordingId != null && recordingId > 0) "recording" else "global"
                TalkingDataAnalytics.onEvent(
                    this,
                    "todo_create_success",
                    mapOf("source" to source)
                )
                Toasty.show("待办创建成功")
                finish()
            }
        }
    }

    private fun formatDateTime(date: Date): String {
        // A new formatter is made on each call. For example, it produces "03月05日 14:30", with no
        // year.
        return SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date)
    }

    companion object {
        private const val EXTRA_RECORDING_ID = "recording_id"
        private const val CONTENT_MAX_LENGTH = 50

        /**
         * If recordingId is null, no extra is added, and the saved item has a null recordingId.
         */
        fun open(context: Context, recordingId: Int? = null) {
            val intent = Intent(context, TodoCreateActivity::class.java).apply {
                recordingId?.let { putExtra(EXTRA_RECORDING_ID, it) }
            }
            PageRouter.startActivity(context, intent)
        }
    }
}
