/*
 * Runs the partner space page, which shows the partner's level, meeting statistics and a month
 * calendar of daily status icons, and handles the partner edit and option popups. onCreateView
 * puts a toolbar above the base view, and dashboard data from the view model fills the bindings in
 * a single callback. Loading is gated by the shared home page index and a per-view flag: onResume,
 * loadData and the page-state observer all go through loadDataIfSelected. One main-looper Handler
 * runs the poke-count reset, the tip hide and the gif reset, and onDestroyView removes all three
 * and clears the load flag so that a new view loads again.
 */
package com.lorretia.app.ui.dadaSpace

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.ActivityDadaSpaceBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.ui.chat.ChatFireDialog
import com.lorretia.app.ui.home.dada.DDMainEvent
import com.lorretia.app.ui.home.dada.DDMainViewModel
import com.lorretia.app.utils.ImageLoader
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.SpeechBubble
import com.lorretia.app.view.TCToolbar
import com.lorretia.app.view.Toasty
import com.tendcloud.tenddata.TalkingDataSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import com.lorretia.app.http.entity.DadaRecordingDayDetailEntity

class DadaSpaceFragment : TCBaseFragment<ActivityDadaSpaceBinding>() {

    /**
     * Scoped to this fragment, it supplies loadDashboard and updatePartnerInfo.
     */
    private val viewModel: DadaSpaceViewModel by viewModels()
    /**
     * Shared with the activity. Its uiState.homePageIndex gates loading, and the toolbar back
     * button emits a page switch through it.
     */
    private val homeViewModel: DDMainViewModel by activityViewModels()
    /**
     * Used for both the toolbar and the root layout, so the two backgrounds match.
     */
    private val pageBgColor = 0xFFF9FEFF.toInt()

