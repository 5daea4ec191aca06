/*
 * Shows a borderless popup with favorite, rename and delete actions, and each click forwards to a
 * caller-supplied callback. The companion show builds a new instance each time and sets the
 * favorite label and icon. It then measures the content and places the popup so that its bottom
 * edge sits at the touch point. The instance is returned so the caller can attach the three
 * callbacks after it is already on screen.
 */
package com.lorretia.app.ui.record

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.IconTextCompoundView

/**
 * 音频列表编辑弹出层
 *
 * 支持三个操作：收藏 / 编辑名称 / 删除
 *
 */
class AudioHistoryEditPop(
    context: Context
) : PopupWindow(context) {

    /**
     * The callbacks start as null and are usually assigned on the instance that show returns. A
     * click while its callback is still null does nothing.
     */
    var favoriteBlock: (() -> Unit)? = null
    var editBlock: (() -> Unit)? = null
    var deleteBlock: (() -> Unit)? = null

    private var tvFavorite: IconTextCompoundView
    private var tvRename: IconTextCompoundView
    private var tvDelete: IconTextCompoundView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_audio_record_edit, null)
        tvFavorite = view.findViewById(R.id.itc_favorite)
        tvRename = view.findViewById(R.id.itc_rename)
        tvDelete = view.findViewById(R.id.itc_delete)
        // No window background is set, so only the inflated layout is drawn.
        setBackgroundDrawable(null)
        setContentView(view)
        //宽度为屏幕的40%，同时加上20dp
        setWidth(SCREEN_WIDTH * 2 / 5 + 20.dp)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focusable lets the popup take key input such as back.
        isFocusable = true
        animationStyle = R.style.PopupAnimation

        // 收藏按钮点击事件
        tvFavorite.setOnSingleClickListener {
            favoriteBlock?.invoke()
        }

        // 重命名按钮点击事件
        tvRename.setOnSingleClickListener {
            editBlock?.invoke()
        }

        // 删除按钮点击事件
        tvDelete.setOnSingleClickListener {
            deleteBlock?.invoke()
        }
    }

    /**
     * 设置收藏按钮的显示状态
     * @param isFavorite true-已收藏(文本"已收藏"), false-未收藏(文本"收藏")
     */
    fun setFavorite(isFavorite: Boolean) {
        // 更新图标
        tvFavorite.setIconRes(if (isFavorite) R.drawable.ic_file_unfavorite else R.drawable.ic_file_favorite)
        // 更新文本
        tvFavorite.setText(if (isFavorite) "已收藏" else "收藏")
    }

    companion object {
        /**
         * 在触摸点上方显示弹出窗口
         */
        fun show(
            anchorView: View,
            touchX: Float,
            touchY: Float,
            isFavorite: Boolean = false
        ): AudioHistoryEditPop {
            val context = anchorView.context
            val audioHistoryEditWindow = AudioHistoryEditPop(context)
            audioHistoryEditWindow.setFavorite(isFavorite)
            // 获取锚点视图在屏幕上的位置
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            // 测量内容
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // With UNSPECIFIED specs the content reports its natural size. Without this call
            // measuredHeight would still be 0 before the first layout, and the popup would cover
            // the touch point instead of sitting above it.
            audioHistoryEditWindow.contentView.measure(widthSpec, heightSpec)

            // 计算弹出位置：在点击点上方显示
            // 弹出窗口在触摸点上方
            val popupX = (location[0] + touchX).toInt()
            // The touch offsets are relative to the anchor, so adding them to the anchor's screen
            // position gives the touch point on screen. Subtracting the measured height lifts the
            // popup above that point. For example, anchor top 300, touchY 50 and height 200 give y
            // = 150, so the popup's bottom lands at 350.
            val popupY = (location[1] - audioHistoryEditWindow.contentView.measuredHeight + touchY).toInt()
            // With NO_GRAVITY the offsets place the popup's top-left corner, so the left edge
            // starts at the touch X.
            audioHistoryEditWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, popupY)
            return audioHistoryEditWindow
        }
    }

}
