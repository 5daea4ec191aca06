/*
 * Builds a fixed-size popup offering take-photo or album pick; each entry closes it, then calls
 * its callback. The window includes a shadow border on all sides, which showAbove offsets out so
 * the visible panel lines up with the anchor.
 */
package com.lorretia.app.ui.audio.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.lorretia.app.databinding.PopupRecordPhotoOptionBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * “照片”选项浮层：拍照或从相册选择。
 */
class RecordPhotoOptionPopup(
    context: Context,
    onTakePhoto: () -> Unit,
    onPickAlbum: () -> Unit,
) : PopupWindow(context) {

    init {
        val binding = PopupRecordPhotoOptionBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root

        val density = context.resources.displayMetrics.density
        // 总尺寸 = 面板 130×80dp + 四周各 32dp 阴影外扩
        width = (194f * density).toInt()
        height = (144f * density).toInt()
        isFocusable = true
        isOutsideTouchable = true

        // 透明背景 + elevation=0：阴影由内容面板自身绘制。
        // 注意 elevation 必须为 0，否则会在 popup 窗口外层再叠一圈系统阴影。
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 0f

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.menuPanel.outlineSpotShadowColor = Color.parseColor("#40000000")
            binding.menuPanel.outlineAmbientShadowColor = Color.parseColor("#40000000")
        }

        binding.recordPhotoTake.setOnSingleClickListener {
            dismiss(); onTakePhoto()
        }
        binding.recordPhotoAlbum.setOnSingleClickListener {
            dismiss(); onPickAlbum()
        }
    }

    /**
     * 显示在锚点上方：面板可视区域左对齐锚点，底边位于锚点上方 8dp。
     * 阴影外扩由 [SHADOW_PADDING_DP] 给出，套在面板周围，需在偏移中抵消。
     */
    fun showAbove(anchor: View) {
        val appContext = anchor.context
        val density = appContext.resources.displayMetrics.density

        val shadowPadPx = (SHADOW_PADDING_DP * density).toInt()
        val panelHeightPx = (144f * density).toInt()
        val gapPx = (8f * density).toInt()

        // Shifting left by the border aligns the panel's left edge with the anchor.
        val x = -shadowPadPx
        // showAsDropDown starts below the anchor; this lifts the window by the anchor height plus
        // the whole 144dp window and an 8dp gap, then lowers it 32dp so the panel bottom, not the
        // shadow, sits 8dp above the anchor. E.g. density 2, anchor 100px: -(100 + 288 + 16 - 64)
        // = -340.
        val y = -(anchor.height + panelHeightPx + gapPx - shadowPadPx)

        showAsDropDown(anchor, x, y, Gravity.START)
    }

    private companion object {
        const val PANEL_HEIGHT_DP = 80f
        const val PANEL_WIDTH_DP = 130f
        // 面板四周的阴影外扩
        const val SHADOW_PADDING_DP = 32f
    }
}
