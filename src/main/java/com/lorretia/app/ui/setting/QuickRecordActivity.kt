/*
 * Settings page for quick recording. init shows each entry row by device checks, and the widget
 * row leads through addWidget to a brand guide page, a WidgetHelper request or a toast. onResume
 * syncs the launch switch with the preference flag in QuickRecordManager. Toggling the switch logs
 * an analytics event and writes that flag back.
 */
package com.lorretia.app.ui.setting

import android.app.Activity
import android.content.Intent
import com.lorretia.app.App
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityQuickRecordingBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnCheckedChangeListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.PhoneBrandUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import com.lorretia.app.widgets.RecordWidgetProvider
import com.lorretia.app.widgets.WidgetHelper

class QuickRecordActivity : TCToolbarActivity<ActivityQuickRecordingBinding>() {

    override fun getToolbarTitle(): String = "快速录音"
    override fun getPageName(): String = "快速录音设置页面"

    override fun inflateViewBinding(): ActivityQuickRecordingBinding {
        return ActivityQuickRecordingBinding.inflate(layoutInflater)
    }

    override fun init() {

        // 华为系统 才显示快速录音设置
        if (PhoneBrandUtils.isHuawei()) {
            viewBinding.flQuick.VISIBLE()
            viewBinding.flQuick.setOnSingleClickListener {
                val intent = Intent(this, HuaweiQuickActivity::class.java)
                PageRouter.startActivity(this, intent)
            }
        } else {
            viewBinding.flQuick.GONE()
        }

        // This is the reverse of the row above: the widget row is hidden when
        // App.instance.isHarmonyOS() is true, and otherwise a tap runs addWidget.
        if (App.instance.isHarmonyOS()) {
            viewBinding.flWidget.GONE()
        } else {
            viewBinding.flWidget.VISIBLE()
            viewBinding.flWidget.setOnSingleClickListener {
                addWidget()
            }
        }
    }

    /**
     * The tap is logged before any check, so it counts even when the widget already exists. Brands
     * are then tested in the order Xiaomi, vivo, OPPO, then Huawei or Honor, and the first match
     * wins.
     */
    private fun addWidget() {
        TalkingDataAnalytics.onEvent(this, "android_widget_set")
        if (WidgetHelper.isWidgetAdded(this, RecordWidgetProvider::class.java)) {
            Toasty.show("桌面已存在该小组件")
            return
        }
        if (PhoneBrandUtils.isXiaomi()) {
            PageRouter.startActivity(this, Intent(this, XiaomiWidgetGuideActivity::class.java))
        } else if (PhoneBrandUtils.isVivo()) {
            PageRouter.startActivity(this, Intent(this, VivoWidgetGuideActivity::class.java))
        } else if (PhoneBrandUtils.isOppo()) {
            PageRouter.startActivity(this, Intent(this, OppoWidgetGuideActivity::class.java))
        } else if (PhoneBrandUtils.isHuawei() || PhoneBrandUtils.isHonor()) {
            // Within addWidget, only Huawei and Honor request the widget directly. The lambda
            // shows the manual-add toast, and WidgetHelper decides when it runs.
            WidgetHelper.addWidget(this, RecordWidgetProvider::class.java) {
                Toasty.show("请在桌面手动添加小组件")
            }
        } else {
            // 其他情况 提示到桌面手动添加
            Toasty.show("请在桌面手动添加小组件")
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is cleared before setChecked because CompoundButton calls it on
        // programmatic changes too; without this, each resume would log an event, rewrite the flag
        // and show a toast. The sync runs on every resume so that changes made elsewhere show up.
        viewBinding.switchLaunch.setOnCheckedChangeListener(null)
        viewBinding.switchLaunch.setChecked(QuickRecordManager.isQuickRecordOpen())
        viewBinding.switchLaunch.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
            TalkingDataAnalytics.onEvent(
                this,
                "app_launch_record",
                mutableMapOf("value" to isChecked)
            )
            // QuickRecordManager stores the choice, and the toast says it applies from the next
            // app start.
            if (isChecked) {
                QuickRecordManager.openQuickRecord()
                Toasty.show("下次打开APP就能自动开启录音")
            } else {
                QuickRecordManager.closeQuickRecord()
                Toasty.show("已关闭")
            }
        }
    }

    companion object {
        fun open(activity: Activity) {
            PageRouter.startActivity(activity, Intent(activity, QuickRecordActivity::class.java))
        }
    }
}
