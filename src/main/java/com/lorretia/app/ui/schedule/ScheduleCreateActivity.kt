/*
 * Collects a title, start and end times and a repetition option for a new schedule, then submits
 * them through ScheduleViewModel.scheduleOpt. init wires the toolbar save button, the title
 * watcher and the picker dialogs, and then fills in default times. startDate and endDate are
 * shared state. Picker callbacks write them through updateStartTime, which also moves the end, and
 * updateEndTime, which sets the end alone. save checks both before sending them as millisecond
 * timestamps, and the page closes only when the callback gets a non-null result.
 */
package com.lorretia.app.ui.schedule

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityScheduleCreateBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleCreateActivity : TCToolbarActivity<ActivityScheduleCreateBinding>() {
    private val viewModel = ScheduleViewModel()
    /**
     * Both times stay null until setupDefaultTimes runs; save refuses to submit while either is
     * null.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    var selectedRepetitionOption: ScheduleRepetitionOption = ScheduleRepetitionOption.default

    companion object {
        private const val TITLE_MAX_LENGTH = 50

        fun open(context: Context) {
            val intent = Intent(context, ScheduleCreateActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }
    override fun getPageName(): String {
        return "创建日程"
    }

    override fun inflateViewBinding(): ActivityScheduleCreateBinding {
        return ActivityScheduleCreateBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String {
        return "创建日程"
    }


    override fun init() {
        val backgroundHex = "#F6FDFF"
        setBackgroundColor(backgroundHex)
        setToolbarBackground(Color.parseColor(backgroundHex))
        addToolbarRightTextButton("保存") {
            save()
        }
        setupTitleInput()
        setupTimeViews()
        setupRepeatView()
        setupDefaultTimes()
    }

    private fun setupTitleInput() {
        viewBinding.titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The placeholder shows only while the field is empty.
                viewBinding.placeholderLabel.visibility = if (text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            override fun afterTextChanged(text: Editable?) {
                // Cuts text beyond 50 characters after each edit. The delete fires this watcher
                // again, but the second pass sees exactly 50 characters and does nothing.
                if ((text?.length ?: 0) > TITLE_MAX_LENGTH) {
                    text?.delete(TITLE_MAX_LENGTH, text.length)
                }
            }
        })
        // Focus and the soft keyboard are requested 300 ms after setup rather than straight away
        // inside init.
        viewBinding.titleEditText.postDelayed({
            viewBinding.titleEditText.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(viewBinding.titleEditText, InputMethodManager.SHOW_IMPLICIT)
        }, 300)
    }

    private fun setupTimeViews() {
        viewBinding.startTimeView.setOnSingleClickListener {
            ScheduleDateTimePickerDialog(
                this,
                "开始时间",
                startDate ?: Date()
            ) { updateStartTime(it) }.show()
        }
        viewBinding.endTimeView.setOnSingleClickListener {
            // The end picker opens at the start plus one hour, so a 14:20 start opens it at 15:20,
            // or at the current time if there is no start. The current endDate is not used as the
            // initial value.
            val base = startDate?.let { date ->
                Calendar.getInstance().apply {
                    time = date
                    add(Calendar.HOUR_OF_DAY, 1)
                }.time
            } ?: Date()
            ScheduleDateTimePickerDialog(
                this,
                "结束时间",
                base
            ) { updateEndTime(it) }.show()
        }
    }

    private fun setupRepeatView() {
        viewBinding.repeatLabel.text = selectedRepetitionOption.title
        viewBinding.repeatView.setOnSingleClickListener {
            // The current option's pickerIndex is preselected, and the chosen index is mapped back
            // through optionAt before the label is refreshed.
            ScheduleOptionPickerDialog(
                this,
                "是否重复",
                ScheduleRepetitionOption.pickerTitles,
                selectedRepetitionOption.pickerIndex,
                { index ->
                    selectedRepetitionOption = ScheduleRepetitionOption.optionAt(index)
                    viewBinding.repeatLabel.text = selectedRepetitionOption.title
                }
            ).show()
        }
    }

    private fun setupDefaultTimes() {
        val now = Date()
        val oneHourLater = Calendar.getInstance().apply {
            time = now
            add(Calendar.HOUR_OF_DAY, 1)
        }.time
        // When this runs endDate is still null, so updateStartTime already sets the end to one
        // hour later; updateEndTime then writes the same value again.
        updateStartTime(now)
        updateEndTime(oneHourLater)
    }

    private fun save() {
        // The title is trimmed and cut to 50 characters, and "无主题会议" is used when nothing is left.
        val title = viewBinding.titleEditText.text.toString().trim()
            .let { if (it.length > TITLE_MAX_LENGTH) it.substring(0, TITLE_MAX_LENGTH) else it }
            .ifEmpty { "无主题会议" }
        val start = startDate
        val end = endDate
        if (start == null || end == null) {
            Toasty.show("请选择开始和结束时间")
            return
        }
        // after is strict, so a start equal to the end passes this check.
        if (start.after(end)) {
            Toasty.show("结束时间不能早于开始时间")
            return
        }
        if (!ScheduleValidation.canSetRepetition(start, end, selectedRepetitionOption)) {
            Toasty.show("跨天日程不支持设置重复")
            return
        }
        showLoading()
        // Times are sent as epoch milliseconds and the option as its rawValue.
        viewModel.scheduleOpt(
            scheduleName = title,
            startTime = start.time,
            endTime = end.time,
            repetitionType = selectedRepetitionOption.rawValue
        ) {
            // Loading is dismissed for every result. A null result leaves the page open with no
            // message from here.
            dismissLoading()
            if (it != null) {
                TalkingDataAnalytics.onEvent(this, "schedule_create_success")
                Toasty.show("日程创建成功")
                finish()
            }
        }
    }

    fun updateStartTime(date: Date) {
        val oldStart = startDate
        startDate = date
        viewBinding.startTimeLabel.text = formatDateTime(date)
        val currentEnd = endDate
        // Keeps the duration only when an old start exists and the end is not before it. Example:
        // old start 10:00, end 11:30, new start 13:00 gives diff 3 h and a new end of 14:30.
        // Otherwise the end resets to the new start plus one hour.
        if (oldStart != null && currentEnd != null && !currentEnd.before(oldStart)) {
            // Shift the end by the same amount so the duration is kept
            val diff = date.time - oldStart.time
            endDate = Date(currentEnd.time + diff)
            viewBinding.endTimeLabel.text = formatDateTime(endDate!!)
        } else {
            endDate = Calendar.getInstance().apply {
                time = date
                add(Calendar.HOUR_OF_DAY, 1)
            }.time
            viewBinding.endTimeLabel.text = formatDateTime(endDate!!)
        }
    }

    /**
     * No check here, so the end can sit before the start until save rejects it.
     */
    fun updateEndTime(date: Date) {
        endDate = date
        viewBinding.endTimeLabel.text = formatDateTime(date)
    }

    private fun formatDateTime(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The year is left out for dates in the current year and shown for any other year, using a
        // new formatter on each call.
        val pattern = if (calendar.get(Calendar.YEAR) == currentYear) "MM月dd日 HH:mm" else "yyyy年MM月dd日 HH:mm"
        return SimpleDateFormat(pattern, Locale.CHINA).format(date)
    }

    /**
     * Adds a 56×32 dp text button at the toolbar's end with a 16 dp margin and hides the toolbar's
     * own rightButton. Each call adds another button.
     */
    private fun addToolbarRightTextButton(title: String, action: () -> Unit) {
        val button = TextView(this).apply {
            text = title
            textSize = 14f
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.abc_bg_solid_white_corner16)
            setPadding(12.dp, 4.dp, 12.dp, 4.dp)
        }
        val params = FrameLayout.LayoutParams(56.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            marginEnd = 16.dp
        }
        toolbar.addView(button, params)
        toolbar.rightButton.visibility = android.view.View.GONE
        button.setOnSingleClickListener { action() }
    }
}
