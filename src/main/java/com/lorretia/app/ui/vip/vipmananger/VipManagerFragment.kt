/*
 * Hosts one tab of the VIP manager. newInstance stores the tab type, init attaches either the
 * waiting or the expired adapter to the recycler view, and loadData starts a refresh. Refresh and
 * load-more both branch on the type to call VipViewModel. The expired type uses the merged
 * member-and-package calls, and other types use the per-type order calls. Results arrive in
 * callbacks whose first argument is ignored, and a null list becomes empty before it reaches the
 * adapter.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentVipManagerBinding
import com.lorretia.app.ext.setOnLoadMoreListener
import com.lorretia.app.ui.vip.VipViewModel

class VipManagerFragment : TCBaseFragment<FragmentVipManagerBinding>() {

    /**
     * Defaults to the waiting tab when newInstance does not set it.
     */
    private var type = VipManagerType.WAITINGEFFECT

    private val vipViewModel: VipViewModel by viewModels()

    companion object {

        fun newInstance(type: VipManagerType): VipManagerFragment {

            val args = VipManagerFragment()
            args.type = type

            return args
        }
    }

    private val waitingAdapter = VipManagerWaitEffectAdapter()

    private val expiredAdapter = VipManagerExpiredAdapter()

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVipManagerBinding {

        val binding = FragmentVipManagerBinding.inflate(inflater)

        return binding
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Runs only when the binding exists; otherwise no adapter is attached.
        bindingOrNull?.recyclerView?.let(this::setupRecyclerView)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Only the waiting type gets the waiting adapter here. Any other type gets the expired
        // adapter and its empty layout.
        if (type == VipManagerType.WAITINGEFFECT) {

            waitingAdapter.setEmptyLayout(R.layout.layout_empty_vip_manager_waiteffect)
            recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView.adapter = waitingAdapter

        } else {

            expiredAdapter.setEmptyLayout(R.layout.layout_empty_vip_manager_expired)
            recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView.adapter = expiredAdapter

        }
        recyclerView.setOnLoadMoreListener { performLoadMore() }
    }

    /**
     * Appends the next batch with addItems, so rows already loaded are kept.
     */
    private fun performLoadMore() {
        if (type == VipManagerType.EXPIRED) {
            vipViewModel.loadMoreMergedExpiredOrders { _, list ->
                expiredAdapter.addItems(list ?: emptyList())
            }
        } else {
            vipViewModel.loadMoreOrderList(type) { _, list ->
                waitingAdapter.addItems(list ?: emptyList())
            }
        }
    }

    override fun loadData() {
        performRefresh()
    }

    /**
     * Shows the loading state first, then replaces all rows with setItems once the callback
     * delivers its list.
     */
    private fun performRefresh() {
        if (type == VipManagerType.EXPIRED) {
            expiredAdapter.showLoading()
            vipViewModel.refreshMergedExpiredOrders { _, list ->
                expiredAdapter.setItems(list ?: emptyList())
            }
        } else {
            waitingAdapter.showLoading()
            vipViewModel.refreshOrderList(type) { _, list ->
                waitingAdapter.setItems(list ?: emptyList())
            }
        }
    }

    /**
     * Hands the viewModels() delegate empty creation extras instead of the fragment's defaults.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() {
            return CreationExtras.Empty
        }
}
