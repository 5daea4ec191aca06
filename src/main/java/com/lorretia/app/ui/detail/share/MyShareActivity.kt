/*
 * Hosts the two-page list of the user's shared links behind a custom tab bar, keeping tab and
 * pager in sync in both directions. The tab drives the pager by index, and pager page changes feed
 * back into the tab. After the first display, each later resume asks every live list fragment to
 * reload from the server, so changes made on other screens show up on return.
 */
package com.lorretia.app.ui.detail.share

import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityMyShareBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PageRouter

class MyShareActivity : TCBaseActivity<ActivityMyShareBinding>() {

    private lateinit var pagerAdapter: MySharePagerAdapter
    private var hasShownPage = false

    override fun getPageName(): String = "我的分享"

    override fun inflateViewBinding(): ActivityMyShareBinding =
        ActivityMyShareBinding.inflate(layoutInflater)

    override fun init() {
        // Sizes the spacer to the status bar height so the content starts below it.
        viewBinding.myShareStatusBar.layoutParams =
            viewBinding.myShareStatusBar.layoutParams.apply { height = STATUS_BAR_HEIGHT }

        viewBinding.myShareBack.setOnSingleClickListener { finish() }

        pagerAdapter = MySharePagerAdapter(this)
        viewBinding.mySharePager.adapter = pagerAdapter
        // Keeps the neighbouring page alive, so both list fragments exist for reloadAllLists.
        viewBinding.mySharePager.offscreenPageLimit = 1

        viewBinding.myShareTab.onTabChanged = { index ->
            viewBinding.mySharePager.setCurrentItem(index, true)
        }
        viewBinding.mySharePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page position is passed as the tab code, so tab codes must match page
                // indices.
                viewBinding.myShareTab.selectByCode(position)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows creation and is skipped; only later resumes, such as returning
        // from another screen, trigger a reload.
        if (hasShownPage) {
            reloadAllLists()
        } else {
            hasShownPage = true
        }
    }

    fun reloadAllLists() {
        // Only reaches fragments currently attached to this activity's fragment manager that are
        // MyShareListFragment.
        supportFragmentManager.fragments.forEach { fragment ->
            (fragment as? MyShareListFragment)?.reloadFromServer(false)
        }
    }

    companion object {
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, MyShareActivity::class.java))
        }
    }
}
