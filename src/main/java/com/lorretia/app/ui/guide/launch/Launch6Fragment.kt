package com.lorretia.app.ui.guide.launch

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentLaunch6Binding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.DadaOptionEntity
import com.lorretia.app.ui.guide.GuideViewModel
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty

import kotlinx.coroutines.launch

import java.util.Locale

class Launch6Fragment : TCBaseFragment<FragmentLaunch6Binding>() {

    private val viewModel: Launch6ViewModel by viewModels()
    /** ViewModel shared with the host activity to emit the final "guide complete" event. */
    private val guideViewModel: GuideViewModel by activityViewModels()

    /** Tracks the currently shown popup window so it can be dismissed safely. */
    private var activePopupWindow: PopupWindow? = null

    private var nicknameWatcher: TextWatcher? = null

    /** Prevents double-tap on CTA from firing submit twice. */
    private var hasFinalized = false

    /** Prevents duplicate MBTI options fetches for selector taps. */
    private var isLoadingMbtiOptions = false

    /** Ribbon animator loaded from drawable frames ribbon_00 ~ ribbon_60. */
    private var ribbonAnimator: RibbonFrameAnimator? = null

    /**
     * Delay before emitting guide-complete event after finalize is triggered.
     */
    private val finalizeNavigateDelayMs = 900L
    /** Scheduled navigation action executed after finalize delay window. */
    private val finalizeNavigateRunnable = Runnable { requestFinalizeNavigate() }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentLaunch6Binding = FragmentLaunch6Binding.inflate(inflater, container, false)

    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    override fun init() {
        loadIpGif()
        bindNickname()
        bindPickers()
        bindCta()
        observeState()
    }

    override fun loadData() {
        viewModel.loadInitialData()
    }

