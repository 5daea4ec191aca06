/*
 * Toolbar-titled guide page for desktop-widget recording; init is empty, so the page shows only
 * the inflated layout under its title.
 */
package com.lorretia.app.ui.setting

import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityWidgetOppoBinding

class OppoWidgetGuideActivity: TCToolbarActivity<ActivityWidgetOppoBinding>() {
    override fun getPageName(): String {
        return "oppo桌面小组件录音引导页面"
    }

    override fun getToolbarTitle(): String {
        return "桌面小组件录音"
    }

    override fun init() {
    }

    override fun inflateViewBinding(): ActivityWidgetOppoBinding {
        return ActivityWidgetOppoBinding.inflate(layoutInflater)
    }
}
