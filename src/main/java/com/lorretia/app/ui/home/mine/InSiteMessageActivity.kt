/*
 * Shows in-site messages in a vertical RecyclerView fed by InSiteMessageViewModel. init sets
 * colours, wires the adapter and a scroll listener, starts collecting the view model's items, then
 * asks for the first load. Each emitted list goes to the adapter, and an empty list hides the list
 * and shows the empty view instead. Page start and end are reported to TalkingData only after
 * privacy consent.
 */
package com.lorretia.app.ui.home.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityInSiteMessageBinding
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.utils.PageRouter
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.launch

/**
 * 站内信页面
 */
class InSiteMessageActivity : TCToolbarActivity<ActivityInSiteMessageBinding>() {

    private val viewModel: InSiteMessageViewModel by viewModels()
    private val adapter = InSiteMessageAdapter()

    override fun getToolbarTitle(): String = getString(R.string.in_site_message_title)

    override fun getPageName(): String
        = "站内信"



    override fun inflateViewBinding(): ActivityInSiteMessageBinding {
        return ActivityInSiteMessageBinding.inflate(layoutInflater)
    }

    override fun init() {
        setBackgroundColor(Color.parseColor("#F6FDFF"))

        setNavigationColor(Color.parseColor("#F6FDFF"))
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) being false means the list sits at its top; dy is at
                // most 0 for upward or layout-only scrolls, so a layout pass at the top also
                // triggers loadData(true).
                if (!recyclerView.canScrollVertically(-1) && dy <= 0) {
                    viewModel.loadData(true)
                }
            }
        })
        lifecycleScope.launch {
            // Collection runs within the activity's lifecycle scope, and each new list replaces
            // the one shown.
            viewModel.items.collect { messages ->
                adapter.submitList(messages)
                val isEmpty = messages.isEmpty()
                viewBinding.emptyView.isVisible = isEmpty
                viewBinding.recyclerView.isVisible = !isEmpty
            }
        }
        viewModel.loadData()
    }

    /**
     * Ends page timing before super.onPause, mirroring onResume, which begins it after
     * super.onResume; both are skipped without privacy consent.
     */
    override fun onPause() {
        if (isAgreePrivacy()) {
            TalkingDataSDK.onPageEnd(this, getPageName())

        }
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        if (isAgreePrivacy()) {
            TalkingDataSDK.onPageBegin(this, getPageName())

        }
    }

    companion object {
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, InSiteMessageActivity::class.java))
        }
    }
}
