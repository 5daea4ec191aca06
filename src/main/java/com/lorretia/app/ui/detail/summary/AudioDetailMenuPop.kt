/*
 * A dropdown menu in a PopupWindow with nine entries taken from a view binding. Each entry, when
 * clicked, dismisses the popup first and then calls its optional callback, so an unset callback
 * just closes the menu. Callers set the callbacks, may change the exposed entry views, and then
 * call show. show measures the content and places it right-aligned just below the anchor, shifted
 * by SHADOW_PADDING_DP so that padding sits outside the visible panel.
 */
package com.lorretia.app.ui.detail.summary

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.R
import com.lorretia.app.databinding.PopupAudioSummaryMenuBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.IconTextCompoundView

class AudioDetailMenuPop(context: Context) : PopupWindow(context) {

    private val viewBinding = PopupAudioSummaryMenuBinding.inflate(LayoutInflater.from(context))

    private companion object {

        // Padding in dp that show adds to x and subtracts from y, so the panel lines up with the
        // screen margin and the anchor rather than with the popup's outer bounds.
        const val SHADOW_PADDING_DP = 16

    }

    /**
     * Each callback pairs with the entry getter that follows it; all are optional and invoked only
     * after dismiss().
     */
    var addKnowledgeCallback: (() -> Unit)? = null

    /**
     * Entry views are exposed so callers can change an entry before show; they always read through
     * the single binding, so every call returns the same view.
     */
    val itcAddKnowledge: IconTextCompoundView
        get() = viewBinding.itcAddKnowledge

    var fastSummaryCallback: (() -> Unit)? = null

    val itcFastSummary: IconTextCompoundView
        get() = viewBinding.itcFastSummary

    var redoCallback: (() -> Unit)? = null

    val itcRedo: IconTextCompoundView
        get() = viewBinding.itcRedo

    var changeTemplateCallback: (() -> Unit)? = null

    val itcChangeTemplate: IconTextCompoundView
        get() = viewBinding.itcChangeTemplate

    var translateCallback: (() -> Unit)? = null

    val itcTranslate: IconTextCompoundView
        get() = viewBinding.itcTranslate

    var deleteCallback: (() -> Unit)? = null

    val itcDelete: IconTextCompoundView
        get() = viewBinding.itcDelete

    var contactCallback: (() -> Unit)? = null

    val itcContact: IconTextCompoundView
        get() = viewBinding.itcContact

    var searchCallback: (() -> Unit)? = null

    val itcSearch: IconTextCompoundView
        get() = viewBinding.itcSearch

    var editCallback: (() -> Unit)? = null

    val itcEdit: IconTextCompoundView
        get() = viewBinding.itcEdit

    init {
        contentView = viewBinding.root

        // 设置弹窗大小
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置弹窗行为
        isFocusable = true
        isOutsideTouchable = true
        // A non-null background is set so the outside-touch and focus settings above can dismiss
        // the popup; being transparent, it does not show.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 0f
        // Shadow colors can only be set from API 28; they are translucent black with alpha 0x29,
        // and older devices keep the default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            viewBinding.detailMoreMenuPanel.outlineSpotShadowColor = 0x29000000
            viewBinding.detailMoreMenuPanel.outlineAmbientShadowColor = 0x29000000
        }

        itcAddKnowledge.setOnSingleClickListener {
            dismiss()
            addKnowledgeCallback?.invoke()
        }

        itcSearch.setOnSingleClickListener {
            dismiss()
            searchCallback?.invoke()
        }

        itcEdit.setOnSingleClickListener {
            dismiss()
            editCallback?.invoke()
        }

        itcFastSummary.setOnSingleClickListener {
            dismiss()
            fastSummaryCallback?.invoke()
        }

        itcRedo.setOnSingleClickListener {
            dismiss()
            redoCallback?.invoke()
        }

        itcChangeTemplate.setOnSingleClickListener {
            dismiss()
            changeTemplateCallback?.invoke()
        }

        itcTranslate.setOnSingleClickListener {
            dismiss()
            translateCallback?.invoke()
        }

        itcDelete.apply {
            // The delete icon gets a red tint; the ARGB literal is larger than Int.MAX_VALUE, so
            // it is a Long and needs toInt().
            imageView.setColorFilter(0xFFFA5151.toInt())
        }.setOnSingleClickListener {
            dismiss()
            deleteCallback?.invoke()
        }

        itcContact.setOnSingleClickListener {
            dismiss()
            contactCallback?.invoke()
        }

    }

    /**
     * The content is measured with UNSPECIFIED specs because the popup is WRAP_CONTENT and has not
     * been laid out yet, so measuredWidth is its natural width.
     */
    fun show(anchorView: View) {
        // 确保弹窗内容被测量
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // 计算弹窗位置，使其在anchorView底部右侧显示
        val popupWidth = contentView.measuredWidth
        val paddingInPx = SHADOW_PADDING_DP.dp
        val rightMargin = 16.dp
        val extraTopMargin = 4.dp

        // 获取anchorView在屏幕上的位置
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)

        // 计算弹窗的x坐标，使其右侧对齐
        val x = anchorView.context.resources.displayMetrics.widthPixels - rightMargin - popupWidth + paddingInPx

        // 计算弹窗的y坐标
        val y = anchorLocation[1] + anchorView.height + extraTopMargin - paddingInPx

        // 设置弹窗的动画样式
        animationStyle = R.style.EasyNoteMenuPopupAnimationBottom

        // 显示弹窗
        showAtLocation(anchorView, 0, x, y)
    }

}
