/*
 * Shows one tab's usage records from a view model shared across the activity. The tab travels as
 * its enum name in the arguments. onViewCreated wires the adapter, collects that tab's sections,
 * calls loadData, and asks for more once the list reaches its bottom. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.lorretia.app.ui.home.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.databinding.FragmentUsageDetailListBinding
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.view.Toasty
import com.lorretia.app.http.entity.UsageDetailTab
import kotlinx.coroutines.launch

class UsageDetailListFragment : Fragment() {

    companion object {
        private const val ARG_TAB = "tab"

        fun newInstance(tab: UsageDetailTab): UsageDetailListFragment =
            UsageDetailListFragment().apply {
                arguments = bundleOf(ARG_TAB to tab.name)
            }
    }

    private val viewModel: UsageDetailViewModel by activityViewModels()
    /**
     * With no argument this falls back to DURATION; a name that matches no constant makes valueOf
     * throw.
     */
    private val tab: UsageDetailTab by lazy {
        UsageDetailTab.valueOf(requireArguments().getString(ARG_TAB) ?: UsageDetailTab.DURATION.name)
    }

    private var _binding: FragmentUsageDetailListBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    private val adapter = UsageDetailListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUsageDetailListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so clearing the callback drops a lambda
        // that calls requireContext on this fragment.
        adapter.onRecordClick = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A record opens the detail screen only when jumpAvailable is true and it has an id;
        // otherwise its tip is shown only if it is non-blank after trimming. A null jumpAvailable
        // counts as not jumpable.
        adapter.onRecordClick = { record ->
            if (record.jumpAvailable == true) {
                record.recordingId?.let { AudioDetailV2Activity.open(requireContext(), it.toInt()) }
            } else {
                record.unavailableTip
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { Toasty.show(it) }
            }
        }

        // 加载更多触发：滑动到底部时调用 ViewModel.loadMore
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false when the list cannot move further down. Because
                // dy >= 0 also accepts zero-distance callbacks, loadMore can fire more than once
                // at the bottom.
                if (!recyclerView.canScrollVertically(1) && dy >= 0) {
                    viewModel.loadMore(tab)
                }
            }
        })

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // binding stays valid inside it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sections(tab).collect { sections ->
                adapter.submitSections(sections, tab)
                // The list counts as empty when no section has records, which matches the adapter
                // dropping empty sections; an empty list is also empty.
                val isEmpty = sections.none { it.items.isNotEmpty() }
                binding.emptyView.isVisible = isEmpty
                binding.recyclerView.isVisible = !isEmpty
            }
        }

        // This runs each time the view is created, and its results arrive through the sections
        // flow collected above.
        viewModel.loadData(tab)
    }
}
