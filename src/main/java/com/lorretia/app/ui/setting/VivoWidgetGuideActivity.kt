/*
 * Static vivo guide page for adding the recording widget, opened by QuickRecordActivity.addWidget.
 * init is empty, so all content comes from the ActivityWidgetVivoBinding layout.
 */
package com.lorretia.app.ui.setting

import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityWidgetVivoBinding

class VivoWidgetGuideActivity : TCToolbarActivity<ActivityWidgetVivoBinding>() {

    override fun getToolbarTitle(): String = "桌面小组件录音"
    override fun getPageName(): String = "vivo桌面小组件录音引导页面"

    override fun inflateViewBinding(): ActivityWidgetVivoBinding {
        return ActivityWidgetVivoBinding.inflate(layoutInflater)
    }

    override fun init() {
    }
}
