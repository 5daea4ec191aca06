package com.lorretia.app.ui.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.databinding.PopupGuideCheckinBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_GUIDE_CHECKIN_POP_SHOW

/**
 * 首页签到入口下方的签到奖励提示，只提示一次
 */
class CheckInGuidePop(context: Context) : PopupWindow(context) {

    private val viewBinding: PopupGuideCheckinBinding =
        PopupGuideCheckinBinding.inflate(LayoutInflater.from(context))

    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        width = SCREEN_WIDTH * 200 / 375
        height = (width * 0.36f).toInt()

        viewBinding.root.setOnSingleClickListener {
            dismiss()
        }
    }

    fun show(anchorView: View) {
        PreferenceUtils.putBoolean(SP_GUIDE_CHECKIN_POP_SHOW, false)
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(anchorView, anchorView.width - contentView.measuredWidth, 0)
    }
}
