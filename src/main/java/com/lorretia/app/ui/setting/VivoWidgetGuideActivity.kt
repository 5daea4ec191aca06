package com.lorretia.app.ui.setting

import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityWidgetVivoBinding

class VivoWidgetGuideActivity : TCToolbarActivity<ActivityWidgetVivoBinding>() {

    override val toolbarTitle: String get() = "桌面小组件录音"
    override val pageName: String get() = "vivo桌面小组件录音引导页面"

    override fun inflateViewBinding(): ActivityWidgetVivoBinding {
        return ActivityWidgetVivoBinding.inflate(layoutInflater)
    }

    /**
     * Nothing to set up; the guide content comes entirely from the layout.
     */
    override fun init() {
    }
}
