/*
 * Guide screen for a side-key quick-record shortcut. init loads five images, binds a switch to
 * QuickRecordManager's open/close state, and fills the description and step text views with
 * highlighted instructions. Each render method wraps a fixed literal in a SpannableString and
 * colours or bolds character ranges with COLOR_THEME, so the hard-coded offsets only fit that
 * exact text.
 */
package com.lorretia.app.ui.setting

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.lorretia.app.COLOR_THEME
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityHuaweiQuickBinding
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnCheckedChangeListenerWithLocalLog
import com.lorretia.app.view.Toasty

class HuaweiQuickActivity: TCBaseActivity<ActivityHuaweiQuickBinding>() {
    override fun getPageName(): String {
        return "华为快捷录音引导页"
    }

    override fun inflateViewBinding() = ActivityHuaweiQuickBinding.inflate(layoutInflater)

    override fun init() {

        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }

        viewBinding.ivTop.image("https://cdn.example/images/huawei_quick_top.png")
        viewBinding.ivExample1.image("https://cdn.example/images/huawei_quick_example1.png")
        viewBinding.ivExample2.image("https://cdn.example/images/huawei_quick_example2.png")
        viewBinding.ivExample3.image("https://cdn.example/images/huawei_quick_example3.png")
        viewBinding.ivExample4.image("https://cdn.example/images/huawei_quick_example4.png")

        // The switch gets its stored state before the listener is attached, so this assignment
        // neither opens or closes quick record nor shows a toast.
        viewBinding.switchLaunch.isChecked = QuickRecordManager.isQuickRecordOpen()
        // Each user toggle writes straight through to QuickRecordManager and shows a toast for the
        // new state.
        viewBinding.switchLaunch.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
            if (isChecked) {
                QuickRecordManager.openQuickRecord()
                Toasty.show("下次打开APP就能自动开启录音")
            } else {
                QuickRecordManager.closeQuickRecord()
                Toasty.show("已关闭")
            }
        }

        renderDesc()
        renderStep1()
        renderStep2()
        renderStep4()
    }

    private fun renderDesc() {
        // Offsets are char indices into this literal, with exclusive ends: 7..11 covers the four
        // characters 快捷录音 and 21..27 the six characters 忘记开启录音.
        val descText = SpannableString("在一些场合想要快捷录音，或者已经在谈话时却忘记开启录音。此时，按下手机侧边的操作按键，即可获得比录音笔还要丝滑的一键录音体验。")
        val quickRecordColor = ForegroundColorSpan(COLOR_THEME)
        descText.setSpan(quickRecordColor, 7, 7+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val forgotToRecordColor = ForegroundColorSpan(COLOR_THEME)
        descText.setSpan(forgotToRecordColor, 21, 21+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvDesc.text = descText
    }

    private fun renderStep1() {
        // 5..36 runs from the first 【 through the last 】 of the settings path, 31 chars, and
        // 39..43 covers “双触” with its quotes. Colour and bold need separate span objects because
        // setting the same span again only moves it.
        val step1Text = SpannableString("1.在手机【设置】-【辅助功能】-【快捷启动及手势】-【指纹键快捷功能】中找到“双触”。")
        val pathColor = ForegroundColorSpan(COLOR_THEME)
        val pathBold = StyleSpan(Typeface.BOLD)
        step1Text.setSpan(pathColor, 5, 5+31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        step1Text.setSpan(pathBold, 5, 5+31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val itemColor = ForegroundColorSpan(COLOR_THEME)
        val itemBold = StyleSpan(Typeface.BOLD)
        step1Text.setSpan(itemColor, 39, 39+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        step1Text.setSpan(itemBold, 39, 39+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvStep1.text = step1Text
    }

    private fun renderStep2() {
        // 4..8 covers “双触” with quotes, and 17..26 covers the quoted app name plus the trailing
        // APP, stopping before the space.
        val step2Text = SpannableString("2.点击“双触”，在应用列表中选择“嗒嗒AI”APP 即可设置完成")
        val itemColor = ForegroundColorSpan(COLOR_THEME)
        val itemBold = StyleSpan(Typeface.BOLD)
        step2Text.setSpan(itemColor, 4, 4+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2Text.setSpan(itemBold, 4, 4+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val appNameColor = ForegroundColorSpan(COLOR_THEME)
        val appNameBold = StyleSpan(Typeface.BOLD)
        step2Text.setSpan(appNameColor, 17, 17+9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2Text.setSpan(appNameBold, 17, 17+9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvStep2.text = step2Text
    }

    private fun renderStep4() {
        // 4..15 covers 【设置】-【双击直达】 and 24..33 the quoted app name plus APP. Any change to the
        // wording shifts these offsets.
        val step4Text = SpannableString("2.点击【设置】-【双击直达】，在应用列表中选择“嗒嗒AI”APP 即可设置完成")
        val menuColor = ForegroundColorSpan(COLOR_THEME)
        val menuBold = StyleSpan(Typeface.BOLD)
        step4Text.setSpan(menuColor, 4, 4+11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        step4Text.setSpan(menuBold, 4, 4+11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val appNameColor = ForegroundColorSpan(COLOR_THEME)
        val appNameBold = StyleSpan(Typeface.BOLD)
        step4Text.setSpan(appNameColor, 24, 24+9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        step4Text.setSpan(appNameBold, 24, 24+9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvStep4.text = step4Text
    }
}
