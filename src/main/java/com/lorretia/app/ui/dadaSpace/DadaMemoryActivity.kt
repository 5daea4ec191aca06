/*
 * Runs a memory settings screen with a memory on/off switch, three profile rows (call name,
 * character, occupation) and a list of memory entries. loadData fetches everything through
 * DadaMemoryViewModel and writes it into the current* fields, the option lists and the adapter. It
 * runs at init, on every onResume and after each successful add, edit or delete. Profile rows are
 * edited through input dialogs or option popups built by showPopupMenu, and character and
 * occupation picks update the UI first and roll back if the view model reports failure.
 * activePopupWindow tracks the one popup this screen manages, and boolean flags block overlapping
 * requests.
 */
package com.lorretia.app.ui.dadaSpace

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorretia.app.EVENT_DADA_PORTRAIT_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityDadaMemoryBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnCheckedChangeListenerWithLocalLog
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.DadaMemoryItemEntity
import com.lorretia.app.http.entity.DadaOptionEntity
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.VibrationUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DadaNameInputDialog
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus

/**
 * The current* fields cache the last loaded or saved profile values, so dialogs can prefill and
 * failed saves can restore the previous text without reloading.
 */
class DadaMemoryActivity : TCToolbarActivity<ActivityDadaMemoryBinding>() {

    /**
     * PROFILE_OPTION popups size to their labels and are placed in window coordinates beside a
     * profile row. ACTION_MENU popups have a fixed size, icons and dividers, and are shown as a
     * dropdown shifted above the anchor.
     */
    enum class PopupType {
        PROFILE_OPTION,
        ACTION_MENU
    }

    /**
     * All sizes are in pixels and come from buildPopupSpec. showPopupMenu reads the width and
     * maximum height, and buildPopupRow reads the row height, font size and padding.
     */
    data class PopupSpec(
        val widthPx: Int,
        val maxHeightPx: Int,
        val rowHeightPx: Int,
        val fontSizeSp: Float,
        val horizontalPaddingPx: Int,
        val showSelectedCheck: Boolean,
        val checkColumnPx: Int,
        val showDivider: Boolean
    )

