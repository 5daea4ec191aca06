/*
 * Shows one schedule entry, lets the user switch into an edit mode to change its title, times and
 * repetition, and saves or deletes it through ScheduleViewModel. init builds the toolbar buttons
 * and listeners, loads the entry by the id from the launching Intent, and fills the views through
 * fillData. The flags isEditingMode, wasOriginallyRepeating and cachedUpdateScope are shared by
 * every handler. For repeating entries, edit, save and delete first ask for a scope through
 * ScheduleOptionPickerDialog, and that scope is passed on to the view model call. Back in edit
 * mode discards the edits by refilling from the loaded entity instead of closing the page.
 */
package com.lorretia.app.ui.schedule

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityScheduleDetailBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.ScheduleEntity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The toolbar, the loading indicator and the title setters come from TCToolbarActivity, and init
 * is the entry point it calls.
 */
class ScheduleDetailActivity : TCToolbarActivity<ActivityScheduleDetailBinding>() {

    companion object {
        private const val EXTRA_SCHEDULE_ID = "schedule_id"
        private const val TITLE_MAX_LENGTH = 50

        fun open(context: Context, scheduleId: Int) {
            val intent = Intent(context, ScheduleDetailActivity::class.java).apply {
                putExtra(EXTRA_SCHEDULE_ID, scheduleId)
            }
            PageRouter.startActivity(context, intent)
        }
    }

    private val viewModel = ScheduleViewModel()

    private lateinit var editButton: TextView
    private lateinit var deleteButton: ImageView
    private lateinit var saveButton: TextView

    /**
     * A value of -1 means no id came with the Intent, and loadDetail and performDelete both do
     * nothing when the id is 0 or less.
     */
    private var scheduleId = -1
    private var schedule: ScheduleEntity? = null
    private var isEditingMode = false
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var selectedRepetitionOption = ScheduleRepetitionOption.default

    /**
     * This is set once from the first loaded entity. When true, edit, save and delete ask for a
     * scope, and the repetition is sent as null on update.
     */
    private var wasOriginallyRepeating = false
    /**
     * The scope chosen when entering edit mode is stored here, so that save can reuse it without
     * asking a second time.
     */
    private var cachedUpdateScope: ScheduleUpdateScope? = null

    private var isFillingData = false

    override fun inflateViewBinding(): ActivityScheduleDetailBinding =
        ActivityScheduleDetailBinding.inflate(layoutInflater)

    override fun init() {
        setBackgroundColor("#F6FDFF")
        setToolbarBackground(Color.parseColor("#F6FDFF"))

        // The id must be read before loadDetail runs.
        scheduleId = intent.getIntExtra(EXTRA_SCHEDULE_ID, -1)

        // setupNavButtons must run before applyEditingModeUI, because that method reads the
        // lateinit button fields; the final call starts the page in view mode.
        setupNavButtons()
        setupTitleInput()
        setupTimeViews()
        setupRepeatView()
        setupBackHandling()
        loadDetail()
        applyEditingModeUI(animated = false)
    }

    override fun getToolbarTitle(): String = "日程详情"

    private fun setupNavButtons() {
        // 删除按钮
        deleteButton = ImageView(this).apply {
            setImageResource(R.drawable.dataset_more_delete)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setBackgroundResource(R.drawable.abc_bg_solid_white_corner16)
            setPadding(6.dp, 6.dp, 6.dp, 6.dp)
            setOnSingleClickListener { handleDeleteTapped() }
        }
        // The delete button sits 16dp from the end edge.
        val deleteParams = FrameLayout.LayoutParams(32.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            marginEnd = 16.dp
        }
        toolbar.addView(deleteButton, deleteParams)

        // 编辑按钮 + 保存按钮
        editButton = createToolbarTextButton("编辑") { handleEditTapped() }
        val editParams = FrameLayout.LayoutParams(56.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // A 64dp end margin equals the 16dp margin, the 32dp delete button and a 16dp gap,
            // which places edit just left of delete.
            marginEnd = 64.dp
        }
        toolbar.addView(editButton, editParams)

        saveButton = createToolbarTextButton("保存") { save() }
        val saveParams = FrameLayout.LayoutParams(56.dp, 32.dp).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // Save uses the same end slot as delete; applyEditingModeUI shows only one of them at
            // a time.
            marginEnd = 16.dp
        }
        toolbar.addView(saveButton, saveParams)
        saveButton.visibility = View.GONE

        // The default right button is hidden, and the left button is routed through handleBack so
        // that it leaves edit mode instead of closing the page.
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