    /**
     * These four values are cached from the last dashboard result and seed the edit dialog. The
     * personality and speaking codes change afterwards only when a partner update succeeds.
     */
    private var currentBirthday: String = ""
    private var currentPersonalityCode: Int = 0
    private var currentSpeakingStyleCode: Int = 0
    private var currentPartnerName: String = "嗒嗒"
    /**
     * Holds the calendar dot views in grid child order, seven per row, so renderCalendar can map a
     * list index to a grid cell.
     */
    private val calendarDots = mutableListOf<ImageView>()
    /**
     * Tracks the single popup showOptionPopup may have open. Its dismiss listener nulls this field
     * only if the field still points at that window.
     */
    private var activeOptionPopup: PopupWindow? = null
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Counts taps that arrive less than pokeResetDelayMs apart. resetPokeSequenceRunnable sets it
     * back to zero.
     */
    private var pokeTapCount = 0
    /**
     * Stays true while the one-shot hello gif plays and blocks restarting it until resetIpRunnable
     * runs.
     */
    private var isIpTransitionAnimating = false
    /**
     * Cleared in onDestroyView, so each new fragment view fetches the dashboard once.
     */
    private var hasLoadedDashboard = false
    private val pokeResetDelayMs = 280L
    private val tipVisibleDurationMs = 1200L
    private val resetPokeSequenceRunnable = Runnable { pokeTapCount = 0 }
    /**
     * Restores the looping default gif (loop count -1, as in init) after the hello gif and clears
     * the animation flag. The binding check keeps a late run away from a view that no longer
     * exists.
     */
    private val resetIpRunnable = Runnable {
        isIpTransitionAnimating = false
        if (isBindingAvailable) {
            ImageLoader.loadGif(binding.ivDadaIp, R.drawable.ip_default, -1)
        }
    }
    private val hideTipRunnable = Runnable {
        if (isBindingAvailable) {
            binding.tvTorchDesc.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * The list index is the speaking style code. The list supplies both the popup options and
         * the label lookup, and a code outside 0..7 falls back to the first entry.
         */
        private val SPEAKING_STYLE_OPTIONS = listOf("正常", "刻薄", "夸夸", "耐心", "幽默", "简洁", "活泼", "温柔")
    }

    /**
     * Builds a 5-row grid first. renderCalendar rebuilds it when the current month needs a
     * different number of rows.
     */
    override fun init() {
        ImageLoader.loadGif(binding.ivDadaIp, R.drawable.ip_default, -1)
        setupActions()
        initCalendarDots(rowCount = 5)
        observeHomePageSelection()
    }

    override fun loadData() {
        // Same path as onResume and the page observer, so repeated calls after the first load
        // return early.
        loadDataIfSelected()
    }

    override fun onResume() {
        super.onResume()
        // Analytics page tracking runs only after the privacy agreement. onPageBegin here and
        // onPageEnd in onPause use the same page name.
        if (isAgreePrivacy()) {
            TalkingDataSDK.onPageBegin(requireContext(), "搭子空间")
        }
        loadDataIfSelected()
    }

    override fun onPause() {
        if (isAgreePrivacy()) {
            TalkingDataSDK.onPageEnd(requireContext(), "搭子空间")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Removing every pending runnable keeps delayed callbacks from firing after the view is
        // gone. Resetting hasLoadedDashboard lets the next view load again.
        uiHandler.removeCallbacks(resetPokeSequenceRunnable)
        uiHandler.removeCallbacks(resetIpRunnable)
        isIpTransitionAnimating = false
        hasLoadedDashboard = false
        uiHandler.removeCallbacks(hideTipRunnable)
        SpeechBubble.dismiss()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view built by the base class gets height 0 and weight 1 below, so it fills whatever
        // the toolbar leaves.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val toolbar = TCToolbar(context).apply {
            setTitleText("搭子空间")
            setBackgroundColor(pageBgColor)
            setLeftButtonClickListener {
                // The back button does not pop the fragment. It asks the shared home view model to
                // switch to page 1.
                homeViewModel.emit(DDMainEvent.SwitchToHomePage(1))
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(pageBgColor)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(toolbar)
            addView(superView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            ))
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActivityDadaSpaceBinding.inflate(inflater, container, false)

    private fun loadDataInternal() {
        // The callback returns early when the binding is gone. Otherwise it caches the partner
        // fields and fills every dashboard view from the state in one pass.
        viewModel.loadDashboard { state ->
            if (!isBindingAvailable) return@loadDashboard

            val allStat = state.allStat
            val userStatus = state.userStatus
            val partnersInfo = state.partnersInfo
            // A missing month detail gives an empty list, so every calendar day shows an empty
            // grey dot and the bottom tip is hidden.
            val dayDetails = state.monthDetail?.dayDetails.orEmpty()
            currentPersonalityCode = partnersInfo?.personalityCode ?: 0
            currentSpeakingStyleCode = partnersInfo?.speakingStyleCode ?: 0
            currentBirthday = partnersInfo?.birthday ?: ""
            // A null or blank name falls back to the default name, which the edit dialog shows.
            currentPartnerName = partnersInfo?.name?.takeIf { it.isNotBlank() } ?: "嗒嗒"

            val dateFormat = SimpleDateFormat("M月d日 EEEE", Locale.CHINA)
            binding.tvDateTitle.text = dateFormat.format(Date())
            // A missing partner or companyDays shows 0 days.
            binding.tvCompanyDays.text = buildCompanyDaysText(partnersInfo?.companyDays ?: 0)
            binding.tvTorchDesc.visibility = View.INVISIBLE
            // The name label always comes from a string resource, not from currentPartnerName.
            binding.tvDadaName.text = getString(R.string.dada_space_partner_name)

            // Missing stats show level 1 and "0/0", and negative durations clamp to 0. For
            // example, curr 30 and next 120 show "30/120" and fill a quarter of the track.
            val level = allStat?.level ?: 1
            val curr = (allStat?.currLevelDuration ?: 0).coerceAtLeast(0)
            val next = (allStat?.nextLevelDuration ?: 0).coerceAtLeast(0)
            binding.tvLevel.text = level.toString()
            binding.tvLevelProgress.text = "$curr/$next"
            updateLevelProgressFill(curr, next)

            // When allStat is null, all three stat fields show "--" in place of formatted values.
            if (allStat != null) {
                binding.tvTotalTimes.text = DadaSpaceFormatters.formatMeetingCount(allStat.totalTimes)
                binding.tvTotalDuration.text = DadaSpaceFormatters.formatMeetingDurationHours(allStat.totalDuration)
                binding.tvLatestMeeting.text =
                    DadaSpaceFormatters.formatLatestMeetingTime(allStat.latestTime)
            } else {
                binding.tvTotalTimes.text = "--"
                binding.tvTotalDuration.text = "--"
                binding.tvLatestMeeting.text = "--"
            }

            // The title month and the calendar both come from the device clock, not from the
            // response.
            val monthDisplay = SimpleDateFormat("M月", Locale.CHINA).format(Date())
            binding.tvCalendarTitle.text = "${monthDisplay}会议状态图"
            renderCalendar(dayDetails)
            // DadaTorchStatusVisual.fireRes picks the torch icon from userStatus.
            binding.ivTorchStatus.setImageResource(DadaTorchStatusVisual.fireRes(userStatus))
        }
    }

    /**
     * Each action logs its analytics event before it acts. Dress and Work only show the same
     * toast.
     */
    private fun setupActions() {
        binding.actionHaha.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_dada_edit")
            showEditDialog()
        }
        binding.actionMemory.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_dada_memory")
            DadaMemoryActivity.open(requireContext())
        }
        binding.actionDress.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_dada_dress")
            Toasty.show("升到更高等级自动解锁")
        }
        binding.actionWork.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_dada_work")
            Toasty.show("升到更高等级自动解锁")
        }
        binding.ivLevelInfo.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_dada_level_info")
            SpeechBubble.show(
                "只要带嗒嗒开会，我会自动升级\n不仅更懂你，还能解锁高级功能",
                binding.layoutLevelRow,
                2000L
            )
        }
        binding.ivTorchStatus.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_dada_torch_explain")
            ChatFireDialog.show(requireContext(), "友谊的小火苗")
        }
        binding.tvMonthSummary.setOnSingleClickListener {
            showMeetingStatusDialog()
        }
        binding.tvCalendarBottomTip.setOnSingleClickListener {
            showMeetingStatusDialog()
        }
        // The IP image uses a different click helper from the other actions. handleDadaPoke counts
        // every tap that reaches it.
        binding.ivDadaIp.setOnClickListenerWithLocalLog {
            handleDadaPoke()
        }
    }

    private fun showEditDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_dada_partner_edit, null)
        val tvName = dialogView.findViewById<TextView>(R.id.tvEditNameHint)
        val ivAvatar = dialogView.findViewById<ImageView>(R.id.ivEditAvatar)
        val tvBirthday = dialogView.findViewById<TextView>(R.id.tvBirthdayValue)
        val tvPersonality = dialogView.findViewById<TextView>(R.id.tvPersonalityValue)
        val tvSpeaking = dialogView.findViewById<TextView>(R.id.tvSpeakingStyleValue)
        val rowPersonality = dialogView.findViewById<View>(R.id.rowPersonality)
        val rowSpeaking = dialogView.findViewById<View>(R.id.rowSpeakingStyle)

        // The pending codes are what the dialog labels show. They can run ahead of the confirmed
        // current codes while requests are outstanding.
        var pendingPersonalityCode = currentPersonalityCode
        var pendingSpeakingCode = currentSpeakingStyleCode
        // Counts updatePartnerInfo calls without a reply yet. Labels are reset only when this
        // reaches 0, so an early reply cannot overwrite a newer choice.
        var inFlightRequests = 0

        ImageLoader.loadGif(ivAvatar, R.drawable.ip_default, -1)
        tvName.text = currentPartnerName
        tvBirthday.text = if (currentBirthday.isBlank()) "-" else currentBirthday
        tvPersonality.text = personalityTextByCode(pendingPersonalityCode)
        tvSpeaking.text = speakingStyleTextByCode(pendingSpeakingCode)

        // Sends a snapshot of both pending codes. On success that snapshot becomes the confirmed
        // pair. Example: pick personality 1 (request A sends 1 and the old speaking code), then
        // speaking 3 (request B sends 1,3). If A succeeds and B fails, after both replies the
        // labels show personality 1 with the old speaking style.
        fun sendPendingCodes() {
            val sentPersonalityCode = pendingPersonalityCode
            val sentSpeakingCode = pendingSpeakingCode
            inFlightRequests += 1
            viewModel.updatePartnerInfo(sentPersonalityCode, sentSpeakingCode) { success ->
                inFlightRequests -= 1
                if (success) {
                    currentPersonalityCode = sentPersonalityCode
                    currentSpeakingStyleCode = sentSpeakingCode
                    TalkingDataAnalytics.onEvent(requireContext(), "dada_edit_profile_success")
                }
                if (inFlightRequests == 0) {
                    pendingPersonalityCode = currentPersonalityCode
                    pendingSpeakingCode = currentSpeakingStyleCode
                    tvPersonality.text = personalityTextByCode(pendingPersonalityCode)
                    tvSpeaking.text = speakingStyleTextByCode(pendingSpeakingCode)
                }
            }
        }

        rowPersonality.setOnSingleClickListener {
            val options = listOf("和我互补", "和我镜像")
            // Only codes 0 and 1 exist for personality, and any code other than 1 highlights
            // option 0.
            val selectedIndex = if (pendingPersonalityCode == 1) 1 else 0
            showOptionPopup(rowPersonality, options, selectedIndex) { selectedIndexValue ->
                val newPersonality = if (selectedIndexValue == 1) 1 else 0
                if (pendingPersonalityCode == newPersonality) return@showOptionPopup
                pendingPersonalityCode = newPersonality
                tvPersonality.text = personalityTextByCode(pendingPersonalityCode)
                // The label changes before the server call returns. Once no request is pending,
                // both labels settle on the codes the server last accepted, and the confirmed
                // current codes change only on success. Both pending codes are sent every time.
                sendPendingCodes()
            }
        }

        rowSpeaking.setOnSingleClickListener {
            val options = SPEAKING_STYLE_OPTIONS
            // Clamped into 0..7 so an unknown code still highlights a valid row.
            val selectedIndex = pendingSpeakingCode.coerceIn(0, options.lastIndex)
            showOptionPopup(rowSpeaking, options, selectedIndex) { selectedIndexValue ->
                val oldSpeaking = pendingSpeakingCode
                // The clamped index is compared with the previous code, and an unchanged choice
                // sends no request.
                pendingSpeakingCode = selectedIndexValue.coerceIn(0, options.lastIndex)
                if (oldSpeaking == pendingSpeakingCode) return@showOptionPopup
                tvSpeaking.text = speakingStyleTextByCode(pendingSpeakingCode)
                sendPendingCodes()
            }
        }

        // The dialog has no buttons. Each change in it is sent right away, with no save step.
        CustomDialog(requireContext())
            .setCustomView(dialogView)
            .setPanelBackgroundResource(R.drawable.bg_dialog_panel_top24_dada)
            .hideButtons()
            .show()
    }

    private fun showMeetingStatusDialog() {
        TalkingDataAnalytics.onEvent(requireContext(), "click_dada_meeting_status_info")
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_dada_meeting_status, null)
        dialogView.findViewById<TextView>(R.id.tvMeetingDesc).text = buildMeetingDescText()

        // A single confirm button only dismisses the dialog. The description text comes from
        // buildMeetingDescText.
        CustomDialog(requireContext())
            .setDialogTitle("会议状态")
            .setCustomView(dialogView)
            .setPanelBackgroundResource(R.drawable.bg_dialog_panel_top24_white)
            .setSingleButton("明白了") { it.dismiss() }
            .show()
    }

    private fun showOptionPopup(
        anchor: View,
        options: List<String>,
        selectedIndex: Int,
        onSelected: (Int) -> Unit
    ) {
        // Closes any popup still open before building the next, so at most one option popup shows.
        activeOptionPopup?.dismiss()
        val content = LayoutInflater.from(requireContext())
            .inflate(R.layout.popup_dada_option_menu, null)
        val container = content.findViewById<LinearLayout>(R.id.optionContainer)
        val popupWidth = 151.dp

        // One row per option. The selected index is drawn dark and bold and the others are muted.
        // A tap reports the index and then closes the popup.
        options.forEachIndexed { index, option ->
            container.addView(TextView(requireContext()).apply {
                text = option
                textSize = 15f
                setTextColor(Color.parseColor(if (index == selectedIndex) "#252525" else "#7F88A9"))
                setPadding(16.dp, 10.dp, 16.dp, 10.dp)
                if (index == selectedIndex) {
                    setTypeface(typeface, Typeface.BOLD)
                }
                setOnSingleClickListener {
                    onSelected(index)
                    activeOptionPopup?.dismiss()
                }
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        // The fourth argument makes the window focusable. Together with the transparent background
        // and outside touch, a tap outside closes it.
        val popupWindow = PopupWindow(content, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = 12f
            // The identity check means dismissing a window that is no longer the active one leaves
            // the field alone.
            setOnDismissListener { clearActiveOptionPopup(this) }
        }
        activeOptionPopup = popupWindow
        // Posting defers placement until the anchor's queued layout work has run, so its position
        // and width are known.
        anchor.post { positionOptionPopup(popupWidth, content, anchor, popupWindow) }
    }

    private fun clearActiveOptionPopup(window: PopupWindow) {
        if (activeOptionPopup === window) {
            activeOptionPopup = null
        }
    }

    /**
     * Measures the content at the exact popup width with unbounded height to learn its height
     * before it is shown.
     */
    private fun positionOptionPopup(popupWidth: Int, content: View, anchor: View, popup: PopupWindow) {
        content.measure(
            View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupHeight = content.measuredHeight

        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        val anchorRight = anchorLoc[0] + anchor.width
        // Places the popup above the anchor with its right edge 14dp in from the anchor's right
        // edge and its bottom 6dp above the anchor's top. For example, at density 3 with the
        // anchor's right edge at 1000px, x is 1000 − 453 − 42 = 505.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRight - popupWidth - 14.dp, anchorLoc[1] - popupHeight - 6.dp)
    }

    /**
     * Fills the dots for the current month, fills the bottom tip from the last entry that has a
     * status, and rebuilds the grid when the row count changes.
     */
    private fun renderCalendar(dayDetails: List<DadaRecordingDayDetailEntity>) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val firstDayCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        // DAY_OF_WEEK is 1 for Sunday, so this gives a 0-based column with Sunday first. A month
        // starting on Wednesday gets 3 empty leading cells.
        val firstDayOfWeek = firstDayCalendar.get(Calendar.DAY_OF_WEEK) - 1
        val maxDay = firstDayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Ceiling of cells divided by 7. A 31-day month starting on Saturday needs (6+31+6)/7 = 6
        // rows, and a 28-day month starting on Sunday needs 34/7 = 4 rows.
        val requiredRows = ((firstDayOfWeek + maxDay) + 6) / 7
        if (calendarDots.size != requiredRows * 7) {
            initCalendarDots(rowCount = requiredRows)
        }
        // Entries may give the day as a full "yyyy-MM-dd" key or as a bare day number, so both
        // maps are built. For duplicate keys, associateBy keeps the later entry.
        val byStringDay = dayDetails.associateBy { it.day.orEmpty() }
        val byIntDay = dayDetails.associateBy { it.day?.toIntOrNull() }
        // Calendar.MONTH is zero-based, hence the +1. The prefix is a four-digit year, a two-digit
        // month and a trailing dash.
        val monthPrefix = String.format(Locale.CHINA, "%04d-%02d-", year, month + 1)

        calendarDots.forEachIndexed { index, dot ->
            val dayIndex = index - firstDayOfWeek + 1
            if (dayIndex in 1..maxDay) {
                dot.visibility = View.VISIBLE
                val dayKey = String.format(Locale.CHINA, "%02d", dayIndex)
                // The full-date key is tried first, and the bare day number is the fallback.
                val detail = byStringDay[monthPrefix + dayKey] ?: byIntDay[dayIndex]
                val statusCode = detail?.statusCode ?: 0
                // A day counts as having data only if statusCode is non-null. Codes outside 2 to 5
                // then use the status_1 icon.
                val hasStatusData = detail?.statusCode != null
                // Later days of the current month stay grey even if the response holds a status
                // for them.
                val isFutureDay = dayIndex > today
                val iconRes = when (statusCode) {
                    2 -> R.drawable.dada_status_2
                    3 -> R.drawable.dada_status_3
                    4 -> R.drawable.dada_status_4
                    5 -> R.drawable.dada_status_5
                    else -> R.drawable.dada_status_1
                }
                if (hasStatusData && !isFutureDay) {
                    dot.setImageResource(iconRes)
                    dot.background = buildDotDrawable(Color.TRANSPARENT)
                } else {
                    dot.setImageDrawable(null)
                    dot.background = buildDotDrawable(0xFFF9F9F9.toInt())
                }
            } else {
                // INVISIBLE, not GONE, so cells outside the month keep their grid space and the
                // columns stay aligned.
                dot.visibility = View.INVISIBLE
                dot.setImageDrawable(null)
                dot.background = buildDotDrawable(Color.TRANSPARENT)
            }
        }

        // Takes the last entry in list order with a status, not the one with the latest date.
        val latestDetail = dayDetails.lastOrNull { it.statusCode != null }
        if (latestDetail == null) {
            binding.tvCalendarBottomTip.visibility = View.GONE
        } else {
            binding.tvCalendarBottomTip.visibility = View.VISIBLE
            val tipIconRes = when (latestDetail.statusCode ?: 1) {
                2 -> R.drawable.dada_status_2
                3 -> R.drawable.dada_status_3
                4 -> R.drawable.dada_status_4
                5 -> R.drawable.dada_status_5
                else -> R.drawable.dada_status_1
            }
            binding.ivCalendarBottomStatus.setImageResource(tipIconRes)
            // A null or blank status text becomes a single space, not an empty string.
            binding.tvCalendarBottomText.text = latestDetail.statusText?.trim().orEmpty().ifEmpty { " " }
        }
    }

    /**
     * Clears the grid and the dot list together so their indices stay in step, then adds rowCount
     * × 7 cells in row-major order.
     */
    private fun initCalendarDots(rowCount: Int) {
        val grid = binding.calendarGrid
        grid.removeAllViews()
        calendarDots.clear()
        grid.rowCount = rowCount
        grid.columnCount = 7
        grid.useDefaultMargins = false
        grid.alignmentMode = GridLayout.ALIGN_BOUNDS
        val dotSize = 30.dp
        val cellSize = 42.dp
        repeat(rowCount * 7) {
            val cell = FrameLayout(requireContext()).apply {
                // Zero width with column weight 1 makes the seven columns split the grid width
                // equally. Height is fixed at 42dp per row.
                layoutParams = GridLayout.LayoutParams().apply {
                    width = 0
                    height = cellSize
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    rowSpec = GridLayout.spec(GridLayout.UNDEFINED)
                    setMargins(0, 0, 0, 0)
                }
            }
            val dot = ImageView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    dotSize,
                    dotSize
                ).apply {
                    gravity = Gravity.CENTER
                }
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageDrawable(null)
                background = buildDotDrawable(0xFFF9F9F9.toInt())
            }
            cell.addView(dot)
            grid.addView(cell)
            calendarDots.add(dot)
        }
    }

    /**
     * A new drawable is made on each call, so no two dots share drawable state.
     */
    private fun buildDotDrawable(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    private fun updateLevelProgressFill(curr: Int, next: Int) {
        // Posted so the track has been measured before its width is read.
        binding.layoutLevelTrack.post {
            if (!isBindingAvailable) return@post
            // The ratio is clamped to 0..1, and next ≤ 0 gives 0. Track 300px with 30/120 gives
            // 75px of fill.
            val ratio = if (next > 0) {
                (curr.toFloat() / next.toFloat()).coerceAtMost(1f).coerceAtLeast(0f)
            } else {
                0f
            }
            val fillWidth = (binding.layoutLevelTrack.width * ratio).toInt()
            // A tiny nonzero progress still shows 1px. For example, 1/1000 on a 300px track rounds
            // to 0, so it becomes 1.
            val resolvedWidth = if (curr > 0 && fillWidth == 0) 1 else fillWidth
            val fillParams = binding.viewLevelProgressFill.layoutParams
            fillParams.width = resolvedWidth
            binding.viewLevelProgressFill.layoutParams = fillParams
        }
    }

    private fun buildMeetingDescText(): CharSequence {
        val fullText = "嗒嗒根据每天陪你开会的次数、时长等数据，动态计算每日的会议状态"
        return SpannableString(fullText).apply {
            val target = "开会的次数、时长"
            val start = fullText.indexOf(target, ignoreCase = false)
            // The bold span is added only when the phrase is found; a -1 index skips it.
            if (start >= 0) {
                setSpan(StyleSpan(Typeface.BOLD), start, start + target.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun buildCompanyDaysText(days: Int): CharSequence {
        val daysText = days.toString()
        val fullText = "嗒嗒 已经陪我开了 $daysText 天的会了"
        return SpannableString(fullText).apply {
            // The text before the number has no digits, so the first match is the number itself.
            // For 12 days, the bold and dark spans cover "12".
            val start = fullText.indexOf(daysText, startIndex = 0, ignoreCase = false)
            if (start >= 0) {
                val end = start + daysText.length
                setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#252525")),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun observeHomePageSelection() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED. Each
            // state with page index 0 goes through loadDataIfSelected, which does nothing after
            // the first load of this view.
            homeViewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    if (state.homePageIndex == 0) {
                        loadDataIfSelected()
                    }
                }
        }
    }

    private fun loadDataIfSelected() {
        // Reads the current state value directly, so a call from onResume does not wait for an
        // emission.
        if (homeViewModel.uiState.value.homePageIndex != 0) {
            return
        }
        if (hasLoadedDashboard) {
            return
        }
        // The flag is set before the request starts, so each fragment view loads the dashboard at
        // most once. Later calls from onResume, loadData or the page observer return early even if
        // the first request fails.
        hasLoadedDashboard = true
        loadDataInternal()
    }

    private fun handleDadaPoke() {
        // Taps 1–2 show the first text, taps 3–4 the second, and taps 5 or more the third, as long
        // as the gap between taps stays under pokeResetDelayMs.
        pokeTapCount += 1
        val text = when {
            pokeTapCount >= 5 -> "你看我理你不？"
            pokeTapCount >= 3 -> "不要戳我了，有事说事"
            else -> "有事吗"
        }
        binding.tvTorchDesc.text = text
        binding.tvTorchDesc.visibility = View.VISIBLE

        // Poke sequence timeout check: multiple taps must be within a short interval.
        uiHandler.removeCallbacks(resetPokeSequenceRunnable)
        uiHandler.postDelayed(resetPokeSequenceRunnable, pokeResetDelayMs)
        uiHandler.removeCallbacks(hideTipRunnable)
        // The tip hides 1200ms after the last tap, since each tap restarts the timer. A dashboard
        // load also hides it.
        uiHandler.postDelayed(hideTipRunnable, tipVisibleDurationMs)

        // Play the hello animation once, then fall back to the default loop.
        if (!isIpTransitionAnimating) {
            isIpTransitionAnimating = true
            // A loop count of 1 plays the hello gif once. Taps during the next 1200ms do not
            // restart it, and resetIpRunnable then restores the -1 default loop.
            ImageLoader.loadGif(binding.ivDadaIp, R.drawable.ip_hello, 1)
            uiHandler.removeCallbacks(resetIpRunnable)
            uiHandler.postDelayed(resetIpRunnable, 1200L)
        }
    }

    private fun personalityTextByCode(code: Int): String {
        // Any code other than 1, including unknown ones, shows the first personality label.
        return if (code == 1) "和我镜像" else "和我互补"
    }

    private fun speakingStyleTextByCode(code: Int): String {
        // getOrElse returns the first style for negative codes and codes above 7.
        return SPEAKING_STYLE_OPTIONS.getOrElse(code) { SPEAKING_STYLE_OPTIONS.first() }
    }
}
