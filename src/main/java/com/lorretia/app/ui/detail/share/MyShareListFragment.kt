package com.lorretia.app.ui.detail.share

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.databinding.FragmentMyShareListBinding
import com.lorretia.app.http.entity.MyShareItemEntity
import com.lorretia.app.http.kAudioDetailApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

class MyShareListFragment : Fragment(R.layout.fragment_my_share_list) {

    companion object {
        private const val ARG_EXPIRED = "expired"
        private const val PAGE_SIZE = 20

        fun newInstance(expired: Boolean) = MyShareListFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_EXPIRED, expired) }
        }
    }

    private var binding: FragmentMyShareListBinding? = null
    private var expired = false
    private var pageNum = 1
    private var hasMore = true
    private var loading = false
    private val adapter = MyShareAdapter()
    private var actionMenuPopup: MyShareActionMenuPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments mean the active tab.
        expired = arguments?.getBoolean(ARG_EXPIRED) == true
    }

    override fun onDestroyView() {
        // Dismisses the popup before the view is released so it cannot outlive its anchor.
        actionMenuPopup?.dismiss()
        actionMenuPopup = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentMyShareListBinding.bind(view)
        adapter.expiredTab = expired
        adapter.onLongPress = { item, anchor -> onItemLongPress(item, anchor) }
        binding?.myShareRecycler?.layoutManager = LinearLayoutManager(requireContext())
        binding?.myShareRecycler?.adapter = adapter
        binding?.myShareRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy <= 0) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // Prefetches while three rows remain. With 20 items, reaching position 17 requests
                // the next page.
                if (lastVisiblePosition >= adapter.itemCount - 3) {
                    loadShareList(reset = false)
                }
            }
        })
        // The expired tab loads without the loading overlay.
        reloadFromServer(showLoading = !expired)
    }

    fun reloadFromServer(showLoading: Boolean) {
        loadShareList(reset = true, showLoading = showLoading)
    }

    private fun loadShareList(reset: Boolean, showLoading: Boolean = false) {
        // Scroll callbacks fire repeatedly, so this guard keeps only one request in flight. A
        // reset requested during a load is dropped too.
        if (loading) return
        if (!reset && !hasMore) return
        if (reset) {
            pageNum = 1
            hasMore = true
        }
        loading = true
        val activity = activity as? TCBaseActivity<*>
        if (showLoading && activity != null) {
            activity.showLoading()
        }
        loadHttp(
            lifecycleScope,
            { kAudioDetailApi.shareMyList(mapOf("expired" to expired, "pageNum" to pageNum, "pageSize" to PAGE_SIZE)) },
            { data ->
                loading = false
                if (showLoading) activity?.dismissLoading()
                val list = data?.list ?: emptyList()
                if (reset) {
                    adapter.submitList(list)
                } else {
                    // Builds a new concatenated list instead of mutating currentList.
                    adapter.submitList(adapter.currentList + list)
                }
                // A page shorter than PAGE_SIZE ends paging. A page of 20 advances pageNum, but a
                // page of 7 stops. If the last page holds exactly 20, one more request returns
                // empty and then stops.
                hasMore = list.size >= PAGE_SIZE
                if (hasMore) {
                    pageNum += 1
                }
                updateEmptyState()
            },
            { _, _ ->
                loading = false
                if (showLoading) activity?.dismissLoading()
                // On failure pageNum is unchanged, so the next scroll retries the same page.
                updateEmptyState()
            },
            false
        )
    }

    private fun updateEmptyState() {
        val empty = adapter.itemCount == 0
        binding?.myShareEmpty?.visibility = if (empty) View.VISIBLE else View.GONE
        binding?.myShareRecycler?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun onItemLongPress(item: MyShareItemEntity, anchor: View) {
        // Expired shares offer no actions.
        if (expired) return
        val activity = activity as? TCBaseActivity<*> ?: return
        anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // Keeps at most one menu open.
        actionMenuPopup?.dismiss()
        actionMenuPopup = MyShareActionMenuPopup(
            context = requireContext(),
            onCopyLink = { copyLink(item) },
            onCancelShare = { confirmCancelShare(activity, item) }
        ).also { it.showCenteredOnAnchor(anchor) }
    }

    private fun copyLink(item: MyShareItemEntity) {
        val link = item.shareUrl
        if (link.isNullOrBlank()) {
            Toasty.show(getString(R.string.my_share_invalid_link))
            return
        }
        copyTextToClipboard(requireContext(), link)
        Toasty.show(getString(R.string.my_share_link_copied))
    }

    private fun confirmCancelShare(activity: TCBaseActivity<*>, item: MyShareItemEntity) {
        CustomDialog(requireContext())
            .setDialogTitle(getString(R.string.my_share_cancel_title))
            .setDialogMessage(getString(R.string.my_share_cancel_message))
            .setCancelButton(getString(android.R.string.cancel))
            .setConfirmButton(getString(R.string.my_share_cancel_confirm)) { dialog ->
                dialog.dismiss()
                cancelShare(activity, item)
            }
            .show()
    }

    private fun cancelShare(activity: TCBaseActivity<*>, item: MyShareItemEntity) {
        // Items without an id are silently skipped.
        val shareId = item.id ?: return
        activity.showLoading()
        loadHttp(
            lifecycleScope,
            { kAudioDetailApi.shareCancel(mapOf("id" to shareId)) },
            {
                activity.dismissLoading()
                Toasty.show(getString(R.string.my_share_cancelled))
                (this@MyShareListFragment.activity as? MyShareActivity)?.reloadAllLists()
            },
            { _, _ ->
                activity.dismissLoading()
            },
            false
        )
    }
}