    private fun setupTitleInput() {
        viewBinding.titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.placeholderLabel.visibility =
                    if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            override fun afterTextChanged(s: Editable?) {
                // Deleting inside afterTextChanged fires the watcher again, but the second pass
                // sees exactly 50 characters and stops; pasting 60 characters keeps the first 50.
                if (s != null && s.length > TITLE_MAX_LENGTH) {
                    s.delete(TITLE_MAX_LENGTH, s.length)
                }
            }
        })
    }

    private fun setupTimeViews() {
        viewBinding.startTimeView.setOnSingleClickListener {
            // The time rows stay clickable in view mode, so each click checks the mode itself.
            if (!isEditingMode) return@setOnSingleClickListener
            val initial = startDate ?: Date()
            ScheduleDateTimePickerDialog(this, "开始时间", initial) { chosen ->
                updateStartTime(chosen)
            }.show()
        }
        viewBinding.endTimeView.setOnSingleClickListener {
            if (!isEditingMode) return@setOnSingleClickListener
            // The end picker opens one hour after the current start and ignores any existing end;
            // a start of 09:00 opens it at 10:00, and with no start it opens at the current time.
            val initial = startDate?.let {
                Calendar.getInstance().apply { time = it }.run {
                    add(Calendar.HOUR_OF_DAY, 1)
                    time
                }
            } ?: Date()
            ScheduleDateTimePickerDialog(this, "结束时间", initial) { chosen ->
                updateEndTime(chosen)
            }.show()
        }
    }

    private fun setupRepeatView() {
        viewBinding.repeatView.setOnSingleClickListener {
            if (!isEditingMode) return@setOnSingleClickListener
            // The repetition of an entry that is repeating now, or was repeating when loaded,
            // cannot be changed here.
            if (wasOriginallyRepeating || schedule?.let { it.isRepeatingSchedule() } == true) return@setOnSingleClickListener
            ScheduleOptionPickerDialog(
                this,
                "是否重复",
                ScheduleRepetitionOption.pickerTitles,
                selectedRepetitionOption.pickerIndex,
                onConfirm = { index ->
                    selectedRepetitionOption = ScheduleRepetitionOption.optionAt(index)
                    viewBinding.repeatLabel.text = selectedRepetitionOption.title
                }
            ).show()
        }
    }

    private fun setupBackHandling() {
        // The callback stays enabled, so the system back gesture always goes through handleBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    private fun loadDetail() {
        if (scheduleId <= 0) return
        // A null result leaves every field unset, so save later stops at its title or time checks.
        viewModel.getScheduleDetail(scheduleId) { data ->
            if (data != null) {
                schedule = data
                captureOriginalStateIfNeeded(data)
                fillData(data)
            }
        }
    }

    private var didCaptureOriginalState = false

    private fun captureOriginalStateIfNeeded(schedule: ScheduleEntity) {
        // The guard keeps the later fillData calls from handleBack from changing the repeat state
        // that was recorded at load.
        if (didCaptureOriginalState) return
        wasOriginallyRepeating = schedule.isRepeatingSchedule()
        didCaptureOriginalState = true
        updateRepeatViewInteraction()
    }

    /**
     * Also used to revert unsaved edits. Start and end are only overwritten when the entity has
     * them, so a null time leaves the last chosen Date in place.
     */
    private fun fillData(schedule: ScheduleEntity) {
        isFillingData = true
        this.schedule = schedule
        viewBinding.titleEditText.setText(schedule.scheduleName ?: "")
        viewBinding.placeholderLabel.visibility =
            if (schedule.scheduleName.isNullOrEmpty()) View.VISIBLE else View.GONE
        schedule.startTime?.let {
            // startTime and endTime are epoch milliseconds, passed to Date(Long).
            startDate = Date(it)
            viewBinding.startTimeLabel.text = formatDateTime(startDate!!)
        }
        schedule.endTime?.let {
            endDate = Date(it)
            viewBinding.endTimeLabel.text = formatDateTime(endDate!!)
        }
        selectedRepetitionOption = ScheduleRepetitionOption.optionFor(schedule.repetitionTypeResolved)
        viewBinding.repeatLabel.text = selectedRepetitionOption.title
        updateRepeatViewInteraction()
        isFillingData = false
    }

    private fun applyEditingModeUI(animated: Boolean = true) {
        // Time and repeat rows dim to 0.85 in view mode. The repeat row's alpha is then reset by
        // updateRepeatViewInteraction, which also accounts for repeating entries.
        val setViews = {
            // 标题
            setToolbarTitle(if (isEditingMode) "编辑日程" else "日程详情")
            // Nav buttons
            editButton.visibility = if (isEditingMode) View.GONE else View.VISIBLE
            deleteButton.visibility = if (isEditingMode) View.GONE else View.VISIBLE
            saveButton.visibility = if (isEditingMode) View.VISIBLE else View.GONE
            // Title input
            viewBinding.titleEditText.isEnabled = isEditingMode
            viewBinding.titleEditText.isFocusable = isEditingMode
            viewBinding.titleEditText.isFocusableInTouchMode = isEditingMode
            // Alpha for time/repeat rows
            val alpha = if (isEditingMode) 1f else 0.85f
            viewBinding.startTimeView.alpha = alpha
            viewBinding.endTimeView.alpha = alpha
            viewBinding.repeatView.alpha = alpha
            updateRepeatViewInteraction()
        }
        if (animated) {
            setViews()
        } else {
            setViews()
        }
    }

    private fun enterEditMode() {
        isEditingMode = true
        applyEditingModeUI(animated = false)
    }

    private fun exitEditMode() {
        isEditingMode = false
        viewBinding.titleEditText.clearFocus()
        applyEditingModeUI(animated = false)
    }

    private fun handleEditTapped() {
        // A repeating entry needs an update scope before editing, and edit mode is entered only
        // when the picker is confirmed.
        if (isEditingMode) return
        if (wasOriginallyRepeating || schedule?.let { it.isRepeatingSchedule() } == true) {
            presentUpdateScopePickerForEnterEdit()
            return
        }
        enterEditMode()
    }

    private fun handleDeleteTapped() {
        // The delete button is hidden in edit mode; this check also covers a click that is already
        // queued.
        if (isEditingMode) return
        delete()
    }

    private fun handleBack() {
        // Leaving edit mode through back discards changes by refilling from the loaded entity, and
        // cachedUpdateScope is kept.
        if (isEditingMode) {
            exitEditMode()
            schedule?.let { fillData(it) }
            return
        }
        finish()
    }

    /**
     * Shared by both scope pickers to prevent stacked dialogs; both confirm and dismiss reset it.
     */
    private var isScopePopupPresented = false

    private fun presentUpdateScopePickerForEnterEdit() {
        if (isScopePopupPresented) return
        isScopePopupPresented = true

        // Index 1 is preselected in the scope list.
        ScheduleOptionPickerDialog(
            this,
            "该日程为重复日程，请你确认",
            ScheduleUpdateScope.pickerTitles,
            1,
            onConfirm = { index ->
                cachedUpdateScope = ScheduleUpdateScope.optionAt(index)
                isScopePopupPresented = false
                enterEditMode()
            },
            onDismiss = { isScopePopupPresented = false }
        ).show()
    }

    private fun presentUpdateScopePopupForSave() {
        if (isScopePopupPresented) return
        isScopePopupPresented = true

        // Reached only when save finds no cached scope. Confirming both caches the scope and
        // commits at once.
        ScheduleOptionPickerDialog(
            this,
            "该日程为重复日程，请你确认",
            ScheduleUpdateScope.pickerTitles,
            1,
            onConfirm = { index ->
                val scope = ScheduleUpdateScope.optionAt(index)
                cachedUpdateScope = scope
                isScopePopupPresented = false
                commitUpdate(scope.rawValue)
            },
            onDismiss = { isScopePopupPresented = false }
        ).show()
    }

    private fun delete() {
        // A non-repeating entry goes straight to the confirmation with a null scope; a repeating
        // one first picks a delete scope, preselecting index 0.
        if (!wasOriginallyRepeating && schedule?.let { it.isRepeatingSchedule() } != true) {
            confirmDelete(null)
            return
        }
        ScheduleOptionPickerDialog(
            this,
            "该日程为重复日程，请你确认",
            ScheduleDeleteScope.pickerTitles,
            0,
            onConfirm = { index ->
                val scope = ScheduleDeleteScope.optionAt(index)
                confirmDelete(scope.rawValue)
            }
        ).show()
    }

    private fun confirmDelete(scope: String?) {
        // Nothing is deleted until this second confirmation.
        CustomDialog(this)
            .setDialogTitle("确定删除日程？")
            .setDialogMessage("日程删除后不可恢复，确定删除？")
            .setConfirmButton("确定删除") { dialog ->
                dialog.dismiss()
                performDelete(scope)
            }
            .show()
    }

    private fun performDelete(scope: String?) {
        if (scheduleId <= 0) return
        showLoading()
        // On failure the loading indicator is removed and the page stays open; only success logs
        // the analytics event and finishes.
        viewModel.deleteSchedule(scheduleId, scope) { success ->
            dismissLoading()
            if (success) {
                TalkingDataAnalytics.onEvent(this, "schedule_delete_success")
                Toasty.show("删除成功")
                finish()
            }
        }
    }

    private fun save() {
        // Checks run in order and stop at the first failure: title, both times, order, then
        // repetition rules.
        val title = viewBinding.titleEditText.text.toString().trim()
        if (title.isEmpty()) {
            Toasty.show("请输入日程标题")
            return
        }
        val start = startDate
        val end = endDate
        if (start == null || end == null) {
            Toasty.show("请选择开始和结束时间")
            return
        }
        // Only an end strictly before start is rejected, so an entry starting and ending at 10:00
        // passes.
        if (start.after(end)) {
            Toasty.show("结束时间不能早于开始时间")
            return
        }
        // The rule about entries that cross days is decided by ScheduleValidation using the chosen
        // repetition option.
        if (!ScheduleValidation.canSetRepetition(start, end, selectedRepetitionOption)) {
            Toasty.show("跨天日程不支持设置重复")
            return
        }

        // Entries that were not repeating at load are updated with a null scope.
        if (wasOriginallyRepeating) {
            val scope = cachedUpdateScope
            if (scope == null) {
                presentUpdateScopePopupForSave()
                return
            }
            commitUpdate(scope.rawValue)
        } else {
            commitUpdate(null)
        }
    }

    private fun commitUpdate(scope: String?) {
        // The inputs are read again because this can run later from the scope popup; missing
        // values end it without a message.
        val title = viewBinding.titleEditText.text.toString().trim()
        val start = startDate ?: return
        val end = endDate ?: return
        if (title.isEmpty()) return

        showLoading()
        viewModel.scheduleOpt(
            id = scheduleId,
            scheduleName = title,
            startTime = start.time,
            endTime = end.time,
            repetitionType = if (wasOriginallyRepeating) null else selectedRepetitionOption.rawValue,
            editScope = scope
        ) { result ->
            dismissLoading()
            // A null result leaves the user in edit mode with their changes intact.
            if (result != null) {
                leaveDetailAfterSuccessfulSave()
            }
        }
    }

    private fun leaveDetailAfterSuccessfulSave() {
        Toasty.show("保存成功")
        // The schedule list is told which item changed before the page closes.
        ScheduleListFocus.markItemEdited(scheduleId)
        isEditingMode = false
        finish()
    }

    /**
     * Moving the start shifts the end by the same amount, keeping the duration: 09:00–10:30 moved
     * to 14:00 becomes 14:00–15:30.
     */
    private fun updateStartTime(date: Date) {
        val previous = startDate
        startDate = date
        viewBinding.startTimeLabel.text = formatDateTime(date)

        val prevEnd = endDate
        // When either time was unset, or the end was already before the start, the end is left
        // unchanged.
        if (previous != null && prevEnd != null && !prevEnd.before(previous)) {
            val duration = prevEnd.time - previous.time
            endDate = Date(date.time + duration)
            viewBinding.endTimeLabel.text = formatDateTime(endDate!!)
        }
    }

    private fun updateEndTime(date: Date) {
        // No ordering check is done here; save rejects an end that comes before the start.
        endDate = date
        viewBinding.endTimeLabel.text = formatDateTime(date)
    }

    private fun updateRepeatViewInteraction() {
        // Enabled only in edit mode for an entry that is not repeating and was not repeating at
        // load.
        val isEnabled = isEditingMode && !wasOriginallyRepeating && schedule?.let { it.isRepeatingSchedule() } != true
        viewBinding.repeatView.isEnabled = isEnabled
        // Alpha is 0.5 when editing but locked, 1 when editing and enabled, and 0.85 in view mode.
        viewBinding.repeatView.alpha = when {
            !isEnabled && isEditingMode -> 0.5f
            isEditingMode -> 1f
            else -> 0.85f
        }
    }

    private fun formatDateTime(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        val nowYear = Calendar.getInstance().get(Calendar.YEAR)
        // Dates in the current year drop the year part, so only dates from other years show it.
        val pattern = if (calendar.get(Calendar.YEAR) == nowYear) "MM月dd日 HH:mm" else "yyyy年MM月dd日 HH:mm"
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        return format.format(date)
    }

    override fun getPageName(): String = "日程详情"
}