    companion object {
        /**
         * Starts the screen through PageRouter with an explicit intent, so callers need only a
         * Context.
         */
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, DadaMemoryActivity::class.java))
        }
    }

    /**
     * Scoped to this activity. Every data load and update goes through it, and each result comes
     * back in a callback.
     */
    private val viewModel by viewModels<DadaMemoryViewModel>()
    /**
     * Created once. loadData passes each fresh memory list to it, and toggleMemoryEmptyState reads
     * its emptiness afterwards.
     */
    private val adapter = DadaMemoryAdapter()

    /**
     * Set to true around every programmatic write to switchMemory.isChecked. This stops the
     * checked-change listener from treating the write as a user toggle and sending another update.
     */
    private var ignoreSwitchChange = false
    /**
     * Set before the character options request and cleared only in its callback. A second tap in
     * between shows a toast instead of starting another request.
     */
    private var isLoadingMbtiOptions = false
    /**
     * Shared by add, edit and delete, so only one memory write is pending at a time. It is cleared
     * in the callback whether or not the write succeeded.
     */
    private var isSubmittingMemory = false

    /**
     * Both option lists are replaced by every loadData. characterOptions is also replaced by the
     * fresh load in the character row's click handler.
     */
    private var characterOptions: List<DadaOptionEntity> = emptyList()
    private var occupationOptions: List<DadaOptionEntity> = emptyList()
    /**
     * Cleared by dismissActivePopup and by the popup's own dismiss listener, so it is non-null
     * only while a popup opened here is still showing.
     */
    private var activePopupWindow: PopupWindow? = null
    private var currentCallName: String = ""
    /**
     * Holds the raw stored value, which may be an option value rather than its label.
     * resolveOptionDisplay turns it into display text.
     */
    private var currentCharacter: String = ""
    private var currentOccupation: String = ""

    override fun getPageName(): String {
        return "记忆"
    }

    override fun inflateViewBinding(): ActivityDadaMemoryBinding {
        return ActivityDadaMemoryBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String {
        return "记忆空间"
    }

    /**
     * The rows are styled and the listeners attached before the first loadData, so fetched values
     * land in rows that are already styled.
     */
    override fun init() {
        setBackgroundColor("#F9FEFF")
        setToolbarBackground(Color.parseColor("#F9FEFF"))
        setupProfileItems()
        setupRecyclerView()
        setupActions()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so changes made elsewhere appear.
        loadData()
    }

    override fun onPause() {
        super.onPause()
        // Closes any open popup when the screen loses focus, so it is not left showing over the
        // next screen.
        dismissActivePopup()
    }

    /**
     * All three rows get the same title styling. The call-name row gets an edit icon, and the two
     * selector rows get a dropdown icon.
     */
    private fun setupProfileItems() {
        viewBinding.itemCallName.setTitle("希望嗒嗒称呼你")
        viewBinding.itemCharacter.setTitle("你的MBTI")
        viewBinding.itemOccupation.setTitle("你所在的行业")

        resetProfileItemLeftStyle(viewBinding.itemCallName)
        resetProfileItemLeftStyle(viewBinding.itemCharacter)
        resetProfileItemLeftStyle(viewBinding.itemOccupation)

        resetProfileItemRightStyle(viewBinding.itemCallName, R.drawable.dada_memory_name_edit)
        resetProfileItemRightStyle(viewBinding.itemCharacter, R.drawable.dada_select_option)
        resetProfileItemRightStyle(viewBinding.itemOccupation, R.drawable.dada_select_option)
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // The adapter reports which row's more button was tapped, and the edit/delete menu is
        // anchored on that view.
        adapter.onMoreClick = { anchor, item ->
            showMemoryItemMenu(anchor, item)
        }
    }

    private fun setupActions() {
        viewBinding.switchMemory.setOnClickListenerWithLocalLog {
            // Only gives haptic feedback. The state change itself is handled by the checked-change
            // listener below.
            VibrationUtils.vibrate(this)
        }

        viewBinding.switchMemory.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
            if (ignoreSwitchChange) {
                return@setOnCheckedChangeListenerWithLocalLog
            }
            // The server flag is inverted: checked means memory is on, so closeMemory is 0 when
            // checked and 1 when unchecked. loadData applies the same mapping in reverse.
            val closeMemory = if (isChecked) 0 else 1
            viewModel.updateMemorySwitch(closeMemory) { success ->
                if (success) {
                    TalkingDataAnalytics.onEvent(
                        this,
                        "click_dada_memory_switch",
                        mapOf("source" to if (isChecked) "on" else "off")
                    )
                } else {
                    // On failure the switch is flipped back inside the guard, so the revert does
                    // not fire another updateMemorySwitch call.
                    ignoreSwitchChange = true
                    viewBinding.switchMemory.isChecked = !isChecked
                    ignoreSwitchChange = false
                    Toasty.show("设置失败，请稍后重试")
                }
            }
        }

        viewBinding.itemCallName.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_memory_edit_name")
            // Prefills the dialog with the cached name and limits input to 10 characters.
            DadaNameInputDialog(this)
                .setTitle("称呼修改")
                .setHintText("请输入嗒嗒对你的称呼")
                .setInputText(currentCallName)
                .setMaxLength(10)
                .setConfirmButton { dialog, text ->
                    viewModel.updatePortrait(aiCallName = text.trim()) { success ->
                        if (success) {
                            // The cache, row text and refresh event change only after the server
                            // accepts the name. On failure the dialog stays open with the typed
                            // text.
                            currentCallName = text.trim()
                            viewBinding.itemCallName.setDesc(currentCallName)
                            TalkingDataAnalytics.onEvent(this, "dada_memory_name_update_success")
                            Toasty.show("保存成功")
                            // Lets other EventBus subscribers reload the portrait after the name
                            // changes.
                            EventBus.getDefault().post(MessageEvent(EVENT_DADA_PORTRAIT_REFRESH))
                            dialog.dismiss()
                        }
                    }
                }
                .show()
        }

        viewBinding.itemCharacter.setOnSingleClickListener {
            // Character options are fetched again on every tap. The occupation row instead reuses
            // the list from the last loadData.
            TalkingDataAnalytics.onEvent(this, "click_dada_memory_edit_mbti")
            if (isLoadingMbtiOptions) {
                Toasty.show("MBTI选项加载中")
                return@setOnSingleClickListener
            }
            isLoadingMbtiOptions = true
            viewModel.loadCharacterOptions(true) { options ->
                isLoadingMbtiOptions = false
                // Replaces the cached list even when it is empty, so the row text and rollback
                // lookups use the latest options.
                characterOptions = options
                // The loading flag is already cleared at this point, so the user can tap again to
                // retry.
                if (options.isEmpty()) {
                    Toasty.show("暂无可选项")
                    return@loadCharacterOptions
                }
                showOptionSelector(
                    anchor = viewBinding.itemCharacter,
                    options = options,
                    selectedValue = currentCharacter,
                    type = PopupType.PROFILE_OPTION
                ) { selected ->
                    applyCharacterSelection(selected)
                }
            }
        }

        viewBinding.itemOccupation.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_memory_edit_industry")
            // Uses occupationOptions from the last loadData. If that list is still empty,
            // showOptionSelector shows a toast and no popup.
            showOptionSelector(
                anchor = viewBinding.itemOccupation,
                options = occupationOptions,
                selectedValue = currentOccupation,
                type = PopupType.PROFILE_OPTION
            ) { selected ->
                applyOccupationSelection(selected)
            }
        }

        viewBinding.btnAddMemory.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dada_memory_add")
            // A three-line dialog capped at 100 characters. It closes only when the add succeeds.
            DadaNameInputDialog(this)
                .setTitle("新增记忆")
                .setHintText("输入你希望嗒嗒记住的内容")
                .setLines(3)
                .setMaxLength(100)
                .setConfirmButton { dialog, text ->
                    val content = text.trim()
                    // Blank input, or a memory write still pending, makes confirm do nothing and
                    // leaves the dialog open.
                    if (content.isBlank() || isSubmittingMemory) {
                        return@setConfirmButton
                    }
                    isSubmittingMemory = true
                    viewModel.addMemory(content) { success ->
                        isSubmittingMemory = false
                        if (success) {
                            TalkingDataAnalytics.onEvent(this, "dada_memory_add_success")
                            Toasty.show("新增成功")
                            dialog.dismiss()
                            // Reloads so the list and its empty state match what the server now
                            // holds.
                            loadData()
                        }
                    }
                }
                .show()
        }
    }

    /**
     * Missing pieces of state fall back to defaults. A null memorySwitch gives closeMemory 0, so
     * the switch shows on.
     */
    private fun loadData() {
        viewModel.loadData { state ->
            val closeMemory = state.memorySwitch?.closeMemory ?: 0
            ignoreSwitchChange = true
            viewBinding.switchMemory.isChecked = closeMemory == 0
            ignoreSwitchChange = false

            // Each profile field takes its first non-null source in order. For example, aiCallName
            // null and name "A" give "A", and both null give "".
            currentCallName = state.portrait?.aiCallName ?: state.portrait?.name ?: ""
            currentCharacter = state.portrait?.personality ?: state.portrait?.character ?: ""
            currentOccupation = state.portrait?.occupation ?: state.portrait?.industry ?: ""
            characterOptions = state.characterOptions
            occupationOptions = state.occupationOptions

            // Blank values show the fallback placeholder. Only the character row maps its raw
            // value to a label, and occupation shows its raw value.
            viewBinding.itemCallName.setDesc(currentCallName.ifBlank { "暂无" })
            viewBinding.itemCharacter.setDesc(resolveOptionDisplay(currentCharacter, characterOptions))
            viewBinding.itemOccupation.setDesc(currentOccupation.ifBlank { "暂无" })

            adapter.setItems(state.memoryList)
            // Must run after setItems because it reads the adapter's emptiness.
            toggleMemoryEmptyState()
        }
    }

    private fun showOptionSelector(
        anchor: View,
        options: List<DadaOptionEntity>,
        selectedValue: String,
        type: PopupType,
        onSelect: (DadaOptionEntity) -> Unit
    ) {
        // Guards every caller, so showPopupMenu never gets an empty label list from here.
        if (options.isEmpty()) {
            Toasty.show("暂无可选项")
            return
        }
        val labels = options.map { it.displayName() }
        // Matches the current value against either an option's value or its label. If nothing
        // matches, the result is -1, which becomes 0.
        val selectedIndex = options.indexOfFirst { it.value == selectedValue || it.displayName() == selectedValue }.coerceAtLeast(0)
        // Labels are built in the same order as options, so the row index maps straight back to
        // the chosen option.
        showPopupMenu(anchor, labels, selectedIndex, type) { _, index ->
            onSelect(options[index])
        }
    }

    private fun showMemoryItemMenu(anchor: View, item: DadaMemoryItemEntity) {
        // The order matters: the when below treats index 0 as edit and 1 as delete. showPopupMenu
        // also styles a row as destructive only when its text equals the second label.
        val labels = arrayListOf("编辑", "删除")
        showPopupMenu(
            anchor = anchor,
            labels = labels,
            selectedIndex = -1,
            type = PopupType.ACTION_MENU
        ) { _, index ->
            when (index) {
                0 -> {
                    TalkingDataAnalytics.onEvent(this, "click_dada_memory_item_edit")
                    showEditMemoryDialog(item)
                }

                1 -> {
                    TalkingDataAnalytics.onEvent(this, "click_dada_memory_item_delete")
                    showDeleteMemoryDialog(item)
                }
            }
        }
    }

    /**
     * Prefills the dialog with the item's content. A null item id makes confirm do nothing, and
     * blank input or a pending write is ignored, as in the add dialog.
     */
    private fun showEditMemoryDialog(item: DadaMemoryItemEntity) {
        DadaNameInputDialog(this)
            .setTitle("编辑记忆")
            .setHintText("修改你希望嗒嗒记住的内容")
            .setInputText(item.content ?: "")
            .setLines(3)
            .setMaxLength(100)
            .setConfirmButton { dialog, text ->
                val itemId = item.id ?: return@setConfirmButton
                val content = text.trim()
                if (content.isBlank() || isSubmittingMemory) {
                    return@setConfirmButton
                }
                isSubmittingMemory = true
                // Reloads only after success, and the dialog stays open on failure so the edit is
                // not lost.
                viewModel.updateMemory(itemId, content) { success ->
                    isSubmittingMemory = false
                    if (success) {
                        TalkingDataAnalytics.onEvent(this, "dada_memory_update_success")
                        Toasty.show("修改成功")
                        dialog.dismiss()
                        loadData()
                    }
                }
            }
            .show()
    }

    private fun showDeleteMemoryDialog(item: DadaMemoryItemEntity) {
        // An item with no id gets no confirmation dialog at all.
        val itemId = item.id ?: return
        CustomDialog(this)
            .setDialogTitle("删除这条记忆？")
            .setDialogMessage("删除后不可恢复，确定删除吗？")
            .setConfirmButton("确定删除") { dialog ->
                if (isSubmittingMemory) {
                    return@setConfirmButton
                }
                isSubmittingMemory = true
                viewModel.deleteMemory(itemId) { success ->
                    isSubmittingMemory = false
                    if (success) {
                        TalkingDataAnalytics.onEvent(this, "dada_memory_delete_success")
                        Toasty.show("删除成功")
                        dialog.dismiss()
                        loadData()
                    }
                }
            }
            .show()
    }

    /**
     * Builds one row per label inside a scroll view whose height is fixed to spec.maxHeightPx, so
     * long lists scroll. It then measures the content and places it by type.
     */
    private fun showPopupMenu(
        anchor: View,
        labels: List<String>,
        selectedIndex: Int,
        type: PopupType,
        onSelect: (String, Int) -> Unit
    ) {
        // Closes any tracked popup first, so this screen keeps at most one of its popups open.
        dismissActivePopup()
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_dada_option_menu, null)
        val scrollView = contentView.findViewById<ScrollView>(R.id.optionScrollView)
        val container = contentView.findViewById<LinearLayout>(R.id.optionContainer)
        val spec = buildPopupSpec(labels, type)
        // Fixes the viewport. For example, 10 profile options give 7 × 48dp = 336dp, and 3 options
        // give exactly 144dp.
        val scrollParams = scrollView.layoutParams
        scrollParams.width = spec.widthPx
        scrollParams.height = spec.maxHeightPx
        scrollView.layoutParams = scrollParams

        labels.forEachIndexed { idx, label ->
            container.addView(buildPopupRow(label, label == "删除", type, spec) {
                // Dismisses before calling onSelect, so anything onSelect opens is not closed
                // afterwards by this dismissal.
                dismissActivePopup()
                LocalLogHook.logMenuItem(anchor, label, idx)
                onSelect(label, idx)
            })
            // Adds dividers only between rows, never after the last one.
            if (spec.showDivider && idx != labels.lastIndex) {
                val divider = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.dp
                    ).apply {
                        marginStart = 11.dp
                        marginEnd = 11.dp
                    }
                    setBackgroundColor(Color.parseColor("#1A999999"))
                }
                container.addView(divider)
            }
        }

        // Focusable and outside-touchable, so a touch outside dismisses it. The non-null
        // transparent background also decides which view applyBlurBehind treats as the window
        // root.
        val popupWindow = PopupWindow(
            contentView,
            spec.widthPx,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = 8f
            // Clears the field only if it still points at this popup, so a late dismissal of an
            // older popup cannot clear a newer one.
            setOnDismissListener {
                if (activePopupWindow == this) {
                    activePopupWindow = null
                }
            }
        }
        activePopupWindow = popupWindow

        // Measures with the exact width and an unbounded height before showing, because the
        // placement math needs the real height.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(spec.widthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupHeight = contentView.measuredHeight

        if (type == PopupType.PROFILE_OPTION) {
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            val anchorLeft = location[0]
            val anchorTop = location[1]
            val anchorRight = anchorLeft + anchor.width
            val anchorBottom = anchorTop + anchor.height
            val anchorCenterY = anchorTop + anchor.height / 2

            val screenWidth = resources.displayMetrics.widthPixels
            // Uses the decor view's height once it has been laid out, and falls back to the
            // display height before that.
            val screenHeight = window.decorView.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
            val margin = 16.dp
            val topSafePadding = 12.dp
            val bottomSafePadding = 40.dp
            val gapToAnchor = 6.dp

            val maxScreenBottom = screenHeight - bottomSafePadding
            val maxX = (screenWidth - spec.widthPx - margin).coerceAtLeast(margin)
            // Aligns the popup's right edge with the anchor's, then clamps it. For example, at 3x
            // density a screen 1080 wide with width 552 and margin 48 gives maxX 480, so
            // anchorRight 1080 moves x from 528 to 480.
            var x = anchorRight - spec.widthPx
            x = x.coerceIn(margin, maxX)

            val spaceBelow = maxScreenBottom - anchorBottom
            val spaceAbove = anchorTop - topSafePadding
            // Prefers opening upward when the anchor's center is below 48% of the height, or when
            // the popup does not fit below.
            val shouldOpenUpward = anchorCenterY > screenHeight * 0.48f || spaceBelow < popupHeight
            val canFullyBelow = spaceBelow >= popupHeight + gapToAnchor
            val canFullyAbove = spaceAbove >= popupHeight + gapToAnchor

            // Tries the preferred side if the popup fully fits there, then below, then above, and
            // otherwise clamps it into the safe band. For example, with height 2400, anchorTop
            // 1650, popup 432 and gap 18, it opens upward with y = 1650 − 18 − 432 = 1200.
            var y = when {
                shouldOpenUpward && canFullyAbove -> anchorTop - gapToAnchor - popupHeight
                !shouldOpenUpward && canFullyBelow -> anchorBottom + gapToAnchor
                canFullyBelow -> anchorBottom + gapToAnchor
                canFullyAbove -> anchorTop - gapToAnchor - popupHeight
                else -> {
                    // 上下都放不下时，贴在锚点下方并限制在安全区域内
                    (anchorBottom + gapToAnchor).coerceIn(
                        topSafePadding,
                        (maxScreenBottom - popupHeight).coerceAtLeast(topSafePadding)
                    )
                }
            }
            // Uses window coordinates relative to the decor view, matching getLocationInWindow
            // above.
            popupWindow.showAtLocation(window.decorView, Gravity.NO_GRAVITY, x, y)
            applyBlurBehind(popupWindow)
        } else {
            val anchorW = anchor.width
            val popupWidth = spec.widthPx
            // The x offset aligns the right edges. The y offset moves the popup from below the
            // anchor to 6dp above its top edge.
            popupWindow.showAsDropDown(anchor, anchorW - popupWidth, -(anchor.height + popupHeight + 6.dp), Gravity.START)
            applyBlurBehind(popupWindow)
        }
    }

    /**
     * Measures the widest label at the requested sp size, then adds padding on both sides and the
     * extra column. The result is raised to the minimum width and capped at the screen width minus
     * 32dp. For example, label 200 plus padding 2 × 60 gives 320, which becomes the 552 minimum.
     */
    private fun calculatePopupWidth(
        labels: List<String>,
        fontSizeSp: Float,
        horizontalPaddingPx: Int,
        extraRightColumnPx: Int,
        minWidthPx: Int
    ): Int {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                fontSizeSp,
                resources.displayMetrics
            )
        }
        // An empty label list gives 0, so the minimum width applies.
        val maxTextWidth = labels.maxOfOrNull { paint.measureText(it).toInt() } ?: 0
        val maxWidth = maxTextWidth + horizontalPaddingPx * 2 + extraRightColumnPx
        val screenMaxWidth = resources.displayMetrics.widthPixels - 32.dp
        return maxOf(maxWidth, minWidthPx).coerceAtMost(screenMaxWidth)
    }

    private fun buildPopupSpec(labels: List<String>, type: PopupType): PopupSpec {
        return when (type) {
            PopupType.PROFILE_OPTION -> {
                val rowHeight = 48.dp
                val horizontalPadding = 20.dp
                PopupSpec(
                    widthPx = calculatePopupWidth(labels, 16f, horizontalPadding, 0, 184.dp),
                    maxHeightPx = rowHeight * labels.size.coerceAtMost(7),
                    rowHeightPx = rowHeight,
                    fontSizeSp = 16f,
                    horizontalPaddingPx = horizontalPadding,
                    showSelectedCheck = false,
                    checkColumnPx = 0,
                    showDivider = false
                )
            }

            // The action menu has fixed dimensions that do not depend on label length.
            PopupType.ACTION_MENU -> PopupSpec(
                widthPx = 151.dp,
                maxHeightPx = 81.dp,
                rowHeightPx = 40.dp,
                fontSizeSp = 14f,
                horizontalPaddingPx = 16.dp,
                showSelectedCheck = false,
                checkColumnPx = 0,
                showDivider = true
            )
        }
    }

    /**
     * Builds a horizontal, fixed-height row. The text takes the remaining width through weight 1,
     * and action rows get a 16dp icon first. Destructive rows tint both the icon and the text red.
     */
    private fun buildPopupRow(
        label: String,
        isDelete: Boolean,
        type: PopupType,
        spec: PopupSpec,
        onClick: () -> Unit
    ): View {
        val row = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                spec.rowHeightPx
            )
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayout.HORIZONTAL
            setPadding(spec.horizontalPaddingPx, 0, spec.horizontalPaddingPx, 0)
        }

        if (type == PopupType.ACTION_MENU) {
            val iconView = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(16.dp, 16.dp).apply {
                    marginEnd = 12.dp
                }
                setImageResource(if (isDelete) R.drawable.ic_rs_menu_delete else R.drawable.ic_rs_menu_edit)
                if (isDelete) {
                    setColorFilter(Color.parseColor("#FA5151"))
                }
            }
            row.addView(iconView)
        }

        val textView = TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.fontSizeSp)
            setTextColor(Color.parseColor(if (isDelete) "#FA5151" else "#10001D"))
        }
        row.addView(textView)

        // Uses the single-click listener to filter rapid repeat taps.
        row.setOnSingleClickListener {
            onClick()
        }
        return row
    }

    /**
     * Needs API 31 or higher, where window blur is available. It turns on FLAG_BLUR_BEHIND with
     * radius 25 on the popup's window.
     */
    private fun applyBlurBehind(popupWindow: PopupWindow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return
        }
        try {
            val decorView = popupWindow.contentView.parent as? View
                ?: return
            // With a background set, the content sits one container deeper inside the popup
            // window, so the window root is one level further up.
            val viewRoot = if (popupWindow.background == null) {
                decorView
            } else {
                (decorView.parent as? View) ?: return
            }
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Returns without blur when the root's params are not window params.
            val layoutParams = viewRoot.layoutParams as? WindowManager.LayoutParams ?: return
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_BLUR_BEHIND
            layoutParams.blurBehindRadius = 25
            windowManager.updateViewLayout(viewRoot, layoutParams)
        } catch (e: Throwable) {
        }
    }

    private fun dismissActivePopup() {
        activePopupWindow?.dismiss()
        // Clears the field even if the dismiss listener has already done so. Calling this with no
        // popup open does nothing.
        activePopupWindow = null
    }

    /**
     * Trims the value, shows the placeholder when it is blank, and shows the matching option's
     * label when there is one. An unknown value such as "abc" is shown as is.
     */
    private fun resolveOptionDisplay(rawValue: String, options: List<DadaOptionEntity>): String {
        val value = rawValue.trim()
        if (value.isEmpty()) {
            return "暂无"
        }
        return options.firstOrNull { it.value == value || it.displayName() == value }?.displayName() ?: value
    }

    /**
     * Hides the row icon and restyles the title as 14sp bold with a 16dp start margin. A missing
     * view is skipped.
     */
    private fun resetProfileItemLeftStyle(itemView: View) {
        itemView.findViewById<ImageView>(R.id.ivIcon)?.apply {
            visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tvTitle)?.apply {
            // If the title's params carry no margins, the rest of the title styling is skipped
            // too.
            val titleParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return@apply
            titleParams.marginStart = 16.dp
            layoutParams = titleParams
            setTextColor(Color.parseColor("#10001D"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    private fun resetProfileItemRightStyle(itemView: View, arrowRes: Int) {
        // Returns early if the description or arrow view is missing or has no margin params,
        // leaving the row unstyled on the right.
        val descView = itemView.findViewById<TextView>(R.id.tvDesc) ?: return
        val arrowView = itemView.findViewById<ImageView>(R.id.ivArrow) ?: return
        val descParams = descView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        descParams.marginEnd = 6.dp
        descView.layoutParams = descParams
        descView.setTextColor(Color.parseColor("#7F88A9"))
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        descView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        arrowView.apply {
            setImageResource(arrowRes)
            scaleType = ImageView.ScaleType.FIT_CENTER
            val arrowParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return@apply
            arrowParams.width = 16.dp
            arrowParams.height = 16.dp
            arrowParams.marginEnd = 16.dp
            layoutParams = arrowParams
        }
    }

    /**
     * Shows either the empty placeholder layout or the list, never both.
     */
    private fun toggleMemoryEmptyState() {
        val isEmpty = adapter.isEmpty()
        viewBinding.layoutEmptyMemory.visibility = if (isEmpty) View.VISIBLE else View.GONE
        viewBinding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Updates the row right away, and on failure restores both the raw value and the text captured
     * beforehand. A null option value falls back to the option's label as the value to store.
     */
    private fun applyCharacterSelection(selected: DadaOptionEntity) {
        val oldRaw = currentCharacter
        val oldDisplay = resolveOptionDisplay(oldRaw, characterOptions)
        val newRaw = selected.value ?: selected.displayName()
        val newDisplay = selected.displayName().ifBlank { "暂无" }
        currentCharacter = newRaw
        viewBinding.itemCharacter.setDesc(newDisplay)

        viewModel.updatePortrait(character = newRaw) { success ->
            if (success) {
                TalkingDataAnalytics.onEvent(this, "dada_memory_mbti_update_success")
            } else {
                currentCharacter = oldRaw
                viewBinding.itemCharacter.setDesc(oldDisplay)
                Toasty.show("保存失败，请稍后重试")
            }
        }
    }

    /**
     * Works the same way for occupation. The restored text goes through resolveOptionDisplay
     * against occupationOptions.
     */
    private fun applyOccupationSelection(selected: DadaOptionEntity) {
        val oldRaw = currentOccupation
        val oldDisplay = resolveOptionDisplay(oldRaw, occupationOptions)
        val newRaw = selected.value ?: selected.displayName()
        val newDisplay = selected.displayName().ifBlank { "暂无" }
        currentOccupation = newRaw
        viewBinding.itemOccupation.setDesc(newDisplay)

        viewModel.updatePortrait(occupation = newRaw) { success ->
            if (success) {
                TalkingDataAnalytics.onEvent(this, "dada_memory_industry_update_success")
            } else {
                currentOccupation = oldRaw
                viewBinding.itemOccupation.setDesc(oldDisplay)
                Toasty.show("保存失败，请稍后重试")
            }
        }
    }

}
