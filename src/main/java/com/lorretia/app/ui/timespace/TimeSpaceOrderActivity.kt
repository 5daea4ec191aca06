package com.lorretia.app.ui.timespace

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityTimespaceOrderBinding

/**
 * The user's time and space pack orders, 20 a page; scrolling to the end loads the next page.
 */
class TimeSpaceOrderActivity : TCToolbarActivity<ActivityTimespaceOrderBinding>() {

    private val timeSpaceViewModel: TimeSpaceViewModel by viewModels()
    private val adapter = TimeSpaceOrderAdapter()

    override fun getPageName(): String = "时间包、空间包订单列表页面"

    override fun getToolbarTitle(): String = "我的订单"

    override fun inflateViewBinding(): ActivityTimespaceOrderBinding =
        ActivityTimespaceOrderBinding.inflate(layoutInflater)

    override fun init() {
        adapter.setEmptyLayout(R.layout.layout_empty_timespace_order)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    timeSpaceViewModel.loadMore { success, list ->
                        if (success && !list.isNullOrEmpty()) adapter.addItems(list)
                    }
                }
            }
        })
        timeSpaceViewModel.refreshOrderList { success, list ->
            if (success) adapter.setItems(list ?: emptyList())
        }
    }
}
