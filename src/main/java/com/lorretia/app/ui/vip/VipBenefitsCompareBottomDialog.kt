/*
 * Shows the comparison table as a full-window bottom dialog whose table height is computed from
 * screen size. Construction runs in a fixed order: the content view is set, window attributes are
 * applied, the table and buttons are configured, and then the drag zone is wired. Row height is
 * derived from screen width and passed both to the adapter and to the table-height calculation, so
 * the table area holds a whole number of rows. The dialog closes through the dim area, the confirm
 * button, back or outside touch, or a downward drag on the drag zone.
 */
package com.lorretia.app.ui.vip


import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewOutlineProvider
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorretia.app.R
import com.lorretia.app.databinding.BottomDialogVipBenefitsCompareBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener

import kotlin.math.max
import kotlin.math.min

/**
 * 权益对比表格底部弹窗
 */
class VipBenefitsCompareBottomDialog(context: Context) : Dialog(context) {

    private val binding = BottomDialogVipBenefitsCompareBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setupWindow()
        setupContent()
        setupDragDismiss()
    }

    private fun setupWindow() {
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
                height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
                dimAmount = 0.5f
                windowAnimations = R.style.BottomDialogAnimation
            }
            // An empty ColorDrawable replaces the default dialog background, so only the layout's
            // own views paint anything.
            setBackgroundDrawable(ColorDrawable())
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setNavigationBarColor(Color.WHITE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setNavigationBarContrastEnforced(false)
            }
        }
    }

    private fun setupContent() {
        val rowHeightPx = scaledRowHeightPx()

        val tableHeightPx = computeTableHeightPx(rowHeightPx)
        val tableLp = binding.tableContainer.layoutParams as LinearLayout.LayoutParams
        // A weight of zero makes LinearLayout use the explicit height below instead of sharing
        // leftover space by weight.
        tableLp.weight = 0f
        tableLp.height = tableHeightPx
        binding.tableContainer.layoutParams = tableLp
        binding.tableContainer.clipToOutline = false

        // The transparent rounded drawable serves only as the outline shape; with clipToOutline
        // the rows are clipped to its rounded corners while the container itself stays unclipped.
        binding.rvCompare.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.rvCompare.background = GradientDrawable().apply {
            setColor(android.graphics.Color.TRANSPARENT)
            cornerRadius = context.resources.getDimension(R.dimen.vip_benefit_compare_table_radius)
        }
        binding.rvCompare.clipToOutline = true

        val panelLp = binding.panelRoot.layoutParams as FrameLayout.LayoutParams
        panelLp.height = FrameLayout.LayoutParams.WRAP_CONTENT
        binding.panelRoot.layoutParams = panelLp

        binding.rvCompare.layoutManager = LinearLayoutManager(context)
        binding.rvCompare.adapter = VipBenefitsCompareAdapter(rowHeightPx)
        binding.rvCompare.itemAnimator = null

        binding.dimView.setOnSingleClickListener { dismiss() }
        // The empty listener makes the panel clickable, so taps inside it are consumed there
        // instead of reaching views behind it, such as the dim area.
        binding.panelRoot.setOnClickListener { }
        binding.btnConfirm.setOnSingleClickListener { dismiss() }
    }

    private fun scaledRowHeightPx(): Int {
        val metrics = context.resources.displayMetrics
        // Converts the screen width to dp, scales 40 dp by width/375, and converts back to px:
        // 1080 px at density 3 gives 360 dp, then 38.4 dp, then 115.2 px, truncated to 115.
        return (metrics.widthPixels / metrics.density * ROW_HEIGHT_DP / DESIGN_WIDTH_DP * metrics.density).toInt()
    }

    /**
     * 表格高度 = 整行高度之和（对齐行边界，至少 4 行）
     */
    private fun computeTableHeightPx(rowHeightPx: Int): Int {
        val screenHeight = context.resources.displayMetrics.heightPixels
        val maxAllowed = min(
            (screenHeight * PANEL_MAX_SCREEN_RATIO).toInt(),
            context.resources.getDimensionPixelSize(R.dimen.vip_benefit_compare_panel_max_height)
        )
        val chromeHeight = PANEL_CHROME_HEIGHT_DP.dp.toInt() + navigationBarInsetPx()
        val availableTableHeight = maxAllowed - chromeHeight
        val minTableHeight = 4 * rowHeightPx
        // The four-row minimum wins over the cap, so on short screens the table can be taller than
        // maxAllowed.
        var tableHeight = max(availableTableHeight, minTableHeight)
        // Flooring to a multiple of the row height makes the bottom edge land on a row boundary.
        // For example, a 2400 px screen gives a 1872 cap (if the dimen is larger), minus 432 px of
        // chrome leaves 1440; with 115 px rows that is 12 rows, or 1380.
        tableHeight = (tableHeight / rowHeightPx) * rowHeightPx
        return tableHeight
    }

    private fun navigationBarInsetPx(): Int {
        // Returns 0 when the decor view reports no root insets, which is the case while it is not
        // attached to a window; this is reached from init through setupContent, before show.
        val insets = window?.decorView?.rootWindowInsets ?: return 0
        // API 30 and above reads only the navigation-bar inset; older versions use the general
        // bottom system-window inset.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetBottom
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragDismiss() {
        var startY = 0f
        var dragging = false

        binding.dragZone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Returning true on DOWN lets the drag zone receive the rest of the gesture.
                MotionEvent.ACTION_DOWN -> {
                    startY = event.rawY
                    dragging = true
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // rawY is in screen coordinates, so the distance is unaffected by the view
                    // moving. The 80 threshold is in raw pixels and is not scaled by density.
                    // Clearing dragging after dismiss stops later MOVE events from calling dismiss
                    // again.
                    if (dragging && event.rawY - startY > DRAG_DISMISS_THRESHOLD_PX) {
                        dismiss()
                        dragging = false
                    }
                    true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        private const val DESIGN_WIDTH_DP = 375f
        private const val DRAG_DISMISS_THRESHOLD_PX = 80f

        /** 面板中表格以外部分的固定高度 */
        private const val PANEL_CHROME_HEIGHT_DP = 144f

        /** 面板最大高度 = min(屏高 × 系数, dimen 上限) */
        private const val PANEL_MAX_SCREEN_RATIO = 0.78f

        /** 表格行高，按设计稿宽度缩放 */
        private const val ROW_HEIGHT_DP = 40f

        /**
         * Each call builds and shows a new dialog instance.
         */
        fun show(context: Context) {
            VipBenefitsCompareBottomDialog(context).show()
        }
    }
}
