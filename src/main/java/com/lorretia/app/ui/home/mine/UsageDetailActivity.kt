/*
 * Shows usage details on two pages, duration and space, each a UsageDetailListFragment, inside a
 * ViewPager2 with a custom tab bar. init sets the background and navigation colors, sets up the
 * pager adapter, and links tab and pager both ways. A tab tap scrolls the pager, pager scrolling
 * moves the tab indicator, and a settled page updates the selected tab. open launches the screen
 * through PageRouter.
 */
package com.lorretia.app.ui.home.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityUsageDetailBinding
import com.lorretia.app.http.entity.UsageDetailTab
import com.lorretia.app.ui.timespace.TimeSpaceBuyFragmentAdapter
import com.lorretia.app.utils.PageRouter

class UsageDetailActivity : TCToolbarActivity<ActivityUsageDetailBinding>() {

    override fun getPageName(): String
        = "用量明细"

    override fun getToolbarTitle(): String = getString(R.string.usage_detail_title)

    override fun init() {
        val bg = Color.parseColor("#F9FEFF")
        setBackgroundColor(bg)
        setNavigationColor(bg)

        val fragments = arrayListOf(
            UsageDetailListFragment.newInstance(UsageDetailTab.DURATION),
            UsageDetailListFragment.newInstance(UsageDetailTab.SPACE),
        )
        viewBinding.viewPager.adapter = TimeSpaceBuyFragmentAdapter(this, fragments)
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewBinding.viewPager.offscreenPageLimit = fragments.size
        viewBinding.usageDetailTab.onTabSelected = { position ->
            viewBinding.viewPager.setCurrentItem(position, true)
        }
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Page plus offset gives continuous progress, for example 0.5 halfway from page 0
                // to page 1.
                viewBinding.usageDetailTab.followScrollProgress(
                    position + positionOffset,
                )
            }

            override fun onPageSelected(position: Int) {
                // The pager is already on this page, so the tab is only updated here, with notify
                // = false.
                viewBinding.usageDetailTab.selectTab(position, notify = false)
            }
        })
        // Both pager and tab start on page 0 without animation.
        viewBinding.viewPager.setCurrentItem(0, false)
        viewBinding.usageDetailTab.selectTab(0, notify = false)
    }

    override fun inflateViewBinding(): ActivityUsageDetailBinding =
        ActivityUsageDetailBinding.inflate(layoutInflater)

    companion object {
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, UsageDetailActivity::class.java))
        }
    }
}