    /**
     * Set up nickname text-input: text change tracking and focus-loss submit.
     */
    private fun bindNickname() = with(binding) {
        nicknameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.onNicknameChanged(s?.toString().orEmpty())
            }
        }
        launch6InputNickname.addTextChangedListener(nicknameWatcher)

        // Losing focus is what submits the nickname. Text changes only update state.
        launch6InputNickname.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.submitNickname()
            }
        }
    }

    /** Wire both picker chips to show option selectors. */
    private fun bindPickers() = with(binding) {
        // Tap on MBTI chip: load options then open selector popup.
        launch6PickerMbti.setOnSingleClickListener { anchor ->
            anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            if (isLoadingMbtiOptions) {
                Toasty.show("MBTI选项加载中")
                return@setOnSingleClickListener
            }

            // The flag is cleared at the start of the callback, before the binding check. This way
            // it resets even if the view went away while options were loading.
            isLoadingMbtiOptions = true
            viewModel.loadCharacterOptions(forceReload = true) { options ->
                isLoadingMbtiOptions = false
                // The options callback can arrive after the view is destroyed.
                if (!isBindingAvailable) return@loadCharacterOptions
                if (options.isEmpty()) {
                    Toasty.show("暂无可选项")
                    return@loadCharacterOptions
                }

                showOptionSelector(
                    anchor = binding.launch6PickerMbti,
                    options = options,
                    selectedRawValue = viewModel.state.value.selectedMbtiValue,
                ) { selected ->
                    viewModel.selectMbti(selected) { message -> Toasty.show(message) }
                }
            }
        }

        // Tap on "所在行业" chip: open industry selector popup when options are available.
        launch6PickerIndustry.setOnSingleClickListener { anchor ->
            anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // State is read once per tap. The loading and empty checks and the popup all use this
            // same snapshot.
            val state = viewModel.state.value
            if (state.isLoadingOccupationOptions) {
                Toasty.show("行业选项加载中")
                return@setOnSingleClickListener
            }
            if (state.occupationOptions.isEmpty()) {
                Toasty.show("暂无可选项")
                return@setOnSingleClickListener
            }

            showOptionSelector(
                anchor = binding.launch6PickerIndustry,
                options = state.occupationOptions,
                selectedRawValue = state.selectedIndustryValue,
            ) { selected ->
                viewModel.selectIndustry(selected) { message -> Toasty.show(message) }
            }
        }
    }

    /** Wire the CTA button: play the ribbon animation, trigger submit, navigate after a delay. */
    private fun bindCta() = with(binding) {
        launch6ButtonNext.setOnSingleClickListener { btn ->
            if (hasFinalized) return@setOnSingleClickListener
            hasFinalized = true
            btn.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            val ctx = requireContext()
            TalkingDataAnalytics.onEvent(ctx, "sign_up_success_6")

            // Start ribbon banner animation.
            startRibbonAnimation()

            viewModel.finalizeAndSubmit {
                // Submission result (success or failure) is intentionally ignored.
            }

            // Navigation is scheduled on a fixed delay and does not wait for the submit result.
            // The same Runnable instance is kept so onDestroyView can cancel it with
            // removeCallbacks.
            binding.root.postDelayed(finalizeNavigateRunnable, finalizeNavigateDelayMs)
        }
    }

    // ====================== Option Selector Helpers ======================

    /**
     * Display text for a picker chip: prefer the matching option's [DadaOptionEntity.displayName]
     * when [raw] equals its [DadaOptionEntity.value] or a legacy label; otherwise [raw] as typed (e.g. free text).
     */
    private fun resolveOptionDisplay(raw: String, options: List<DadaOptionEntity>): String {
        // A blank or whitespace-only value shows the default picker text and skips option
        // matching.
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) {
            return getString(R.string.launch_6_picker_default)
        }
        val match = options.firstOrNull {
            it.value == trimmed || it.displayName() == trimmed
        }
        // A blank displayName falls back to the trimmed raw value, so the chip never shows an
        // empty label for a non-empty selection.
        return match?.displayName()?.takeIf { it.isNotBlank() } ?: trimmed
    }

    /**
     * Show a selector list anchored to [anchor].
     * Uses fixed row heights and dismisses the popup on selection.
     */
    private fun showOptionSelector(
        anchor: View,
        options: List<DadaOptionEntity>,
        selectedRawValue: String?,
        onSelect: (DadaOptionEntity) -> Unit,
    ) {
        if (options.isEmpty()) {
            Toasty.show("暂无可选项")
            return
        }

        val labels = options.map { it.displayName() }
        val preselectedIndex = options.indexOfFirst { option ->
            option.value == selectedRawValue || option.displayName() == selectedRawValue
        }.takeIf { it >= 0 } ?: 0
        showPopupMenu(
            anchor = anchor,
            items = labels,
            selectedIndex = preselectedIndex,
        ) { _, index ->
            onSelect(options[index])
        }
    }

    /**
     * Dismiss any currently visible option popup safely.
     */
    private fun dismissActivePopup() {
        activePopupWindow?.dismiss()
        activePopupWindow = null
    }

    /**
     * Show a popup menu centered on [anchor] with list items.
     * Always keeps the full options list available in a scrollable container.
     */
    private fun showPopupMenu(
        anchor: View,
        items: List<String>,
        selectedIndex: Int,
        onSelect: (String, Int) -> Unit,
    ) {
        if (!isBindingAvailable) return
        val activity = this.activity ?: return
        // Only one option popup exists at a time. Any earlier popup is dismissed before a new one
        // is built.
        dismissActivePopup()

        val rowHeightPx = 48.dp
        val horizontalPaddingPx = 20.dp
        val minPopupWidthPx = 184.dp
        val rowFontSizeSp = 16f
        val popupWidthPx = calculatePopupWidth(
            items = items,
            rowFontSizeSp = rowFontSizeSp,
            horizontalPaddingPx = horizontalPaddingPx,
            minPopupWidthPx = minPopupWidthPx,
        )

        // At most 7 rows are shown and the rest scroll. For example, 10 items give a scroll area 7
        // rows tall, while 3 items give 3 rows with no empty space.
        val visibleItemCount = items.size.coerceAtMost(7)
        val scrollContainerHeightPx = rowHeightPx * visibleItemCount

        val popupView = LayoutInflater.from(activity).inflate(R.layout.popup_dada_option_menu, null)
        popupView.setBackgroundResource(R.drawable.bg_launch_option_popup)
        val scrollView = popupView.findViewById<ScrollView>(R.id.optionScrollView)
        val container = popupView.findViewById<LinearLayout>(R.id.optionContainer)

        scrollView.layoutParams = scrollView.layoutParams.apply {
            width = popupWidthPx
            height = scrollContainerHeightPx
        }

        items.forEachIndexed { index, text ->
            val row = buildPopupRow(
                text = text,
                rowHeight = rowHeightPx,
                horizontalPadding = horizontalPaddingPx,
                fontSizeSp = rowFontSizeSp,
            ) {
                // The popup is closed before the selection callback runs, so the callback never
                // sees a stale activePopupWindow.
                dismissActivePopup()
                LocalLogHook.logMenuItem(anchor, text, index)
                onSelect(text, index)
            }
            container.addView(row)
        }
        val popup = PopupWindow(popupView, popupWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Outside touches dismiss the popup. The non-null transparent background is set alongside
        // this so the dismissal works.
        popup.isOutsideTouchable = true
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.elevation = 8f
        popup.setOnDismissListener {
            // The identity check means a dismiss that arrives late from an older popup cannot
            // clear a newer popup that has since become active.
            if (activePopupWindow === popup) {
                activePopupWindow = null
            }
        }
        activePopupWindow = popup

        // Measure actual popup height so edge-safe positioning is reliable.
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(popupWidthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val popupHeight = popupView.measuredHeight

        val anchorLoc = IntArray(2)
        anchor.getLocationInWindow(anchorLoc)
        // Use displayMetrics as a stable fallback — decorView.height can be 0 at this point.
        val activityHeight = activity.window.decorView.height.takeIf { it > 0 }
            ?: resources.displayMetrics.heightPixels
        val screenWidth = resources.displayMetrics.widthPixels

        // Align popup center with chip center on both axes.
        val chipCenterX = anchorLoc[0] + anchor.width / 2
        // Integer division truncates, so an odd width or height puts the centre half a pixel
        // toward the start.
        val chipCenterY = anchorLoc[1] + anchor.height / 2

        // Keep screen-safe margins like standard popup positioning.
        val marginPx = 16.dp
        val bottomPaddingPx = 40.dp
        val xMin = marginPx
        // coerceIn throws when max < min, so on a narrow screen xMax is raised to xMin. For
        // example, screenWidth 1080 with a popup 1000 wide and a margin of 48 gives -8, which
        // becomes 48.
        val xMax = (screenWidth - popupWidthPx - marginPx).let { if (it < xMin) xMin else it }
        val yMin = 12.dp
        // Same guard as xMax: if the popup is taller than the space left above the bottom padding,
        // yMax collapses to yMin and the popup is pinned near the top.
        val yMax = (activityHeight - popupHeight - bottomPaddingPx).let { if (it < yMin) yMin else it }

        // Centres the popup on the chip, then clamps it. For example, chip centre 540 with width
        // 552 gives 264 when that falls inside the range.
        val xOff = (chipCenterX - popupWidthPx / 2).coerceIn(xMin, xMax)
        val yOff = (chipCenterY - popupHeight / 2).coerceIn(yMin, yMax)

        popup.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, xOff, yOff)
    }

    private fun buildPopupRow(
        text: String,
        rowHeight: Int,
        horizontalPadding: Int,
        fontSizeSp: Float,
        onClick: () -> Unit,
    ): View {
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight,
            )
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayout.HORIZONTAL
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            addView(
                TextView(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f,
                    )
                    this.text = text
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp)
                    setTextColor(Color.parseColor("#10001D"))
                },
            )
            setOnSingleClickListener { onClick() }
        }
    }

    private fun calculatePopupWidth(
        items: List<String>,
        rowFontSizeSp: Float,
        horizontalPaddingPx: Int,
        minPopupWidthPx: Int,
    ): Int {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                rowFontSizeSp,
                resources.displayMetrics,
            )
        }
        // Empty items give 0 here, so the width falls back to minPopupWidthPx. The minimum is
        // applied before the screen cap, so on a very small screen the cap wins. For example, text
        // 300 plus 2 × 60 padding is 420, raised to the minimum if that is larger.
        val maxTextWidth = items.maxOfOrNull { textPaint.measureText(it).toInt() } ?: 0
        val measuredWidth = maxTextWidth + horizontalPaddingPx * 2
        val maxAllowedWidth = resources.displayMetrics.widthPixels - 32.dp
        return measuredWidth.coerceAtLeast(minPopupWidthPx).coerceAtMost(maxAllowedWidth)
    }

    // ====================== Ribbon Animation ======================

    /**
     * Show the ribbon animator overlay and start frame-by-frame ribbon_00 ~ ribbon_60
     * animation at 40ms per frame.
     */
    private fun startRibbonAnimation() = with(binding) {
        launch6Animator.visibility = View.VISIBLE
        // The animator is created on the first tap and reused afterwards. Frame ids come from the
        // process-wide cache.
        val animator = ribbonAnimator ?: run {
            val context = launch6Animator.context
            val frameIds = resolveRibbonFrameIds(context)
            val newAnimator = RibbonFrameAnimator(
                imageView = launch6Animator,
                frameIds = frameIds,
                fps = 25,
            )
            ribbonAnimator = newAnimator
            newAnimator
        }

        animator.start()
    }

    // ================ Collection ================
    /**
     * Observe [Launch6UiState] and sync every field to the corresponding widget:
     * - nickname EditText text + cursor restoration
     * - MBTI picker chip label
     * - Industry picker chip label
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    if (!isBindingAvailable) return@collect

                    // Sync nickname against TextWatcher to prevent recursion.
                    val currentText = binding.launch6InputNickname.text?.toString().orEmpty()
                    // The watcher is detached while the text is set from state. Otherwise setText
                    // would call onNicknameChanged, which emits state again and re-enters this
                    // block. The cursor is then moved to the end of the text.
                    if (currentText != state.nickname) {
                        binding.launch6InputNickname.removeTextChangedListener(nicknameWatcher)
                        binding.launch6InputNickname.setText(state.nickname)
                        binding.launch6InputNickname.setSelection(state.nickname.length)
                        binding.launch6InputNickname.addTextChangedListener(nicknameWatcher)
                    }

                    // Pickers.
                    binding.launch6LabelMbtiValue.text =
                        resolveOptionDisplay(state.selectedMbtiValue, state.mbtiOptions)
                    binding.launch6LabelIndustryValue.text =
                        resolveOptionDisplay(state.selectedIndustryValue, state.occupationOptions)
                }
        }
    }

    /**
     * Load the IP gif image from drawable into [FragmentLaunch6Binding.launch6ImageIp]
     * using Glide, bound to this fragment's lifecycle.
     */
    private fun loadIpGif() {
        Glide.with(this)
            .asGif()
            .load(R.drawable.ip_default)
            .into(binding.launch6ImageIp)
    }

    // ==================== Lifecycle ====================

    override fun onDestroyView() {
        binding.launch6InputNickname.removeTextChangedListener(nicknameWatcher)
        nicknameWatcher = null

        // Dismiss any open popup and cancel delayed navigation before teardown.
        dismissActivePopup()
        // removeCallbacks matches by instance, which is why finalizeNavigateRunnable is a stored
        // val and not a new lambda.
        binding.root.removeCallbacks(finalizeNavigateRunnable)

        // Stop the ribbon animation.
        ribbonAnimator?.stop()
        ribbonAnimator = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Keep popup lifecycle predictable across app/fragment transitions.
        dismissActivePopup()
    }

    /**
     * Execute the final "guide complete" handoff to the host activity.
     * This is invoked after the finalize delay.
     */
    private fun requestFinalizeNavigate() {
        // The delayed call can fire when the view is gone. The guide flag is stored before the
        // host activity is told to finish the guide.
        if (!isBindingAvailable) return
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        guideViewModel.finishGuide()
    }

    companion object {
        /** Total ribbon frame count from ribbon_00 to ribbon_60. */
        private const val RIBBON_FRAME_COUNT = 61

        /** Cached ribbon drawable ids to avoid repeated identifier lookups on hot paths. */
        @Volatile
        private var cachedRibbonFrameIds: IntArray? = null

        /**
         * Resolve ribbon_xx drawable ids once and reuse them.
         */
        private fun resolveRibbonFrameIds(context: Context): IntArray {
            cachedRibbonFrameIds?.let { return it }

            // Double-checked locking: the @Volatile field makes the lock-free read above safe, and
            // this second check stops a second thread from repeating the lookup after the first
            // has stored the ids.
            synchronized(Launch6Fragment::class.java) {
                cachedRibbonFrameIds?.let { return it }

                val resources = context.resources
                val packageName = context.packageName
                val ids = IntArray(RIBBON_FRAME_COUNT) { index ->
                    val drawableName = String.format(Locale.ROOT, "ribbon_%02d", index)
                    resources.getIdentifier(drawableName, "drawable", packageName)
                }
                cachedRibbonFrameIds = ids
                return ids
            }
        }
    }
}
