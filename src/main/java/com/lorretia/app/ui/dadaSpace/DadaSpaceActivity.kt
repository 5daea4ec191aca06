/*
 * Shows a companion's dashboard screen: its name, level progress, meeting totals, a month calendar
 * of daily status icons and a fire status icon. loadData runs from init and again on every resume.
 * It asks the view model for a dashboard state and copies the partner fields into activity fields,
 * which the edit dialog reads later. Taps on the animated image go through a main-looper Handler
 * and three runnables that reset the tap count, hide the tip text and restore the idle animation;
 * onDestroy removes all three. The edit dialog sends personality and speaking-style changes
 * through the view model, and its option lists open in one tracked popup window.
 */
package com.lorretia.app.ui.dadaSpace

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityDadaSpaceBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.DadaRecordingDayDetailEntity
import com.lorretia.app.ui.chat.ChatFireDialog
import com.lorretia.app.utils.ImageLoader
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DadaSpaceActivity : TCToolbarActivity<ActivityDadaSpaceBinding>() {
    companion object {
        /**
         * Starts this screen through PageRouter with an explicit intent that carries no extras.
         */
        fun open(context: Context) {
            val intent = Intent(context, DadaSpaceActivity::class.java)
            PageRouter.startActivity(context, intent)
        }

        /**
         * The list index is the personality code sent to the server, so only 0 and 1 exist;
         * personalityTextByCode maps codes back to these two labels.
         */
        private val personalityOptions = listOf("和我互补", "和我镜像")
        /**
         * The list index is the speaking-style code; speakingStyleTextByCode shows the first entry
         * for any code outside 0..7.
         */
        private val speakingStyleOptions = listOf(
            "正常",
            "刻薄",
            "夸夸",
            "耐心",
            "幽默",
            "简洁",
            "活泼",
            "温柔",
        )
    }

    private val viewModel: DadaSpaceViewModel by viewModels()

    /**
     * These hold the codes last delivered by loadData or last accepted by the server; each edit
     * dialog starts from them.
     */
    private var currentPersonalityCode = 0
    private var currentSpeakingStyleCode = 0
    private var currentBirthday = ""
    /**
     * This default is kept until loadData delivers a non-blank name.
     */
    private var currentPartnerName = "嗒嗒"

    /**
     * Only one option popup is tracked at a time; showOptionPopup dismisses the previous one
     * before opening another.
     */
    private var activeOptionPopup: PopupWindow? = null
    /**
     * While this is true, further pokes still update the tip text but do not reload the greeting
     * GIF; resetIpState clears it.
     */
    private var isIpTransitionAnimating = false

    /**
     * Holds the circle views in grid order, with index 0 as the top-left cell; renderCalendar
     * turns each index into a day number using the weekday offset of the 1st.
     */
    private val calendarDots = mutableListOf<ImageView>()
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Counts the taps in a burst; it returns to 0 once 280 ms pass without a tap.
     */
    private var pokeTapCount = 0
    private val pokeResetDelayMs = 280L
    private val tipVisibleDurationMs = 1200L
    /**
     * These runnables are fields so the same instances can be removed before reposting and cleared
     * in onDestroy.
     */
    private val resetIpRunnable = Runnable { resetIpState() }
    private val hideTipRunnable = Runnable { hideTipText() }
    private val resetPokeSequenceRunnable = Runnable { resetPokeCount() }

    override fun inflateViewBinding(): ActivityDadaSpaceBinding {
        return ActivityDadaSpaceBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "搭子空间"
    }

    override fun getToolbarTitle(): String {
        return "搭子空间"
    }

    /**
     * The grid starts with 5 rows before loadData runs; renderCalendar rebuilds it when the
     * current month needs a different row count.
     */
    override fun init() {
        setBackgroundColor("#F9FEFF")
        setToolbarBackground(Color.parseColor("#F9FEFF"))
        ImageLoader.loadGif(viewBinding.ivDadaIp, R.drawable.ip_default, -1)
        setupActions()
        initCalendarDots(5)
        loadData()
    }

    /**
     * Removing the pending callbacks stops any of them from touching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        uiHandler.removeCallbacks(resetPokeSequenceRunnable)
        uiHandler.removeCallbacks(resetIpRunnable)
        uiHandler.removeCallbacks(hideTipRunnable)
        super.onDestroy()
    }

    /**
     * Reloading here refreshes the dashboard every time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * The dress and work actions only log an event and show a toast; edit, memory, level info,
     * torch and the two calendar texts open dialogs or screens.
     */
    private fun setupActions() {
        viewBinding.actionHaha.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_edit")
            showEditDialog()
        }
        viewBinding.actionMemory.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_memory")
            DadaMemoryActivity.open(this)
        }
        viewBinding.actionDress.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_dress")
            Toasty.show("升到更高等级自动解锁")
        }
        viewBinding.actionWork.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_work")
            Toasty.show("升到更高等级自动解锁")
        }
        viewBinding.ivLevelInfo.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_level_info")
            Toasty.show("只要带嗒嗒开会，我会自动升级\n不仅更懂你，还能解锁高级功能")
        }
        viewBinding.ivTorchStatus.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_torch_explain")
            ChatFireDialog.show(this, "友谊的火苗列表")
        }
        viewBinding.tvMonthSummary.setOnSingleClickListener {
            showMeetingStatusDialog()
        }
        viewBinding.tvCalendarBottomTip.setOnSingleClickListener {
            showMeetingStatusDialog()
        }

        // Each tap on the image goes to handleDadaPoke, which counts taps and drives the tip text
        // and greeting animation.
        viewBinding.ivDadaIp.setOnClickListenerWithLocalLog {
            handleDadaPoke()
        }

        // This enlarges the tappable area on the left, right and bottom while the top edge stays
        // as it is.
        viewBinding.tvMonthSummary.expandTouchArea(
            top = 0,
            right = 12.dp,
            bottom = 16.dp,
            left = 12.dp,
        )
        viewBinding.ivLevelInfo.expandTouchArea(
            top = 0,
            right = 13.dp,
            bottom = 13.dp,
            left = 13.dp,
        )
    }

    /**
     * The tip depends on the tap count: taps 1 and 2 show the default text, taps 3 and 4 the
     * middle text, and tap 5 onward the last. Every tap reposts the 280 ms reset, so only taps
     * less than 280 ms apart keep counting. Every tap also pushes the tip's hiding 1200 ms past
     * the latest tap.
     */
    private fun handleDadaPoke() {
        pokeTapCount += 1
        val tipText = when {
            pokeTapCount >= 5 -> "你看我理你不？"
            pokeTapCount >= 3 -> "不要戳我了，有事说事"
            else -> "有事吗"
        }
        viewBinding.tvTorchDesc.text = tipText
        viewBinding.tvTorchDesc.visibility = View.VISIBLE

        uiHandler.removeCallbacks(resetPokeSequenceRunnable)
        uiHandler.postDelayed(resetPokeSequenceRunnable, pokeResetDelayMs)

        uiHandler.removeCallbacks(hideTipRunnable)
        uiHandler.postDelayed(hideTipRunnable, tipVisibleDurationMs)

        // This returns only after the text and timers are updated, so a burst of taps keeps
        // changing the tip while a single greeting GIF plays.
        if (isIpTransitionAnimating) return
        isIpTransitionAnimating = true

        ImageLoader.loadGif(viewBinding.ivDadaIp, R.drawable.ip_hello, 1)
        uiHandler.removeCallbacks(resetIpRunnable)
        // resetIpState clears the flag 1200 ms after the first tap of the burst and reloads the
        // idle GIF.
        uiHandler.postDelayed(resetIpRunnable, 1200L)
    }

    private fun resetPokeCount() {
        pokeTapCount = 0
    }

    private fun resetIpState() {
        isIpTransitionAnimating = false
        ImageLoader.loadGif(viewBinding.ivDadaIp, R.drawable.ip_default, -1)
    }

    private fun hideTipText() {
        viewBinding.tvTorchDesc.visibility = View.INVISIBLE
    }

    /**
     * Builds the edit panel from the current fields. The pending codes and the request counter are
     * local to this dialog instance, so each opening starts fresh from currentPersonalityCode and
     * currentSpeakingStyleCode.
     */
    private fun showEditDialog() {
        val popupView = LayoutInflater.from(this).inflate(R.layout.dialog_dada_partner_edit, null)
        val tvEditNameHint = popupView.findViewById<TextView>(R.id.tvEditNameHint)
        val ivEditAvatar = popupView.findViewById<ImageView>(R.id.ivEditAvatar)
        val tvBirthdayValue = popupView.findViewById<TextView>(R.id.tvBirthdayValue)
        val tvPersonalityValue = popupView.findViewById<TextView>(R.id.tvPersonalityValue)
        val tvSpeakingStyleValue = popupView.findViewById<TextView>(R.id.tvSpeakingStyleValue)
        val rowPersonality = popupView.findViewById<View>(R.id.rowPersonality)
        val rowSpeakingStyle = popupView.findViewById<View>(R.id.rowSpeakingStyle)

        // The pending codes track what the rows show, which can be ahead of what the server has
        // accepted.
        var pendingPersonalityCode = currentPersonalityCode
        var pendingSpeakingStyleCode = currentSpeakingStyleCode
        var inFlightRequests = 0

        ImageLoader.loadGif(ivEditAvatar, R.drawable.ip_default, -1)
        tvEditNameHint.text = currentPartnerName
        tvBirthdayValue.text = currentBirthday.ifBlank { "-" }
        tvPersonalityValue.text = personalityTextByCode(pendingPersonalityCode)
        tvSpeakingStyleValue.text = speakingStyleTextByCode(pendingSpeakingStyleCode)

        // The codes are copied before the call so a successful callback commits exactly the pair
        // it sent, even if the user picked again while it was in flight.
        fun sendPendingCodes() {
            val sentPersonalityCode = pendingPersonalityCode
            val sentSpeakingStyleCode = pendingSpeakingStyleCode
            inFlightRequests += 1
            viewModel.updatePartnerInfo(sentPersonalityCode, sentSpeakingStyleCode) { success ->
                inFlightRequests -= 1
                if (success) {
                    currentPersonalityCode = sentPersonalityCode
                    currentSpeakingStyleCode = sentSpeakingStyleCode
                    TalkingDataAnalytics.onEvent(this, "dada_edit_profile_success")
                }
                // The rows are reset only when the last outstanding request returns, so an earlier
                // response cannot overwrite a newer choice. For example, if a change to style 2
                // fails, the row drops back to currentSpeakingStyleCode once the counter reaches
                // 0.
                if (inFlightRequests == 0) {
                    pendingPersonalityCode = currentPersonalityCode
                    pendingSpeakingStyleCode = currentSpeakingStyleCode
                    tvPersonalityValue.text = personalityTextByCode(currentPersonalityCode)
                    tvSpeakingStyleValue.text = speakingStyleTextByCode(currentSpeakingStyleCode)
                }
            }
        }

        rowPersonality.setOnSingleClickListener {
            // Any code other than 1 highlights the first option.
            val selectedIndex = if (pendingPersonalityCode == 1) 1 else 0
            showOptionPopup(rowPersonality, personalityOptions, selectedIndex) { index ->
                val oldCode = pendingPersonalityCode
                val newCode = if (index == 1) 1 else 0
                // The code is applied optimistically before the request returns. Once no request
                // is pending, both rows settle on the codes the server last accepted.
                if (oldCode != newCode) {
                    pendingPersonalityCode = newCode
                    tvPersonalityValue.text = personalityTextByCode(newCode)
                    sendPendingCodes()
                }
            }
        }

        rowSpeakingStyle.setOnSingleClickListener {
            // Clamping keeps the highlight on a real option even if the server sent an
            // out-of-range code.
            val selectedIndex = pendingSpeakingStyleCode.coerceIn(0, speakingStyleOptions.lastIndex)
            showOptionPopup(rowSpeakingStyle, speakingStyleOptions, selectedIndex) { index ->
                val oldCode = pendingSpeakingStyleCode
                val newCode = index.coerceIn(0, speakingStyleOptions.lastIndex)
                if (oldCode != newCode) {
                    pendingSpeakingStyleCode = newCode
                    tvSpeakingStyleValue.text = speakingStyleTextByCode(newCode)
                    sendPendingCodes()
                }
            }
        }

        CustomDialog(this)
            .setCustomView(popupView)
            .setPanelBackgroundResource(R.drawable.bg_dialog_panel_top24_dada)
            .hideButtons()
            .show()
    }

    /**
     * Logs the tap and shows a fixed explanation whose keyword is bolded by buildMeetingDescText;
     * the single button only dismisses the dialog.
     */
    private fun showMeetingStatusDialog() {
        TalkingDataAnalytics.onEvent(this, "click_dada_meeting_status_info")
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_dada_meeting_status, null)
        val tvMeetingDesc = dialogView.findViewById<TextView>(R.id.tvMeetingDesc)
        tvMeetingDesc.text = buildMeetingDescText()

        CustomDialog(this)
            .setDialogTitle("会议状态")
            .setCustomView(dialogView)
            .setPanelBackgroundResource(R.drawable.bg_dialog_panel_top24_white)
            .setSingleButton("明白了") { dialog ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Lists the options in a 151dp-wide popup placed above the anchor, with its right edge 14dp
     * inside the anchor's right edge. Tapping an option passes its index to onSelect and then
     * dismisses the popup.
     */
    private fun showOptionPopup(
        anchorView: View,
        options: List<String>,
        selectedIndex: Int,
        onSelect: (Int) -> Unit,
    ) {
        // The old popup's dismiss listener clears activeOptionPopup only if the field still points
        // to that popup.
        activeOptionPopup?.dismiss()
        val popupLayout = LayoutInflater.from(this).inflate(R.layout.popup_dada_option_menu, null)
        val optionContainer = popupLayout.findViewById<LinearLayout>(R.id.optionContainer)
        val popupWidth = 151.dp

        options.forEachIndexed { index, option ->
            val optionView = TextView(this).apply {
                text = option
                textSize = 15f
                // The selected option is drawn dark and bold; the others are drawn grey.
                setTextColor(Color.parseColor(if (index == selectedIndex) "#252525" else "#7F88A9"))
                setPadding(16.dp, 10.dp, 16.dp, 10.dp)
                if (index == selectedIndex) {
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                }
                setOnSingleClickListener {
                    onSelect(index)
                    activeOptionPopup?.dismiss()
                }
            }
            optionContainer.addView(
                optionView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }

        // The popup is created focusable and given a background drawable so that touches outside
        // it dismiss it.
        val popup = PopupWindow(popupLayout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = 12f
            setOnDismissListener {
                // The identity check stops a stale popup that is dismissed late from clearing the
                // reference to a newer one.
                if (activeOptionPopup === this) {
                    activeOptionPopup = null
                }
            }
        }
        activeOptionPopup = popup
        // Posting to the anchor waits until it has a screen location. The popup is measured by
        // hand at its exact width because it has not been laid out yet.
        anchorView.post {
            popupLayout.measure(
                View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            val popupHeight = popupLayout.measuredHeight
            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)
            // Example: an anchor whose top is at y 800px with a popup 200px tall places the popup
            // at y 800 minus 200 minus 6dp, which puts its bottom 6dp above the anchor.
            val offsetY = anchorLocation[1] - popupHeight - 6.dp
            val offsetX = anchorLocation[0] + anchorView.width - popupWidth - 14.dp
            popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY)
        }
    }

    /**
     * Any section of the state can be null, and each missing section falls back to defaults such
     * as 0, an empty birthday, the default name or placeholder text.
     */
    private fun loadData() {
        viewModel.loadDashboard { state ->
            val stat = state.allStat
            val status = state.userStatus
            val partner = state.partnersInfo
            val meeting = state.monthDetail
            val monthDetails = meeting?.dayDetails.orEmpty()

            // These fields seed the next edit dialog; a dialog that is already open keeps its own
            // pending codes.
            currentPersonalityCode = partner?.personalityCode ?: 0
            currentSpeakingStyleCode = partner?.speakingStyleCode ?: 0
            currentBirthday = partner?.birthday.orEmpty()
            // A blank or null name falls back to the default; the same rule is applied again for
            // the title below.
            currentPartnerName = partner?.name?.takeIf { it.isNotBlank() } ?: "嗒嗒"

            val dateFormat = SimpleDateFormat("M月d日 EEEE", Locale.CHINA)
            viewBinding.tvDateTitle.text = dateFormat.format(Date())

            viewBinding.tvCompanyDays.text = buildCompanyDaysText(partner?.companyDays ?: 0)

            // Any poke tip is hidden on reload, although a pending hide runnable still fires
            // later.
            viewBinding.tvTorchDesc.visibility = View.INVISIBLE

            val partnerName = partner?.name.orEmpty().ifBlank { "嗒嗒" }
            viewBinding.tvDadaName.text = "${partnerName}DaDa"

            val levelCurr = stat?.level ?: 1
            val progressCurrRaw = stat?.currLevelDuration ?: 0
            // Negative durations are clamped to 0 for both the label and the progress fill.
            val progressCurr = if (progressCurrRaw < 0) 0 else progressCurrRaw
            val progressNextRaw = stat?.nextLevelDuration ?: 0
            val progressNext = if (progressNextRaw < 0) 0 else progressNextRaw
            viewBinding.tvLevel.text = levelCurr.toString()
            viewBinding.tvLevelProgress.text = "${progressCurr}/${progressNext}"
            updateLevelProgressFill(progressCurr, progressNext)
            // Without stats, all three totals show placeholders instead of formatted values.
            if (stat != null) {
                viewBinding.tvTotalTimes.text = DadaSpaceFormatters.formatMeetingCount(stat.totalTimes)
                viewBinding.tvTotalDuration.text = DadaSpaceFormatters.formatMeetingDurationHours(stat.totalDuration)
                viewBinding.tvLatestMeeting.text = DadaSpaceFormatters.formatLatestMeetingTime(stat.latestTime)
            } else {
                viewBinding.tvTotalTimes.text = "--"
                viewBinding.tvTotalDuration.text = "--"
                viewBinding.tvLatestMeeting.text = "--"
            }

            val monthFormat = SimpleDateFormat("M月", Locale.CHINA)
            viewBinding.tvCalendarTitle.text = monthFormat.format(Date()) + "会议状态图"

            renderCalendar(monthDetails)
            // The fire icon is chosen from the user status by DadaTorchStatusVisual.
            viewBinding.ivTorchStatus.setImageResource(DadaTorchStatusVisual.fireRes(status))
        }
    }

    /**
     * Rebuilds the grid with rowCount times 7 cells. Each cell is a FrameLayout 42dp tall holding
     * a centered 30dp circle ImageView, and the inner views are stored in calendarDots in the
     * order they are added.
     */
    private fun initCalendarDots(rowCount: Int) {
        val grid = viewBinding.calendarGrid
        grid.removeAllViews()
        calendarDots.clear()

        val columns = 7
        grid.rowCount = rowCount
        grid.columnCount = columns
        grid.useDefaultMargins = false
        grid.alignmentMode = GridLayout.ALIGN_BOUNDS

        repeat(rowCount * columns) {
            val ivDot = FrameLayout(this)
            val params = GridLayout.LayoutParams().apply {
                // A width of 0 combined with a column weight of 1 makes the seven columns share
                // the row width equally.
                width = 0
                height = 42.dp
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED)
                setMargins(0, 0, 0, 0)
            }
            ivDot.layoutParams = params

            val iconView = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(30.dp, 30.dp).apply {
                    gravity = Gravity.CENTER
                }
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageDrawable(null)
                background = buildDotDrawable(0xFFF9F9F9.toInt())
            }

            ivDot.addView(iconView)
            grid.addView(ivDot)
            calendarDots.add(iconView)
        }
    }

    /**
     * The parameters are (next, current), the reverse of updateLevelProgressFill, and the caller
     * passes them in that order. Example: current 30, next 120 and a 200px track give a ratio of
     * 0.25 and a 50px fill. A next value of 0 gives no fill, and the ratio is clamped to 0..1.
     */
    private fun applyLevelProgressFill(progressNext: Int, progressCurr: Int) {
        val progress = if (progressNext > 0) {
            (progressCurr.toFloat() / progressNext.toFloat()).coerceAtMost(1f).coerceAtLeast(0f)
        } else {
            0f
        }
        val trackWidth = viewBinding.layoutLevelTrack.width
        val fillWidth = (trackWidth * progress).toInt()
        val params = viewBinding.viewLevelProgressFill.layoutParams
        // Any positive progress that rounds down to 0px still shows a 1px fill.
        params.width = if (progressCurr > 0 && fillWidth == 0) 1 else fillWidth
        viewBinding.viewLevelProgressFill.layoutParams = params
    }

    private fun updateLevelProgressFill(progressCurr: Int, progressNext: Int) {
        // The work is posted so the track has its laid-out width; before layout, the width would
        // be 0 and so would the fill.
        viewBinding.layoutLevelTrack.post {
            applyLevelProgressFill(progressNext, progressCurr)
        }
    }

    /**
     * Fills the grid for the current month on the device clock. The offset is the column of the
     * 1st, counting Sunday as column 0.
     */
    private fun renderCalendar(details: List<DadaRecordingDayDetailEntity>) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val today = calendar.get(Calendar.DAY_OF_MONTH)

        val monthCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
        }

        val firstDayWeek = monthCalendar.get(Calendar.DAY_OF_WEEK)
        val offset = firstDayWeek - Calendar.SUNDAY
        val length = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // This is a ceiling division by 7. Example: a 31-day month starting on Saturday (offset 6)
        // gives (6+31+6)/7 = 6 rows; a 28-day February starting on Sunday gives (0+28+6)/7 = 4.
        val rows = (offset + length + 6) / 7
        if (calendarDots.size != rows * 7) {
            initCalendarDots(rows)
        }

        // There are two lookups, one by full "yyyy-MM-dd" text and one by plain day number. With
        // duplicate keys, associateBy keeps the last record; records without a day fall under an
        // empty or null key.
        val detailByDay = details.associateBy { it.day.orEmpty() }
        val detailByNum = details.associateBy { it.day?.toIntOrNull() }
        val dayPrefix = String.format(Locale.CHINA, "%04d-%02d-", year, month + 1)

        calendarDots.forEachIndexed { index, iv ->
            val dayNum = index - offset + 1
            if (dayNum in 1..length) {
                iv.visibility = View.VISIBLE
                val dayStr = String.format(Locale.CHINA, "%02d", dayNum)
                val key = dayPrefix + dayStr
                // A match on the full date wins over a match on the day number alone.
                val item = detailByDay[key] ?: detailByNum[dayNum]
                val statusCode = item?.statusCode ?: 0
                // A non-null code outside 1..5, including 0, still counts as a status and shows
                // the first icon.
                val hasStatus = item?.statusCode != null
                // Days after today never show a status icon and get a lighter fill; past days
                // without a status get a different grey.
                val isFutureDay = dayNum > today
                val iconRes = when (statusCode) {
                    1 -> R.drawable.dada_status_1
                    2 -> R.drawable.dada_status_2
                    3 -> R.drawable.dada_status_3
                    4 -> R.drawable.dada_status_4
                    5 -> R.drawable.dada_status_5
                    else -> R.drawable.dada_status_1
                }
                if (hasStatus && !isFutureDay) {
                    iv.setImageResource(iconRes)
                    iv.background = buildDotDrawable(Color.TRANSPARENT)
                } else {
                    iv.setImageDrawable(null)
                    iv.background = buildDotDrawable(if (isFutureDay) 0xFFF9F9F9.toInt() else 0xFFF4F6FA.toInt())
                }
            } else {
                // Cells outside the month are hidden with INVISIBLE, so they keep their space and
                // the columns stay aligned to weekdays.
                iv.visibility = View.INVISIBLE
                iv.setImageDrawable(null)
                iv.background = buildDotDrawable(Color.TRANSPARENT)
            }
        }

        // The bottom row uses the last record in list order, which is not necessarily today. An
        // empty list shows the first icon and a single space.
        val latestRecord = details.lastOrNull()
        val bottomIcon = when (latestRecord?.statusCode) {
            1 -> R.drawable.dada_status_1
            2 -> R.drawable.dada_status_2
            3 -> R.drawable.dada_status_3
            4 -> R.drawable.dada_status_4
            5 -> R.drawable.dada_status_5
            else -> R.drawable.dada_status_1
        }
        viewBinding.ivCalendarBottomStatus.setImageResource(bottomIcon)
        val bottomText = latestRecord?.statusText?.trim().orEmpty().ifEmpty { " " }
        viewBinding.tvCalendarBottomText.text = bottomText
    }

    /**
     * Any code other than 1 maps to the first personality label.
     */
    private fun personalityTextByCode(code: Int): String {
        return if (code == 1) "和我镜像" else "和我互补"
    }

    private fun speakingStyleTextByCode(code: Int): String {
        return speakingStyleOptions.getOrElse(code) { speakingStyleOptions.first() }
    }

    /**
     * Bolds and colors the day count. indexOf finds the count because the text before it contains
     * no digits.
     */
    private fun buildCompanyDaysText(companyDays: Int): CharSequence {
        val daysText = companyDays.toString()
        val source = "嗒嗒 已经陪我开了 $daysText 天的会了"
        val spannable = SpannableString(source)
        val numberStart = source.indexOf(daysText)
        if (numberStart >= 0) {
            val numberEnd = numberStart + daysText.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), numberStart, numberEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#252525")),
                numberStart,
                numberEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return spannable
    }

    /**
     * Bolds the keyword inside the fixed description; if the keyword were missing, the plain text
     * would be returned.
     */
    private fun buildMeetingDescText(): CharSequence {
        val fullText = "嗒嗒根据每天陪你开会的次数、时长等数据，动态计算每日的会议状态"
        val spannable = SpannableString(fullText)
        val keyword = "开会的次数、时长"
        val start = fullText.indexOf(keyword)
        if (start >= 0) {
            val end = start + keyword.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Gives each calendar dot a filled oval of the given color, and a transparent color hides the
     * dot's fill.
     */
    private fun buildDotDrawable(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }
}
