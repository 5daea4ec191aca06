/*
 * Pops up a list of four link-expiry options next to an anchor view and reports the one tapped.
 * The constructor sizes and styles the window and shows a check mark only on the row equal to
 * selectedType. Each row calls onSelected with its type and then dismisses. showAnchored measures
 * the content and places the popup right-aligned below the anchor, moving it above when the bottom
 * would run off the screen.
 */
package com.lorretia.app.ui.detail.share

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.databinding.PopupShareLinkExpiredBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener

class ShareLinkExpiredOptionPopup(
    context: Context,
    selectedType: AudioShareLinkExpiredType,
    private val onSelected: (AudioShareLinkExpiredType) -> Unit
) : PopupWindow(context) {

    private val binding = PopupShareLinkExpiredBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        val density = context.resources.displayMetrics.density
        // A fixed width of 184 scaled by density, for example 506 px at density 2.75.
        width = (184f * density).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // 透明底板
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = (12f * density)

        // The outline shadow color setters exist only from API 28, so older devices keep the
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.root.outlineSpotShadowColor = 0x29000000
            binding.root.outlineAmbientShadowColor = 0x29000000
        }

        wireRow(binding.popupRowSeven, AudioShareLinkExpiredType.sevenDay, selectedType, binding.checkSeven)
        wireRow(binding.popupRowThirty, AudioShareLinkExpiredType.thirtyDays, selectedType, binding.checkThirty)
        wireRow(binding.popupRowNinety, AudioShareLinkExpiredType.ninetyDays, selectedType, binding.checkNinety)
        wireRow(binding.popupRowForever, AudioShareLinkExpiredType.forever, selectedType, binding.checkForever)
    }

    private fun wireRow(
        row: View,
        type: AudioShareLinkExpiredType,
        currentSelection: AudioShareLinkExpiredType,
        check: View
    ) {
        // If selectedType matches no row, no check mark is shown.
        if (type == currentSelection) check.VISIBLE() else check.GONE()
        row.setOnSingleClickListener {
            onSelected(type)
            dismiss()
        }
    }

    /** 锚定到传入 anchor 的正下方，右边对齐，不足即上方。 */
    fun showAnchored(anchor: View) {
        val density = anchor.context.resources.displayMetrics.density
        val offsetY = (6f * density).toInt()
        // 先测量 contentView 拿到真实高度，再决策位置
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The popup is measured at its exact width with unbounded height because it is not laid
        // out yet and its height is WRAP_CONTENT.
        val contentHeight = contentView.measuredHeight

        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        val screenH = anchor.context.resources.displayMetrics.heightPixels

        // Right edges line up: an anchor at x 600 that is 300 wide, with a popup 506 wide, gives x
        // 394.
        val xRight = anchorLocation[0] + anchor.width - width
        var y = anchorLocation[1] + anchor.height + offsetY
        // The popup moves above only when it would end within 40 density units of the screen
        // bottom and the position above keeps at least 12 units from the top; otherwise it stays
        // below.
        if (y + contentHeight > screenH - (40f * density).toInt()) {
            val yAbove = anchorLocation[1] - contentHeight - offsetY
            if (yAbove >= (12f * density).toInt()) y = yAbove
        }
        // NO_GRAVITY makes x and y absolute screen coordinates, which match the values from
        // getLocationOnScreen.
        showAtLocation(anchor, Gravity.NO_GRAVITY, xRight, y)
    }
}
