/*
 * Toolbar screen for importing from third-party apps. On init it sets the toolbar title to 16sp
 * and gives it 56dp start and end margins, keeping its current top and bottom margins.
 */
package com.lorretia.app.ui.importv3

import android.util.TypedValue
import android.view.ViewGroup
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityImportThirdBinding

class ImportThirdActivity : TCToolbarActivity<ActivityImportThirdBinding>() {

    override fun getPageName(): String = "三方APP导入页面"

    override fun getToolbarTitle(): String = "从微信、QQ、录音机等导入"

    override fun inflateViewBinding(): ActivityImportThirdBinding {
        return ActivityImportThirdBinding.inflate(layoutInflater)
    }

    override fun init() {
        val titleView = toolbar.toolbarTitle
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        // If the title's params are not margin params, init stops here, so the new text size still
        // applies but the margins stay as they were.
        val layoutParams = titleView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val marginHorizontal = dp(56)
        val marginTop = layoutParams.topMargin
        val marginBottom = layoutParams.bottomMargin
        layoutParams.marginStart = marginHorizontal
        layoutParams.topMargin = marginTop
        layoutParams.marginEnd = marginHorizontal
        layoutParams.bottomMargin = marginBottom
        // The params are assigned back so the title view lays out again with the new margins.
        titleView.layoutParams = layoutParams
    }

    private fun dp(value: Int): Int {
        // Rounds to the nearest pixel, so 56dp at density 2.75 gives 154.5, which truncates to
        // 154.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

}
