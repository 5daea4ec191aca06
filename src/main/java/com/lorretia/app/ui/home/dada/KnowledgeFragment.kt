/*
 * Hosts the knowledge tab of the home screen: a card list of datasets on top and a four-page
 * ViewPager of file lists (all, import, favorite, shared) below, with pull-to-refresh over both.
 * init wires the views, refresh handling and overscroll guard, then collects three flows: the home
 * tab selection triggers the one-shot dataset load and guide, KnowledgeUiState drives render, and
 * KnowledgeEvent values emitted by click handlers return through handleKnowledgeEvent to open
 * screens. Page fragments are found by their "android:switcher:<pagerId>:<position>" tags, both
 * for the All page's source type and for the RecyclerView the overscroll handler and refresh gate
 * inspect. Refresh reloads datasets and posts a page-specific EventBus event.
 */
package com.lorretia.app.ui.home.dada

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorretia.app.EVENT_RECORD_ALL_REFRESH
import com.lorretia.app.EVENT_RECORD_DELETED_REFRESH
import com.lorretia.app.EVENT_RECORD_FAVORITE_REFRESH
import com.lorretia.app.EVENT_RECORD_IMPORT_REFRESH
import com.lorretia.app.EVENT_RECORD_SHARED_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentDdKnowledgeBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.ui.dataset.DataSetCreateActivity
import com.lorretia.app.ui.dataset.DataSetDetailActivity
import com.lorretia.app.ui.dataset.DataSetListActivity
import com.lorretia.app.ui.guide.overlay.OverlayGuideDialog
import com.lorretia.app.ui.guide.overlay.OverlayGuideManager
import com.lorretia.app.ui.home.knowledge.DatasetAdapter
import com.lorretia.app.ui.home.knowledge.KnowledgeBaseViewModel
import com.lorretia.app.ui.home.knowledge.KnowledgeEvent
import com.lorretia.app.ui.home.knowledge.KnowledgeUiState
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.record.AudioHistoryFragment
import com.lorretia.app.ui.record.AudioHistoryPagerAdapter
import com.lorretia.app.ui.record.AudioHistoryViewModel.Companion.SOURCE_TYPE_ALL
import com.lorretia.app.ui.record.AudioHistoryViewModel.Companion.SOURCE_TYPE_DELETED
import com.lorretia.app.ui.record.RecentDeletedDropdownPopup
import com.lorretia.app.utils.TalkingDataAnalytics
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 知识库 Tab：承载数据集列表/文件页签，只包含知识库独立状态与交互。
 */
class KnowledgeFragment : TCBaseFragment<FragmentDdKnowledgeBinding>() {
    private val homeViewModel: DDMainViewModel by activityViewModels()
    private val knowledgeViewModel: KnowledgeBaseViewModel by viewModels()

    private lateinit var datasetAdapter: DatasetAdapter
    private var hasRequestedInitialLoad = false
    private var hasCheckedDatasetGuide = false
    private var allFileDropdown: RecentDeletedDropdownPopup? = null
    private var allFileDropdownDismissAt: Long = 0L
    private var segmentTabs: List<TextView>? = null

    /**
     * Hands the default ViewModel factory an empty extras set, so knowledgeViewModel is created
     * without the fragment's default creation extras; activityViewModels uses the activity's own
     * extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun inflateViewBinding(inflater: LayoutInflater, root: ViewGroup?): FragmentDdKnowledgeBinding =
        FragmentDdKnowledgeBinding.inflate(inflater, root, false)

    /**
     * setupKnowledge runs before setupBottomOverscrollGuard, so any immediate attach inside
     * setupKnowledge finds no handler; the posted attach there runs after init and does find it.
     */
    override fun init() {
        setupKnowledge()
        setupPullToRefresh()
        setupBottomOverscrollGuard()
        observeState()
    }

    private var bottomOverscrollHandler: HomeBottomOverscrollHandler? = null
    private var bottomOverscrollTarget: RecyclerView? = null

    private fun setupBottomOverscrollGuard() {
        // 40 dp converted to pixels, e.g. density 3.0 gives 120 px of maximum stretch.
        val maxStretch = 40f * resources.displayMetrics.density
        bottomOverscrollHandler = HomeBottomOverscrollHandler(
            maxStretch,
            HomeBottomOverscrollHandler.Mode.BLOCK_OUTER_PAGER,
            { isBindingAvailable && homeViewModel.uiState.value.selectedTab == HomeTab.KNOWLEDGE },
        )
    }

    override fun loadData() {
        loadDatasetsWhenVisible()
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches because the current page's list may have been recreated while paused; the
        // one-shot load covers the case where the tab was already selected.
        attachBottomOverscrollGuardToCurrentList()
        loadDatasetsWhenVisible()
        // Page timing is reported only after privacy consent, and the end call in onPause mirrors
        // the same check.
        if (isAgreePrivacy()) {
            TalkingDataSDK.onPageBegin(requireContext(), "知识库")
        }
    }

    override fun onPause() {
        if (isAgreePrivacy()) {
            TalkingDataSDK.onPageEnd(requireContext(), "知识库")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        allFileDropdown?.dismiss()
        allFileDropdown = null
        // Runs before super.onDestroyView so cancelPendingRefreshFinish can still reach the
        // binding to remove the posted runnable.
        cancelPendingRefreshFinish()
        detachBottomOverscrollGuard()
        super.onDestroyView()
    }

    /** 首页切到知识库页时再请求数据集，只请求一次。 */
    private fun loadDatasetsWhenVisible() {
        if (hasRequestedInitialLoad) return
        if (homeViewModel.uiState.value.selectedTab != HomeTab.KNOWLEDGE) return
        // Set before the request so repeated tab-state emissions never start a second load;
        // nothing resets it, so it lasts for the fragment instance, and only pull-to-refresh
        // reloads later.
        hasRequestedInitialLoad = true
        knowledgeViewModel.loadDatasets()
    }

    private fun setupKnowledge() {
        // Item taps are logged and turned into an event rather than navigating here;
        // handleKnowledgeEvent does the navigation.
        datasetAdapter = DatasetAdapter { item ->
            TalkingDataAnalytics.onEvent(requireContext(), "click_home_dataset_item")
            knowledgeViewModel.emit(KnowledgeEvent.OpenDatasetDetail(item))
        }
        binding.knowledgeView.datasetList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = datasetAdapter
        }
        // The add button and the empty label (below) both request dataset creation, logged with
        // source "card" or "empty" respectively.
        binding.knowledgeView.datasetAddBtn.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(
                requireContext(),
                "click_home_dataset_add",
                mapOf("source" to "card"),
            )
            knowledgeViewModel.emit(KnowledgeEvent.OpenDatasetCreate)
        }
        binding.knowledgeView.datasetMoreBtn.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_home_dataset_all")
            knowledgeViewModel.emit(KnowledgeEvent.OpenDatasetMore)
        }
        binding.knowledgeView.datasetSegmentSearch.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireContext(), "click_home_dataset_search")
            // Search is owned by the home screen, so it is emitted on the shared home ViewModel.
            homeViewModel.emit(DDMainEvent.OpenSearch)
        }
        binding.knowledgeView.datasetEmptyLabel.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(
                requireContext(),
                "click_home_dataset_add",
                mapOf("source" to "empty"),
            )
            knowledgeViewModel.emit(KnowledgeEvent.OpenDatasetCreate)
        }

        // Order defines page indexes used throughout: 0 all, 1 import, 2 favorite, 3 shared,
        // matching segmentTabs, the refresh switch and trackDatasetFileTab.
        val titles = arrayOf(
            getString(R.string.dataset_segment_all),
            getString(R.string.dataset_segment_import),
            getString(R.string.dataset_segment_favorite),
            getString(R.string.dataset_segment_shared),
        )
        // Pages live in childFragmentManager; the tag lookups in findAllTabFragment and
        // currentHistoryRecyclerView return null if pages are not registered under the switcher
        // tags.
        binding.knowledgeView.datasetViewpager.adapter = AudioHistoryPagerAdapter(
            childFragmentManager,
            titles,
            true,
        )
        // Only neighbouring pages are kept, so a page two away may have no view and its lookups
        // return null.
        binding.knowledgeView.datasetViewpager.offscreenPageLimit = 1

        segmentTabs = listOf(
            binding.knowledgeView.datasetSegAll,
            binding.knowledgeView.datasetSegImport,
            binding.knowledgeView.datasetSegFavorite,
            binding.knowledgeView.datasetSegShared,
        )
        segmentTabs?.forEachIndexed { index, tab ->
            tab.setOnSingleClickListener {
                // Tapping All while already on page 0 toggles the source dropdown instead of
                // switching pages; from any other page it just switches to page 0.
                if (index == 0 && binding.knowledgeView.datasetViewpager.currentItem == 0) {
                    showAllFileDropdown(tab)
                } else {
                    binding.knowledgeView.datasetViewpager.setCurrentItem(index, true)
                }
            }
        }
        binding.knowledgeView.datasetViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                trackDatasetFileTab(position)
                // Restyles the tabs and moves the overscroll guard to the newly selected page's
                // list.
                applySegmentSelection(position)
                attachBottomOverscrollGuardToCurrentList()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The listener is not called for the initial page, so page 0 is styled explicitly.
        applySegmentSelection(0)
        // Posted because page views do not exist yet during init, and the overscroll handler is
        // created only after this method returns.
        binding.knowledgeView.datasetViewpager.post { attachBottomOverscrollGuardToCurrentList() }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPullToRefresh() {
        val swipeRefresh = binding.knowledgeView.root
        binding.knowledgeView.knowledgeAppbar.addOnOffsetChangedListener { _, verticalOffset ->
            knowledgeAppBarExpanded = verticalOffset == 0
        }
        swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            swipeRefresh.isRefreshing || !isKnowledgeRefreshAtTop()
        }
        swipeRefresh.setOnRefreshListener {
            knowledgeViewModel.loadDatasets()
            // Each page reloads itself from its own EventBus event; page 0 chooses the deleted or
            // all event from its current source type.
            when (binding.knowledgeView.datasetViewpager.currentItem) {
                1 -> EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
                2 -> EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
                3 -> EventBus.getDefault().post(MessageEvent(EVENT_RECORD_SHARED_REFRESH))
                else -> {
                    val refreshEvent = if (currentAllTabSourceType() == SOURCE_TYPE_DELETED) {
                        EVENT_RECORD_DELETED_REFRESH
                    } else {
                        EVENT_RECORD_ALL_REFRESH
                    }
                    EventBus.getDefault().post(MessageEvent(refreshEvent))
                }
            }
            // Dropping the previous runnable restarts the timer, so the spinner hides a fixed 800
            // ms after the latest refresh regardless of when loads finish.
            refreshFinishRunnable?.let { swipeRefresh.removeCallbacks(it) }
            refreshFinishRunnable = Runnable {
                refreshFinishRunnable = null
                if (isBindingAvailable) {
                    swipeRefresh.isRefreshing = false
                }
            }.also { swipeRefresh.postDelayed(it, 800) }
        }
    }

    private fun observeState() {
        // flowWithLifecycle stops collecting when the view lifecycle drops below STARTED and
        // resumes on return; both calls in this collector are guarded by one-shot flags.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                if (state.selectedTab == HomeTab.KNOWLEDGE) {
                    loadDatasetsWhenVisible()
                    showDatasetGuideIfNeeded()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            knowledgeViewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { event ->
                handleKnowledgeEvent(event)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            knowledgeViewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                if (!isBindingAvailable) return@collect
                render(state)
            }
        }
    }

    private fun handleKnowledgeEvent(event: KnowledgeEvent) {
        // Events arriving without an activity are dropped.
        val activity = activity ?: return
        when (event) {
            // Only creation goes through the login check; listing and detail open directly.
            KnowledgeEvent.OpenDatasetCreate -> LoginActionInterceptor.executeWithLoginCheck(activity) {
                DataSetCreateActivity.open(activity)
            }
            KnowledgeEvent.OpenDatasetMore -> DataSetListActivity.open(activity)
            KnowledgeEvent.OpenChatDataSet -> homeViewModel.emit(DDMainEvent.OpenChatDataSet)
            is KnowledgeEvent.OpenDatasetDetail -> DataSetDetailActivity.open(activity, event.item)
            else -> {}
        }
    }

    private fun render(state: KnowledgeUiState) {
        // Loading hides the empty label, list and more button together; Error shows the empty
        // label like Empty but keeps the adapter's previous items, while Empty clears them.
        when (state) {
            KnowledgeUiState.Loading -> {
                binding.knowledgeView.datasetEmptyLabel.visibility = View.GONE
                binding.knowledgeView.datasetList.visibility = View.GONE
                binding.knowledgeView.datasetMoreBtn.visibility = View.GONE
            }
            KnowledgeUiState.Empty -> {
                binding.knowledgeView.datasetEmptyLabel.visibility = View.VISIBLE
                binding.knowledgeView.datasetList.visibility = View.GONE
                binding.knowledgeView.datasetMoreBtn.visibility = View.GONE
                datasetAdapter.submitList(emptyList())
            }
            is KnowledgeUiState.Ready -> {
                binding.knowledgeView.datasetEmptyLabel.visibility = View.GONE
                binding.knowledgeView.datasetList.visibility = View.VISIBLE
                // The more button shows only when the Ready state asks for it.
                binding.knowledgeView.datasetMoreBtn.visibility =
                    if (state.showMore) View.VISIBLE else View.GONE
                datasetAdapter.submitList(state.items)
            }
            is KnowledgeUiState.Error -> {
                binding.knowledgeView.datasetEmptyLabel.visibility = View.VISIBLE
                binding.knowledgeView.datasetList.visibility = View.GONE
                binding.knowledgeView.datasetMoreBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Falls back to SOURCE_TYPE_ALL when the page 0 fragment is not found.
     */
    private fun currentAllTabSourceType(): Int = findAllTabFragment()?.currentSourceType ?: SOURCE_TYPE_ALL

    private fun findAllTabFragment(): AudioHistoryFragment? {
        val pagerId = binding.knowledgeView.datasetViewpager.id
        return childFragmentManager.findFragmentByTag(
            "android:switcher:$pagerId:0",
        ) as? AudioHistoryFragment
    }

    private fun showAllFileDropdown(anchor: TextView) {
        val existing = allFileDropdown
        // A second tap while open closes the popup.
        if (existing != null && existing.isShowing) {
            existing.dismiss()
            return
        }
        // A tap within 250 ms of a dismissal is ignored, so a tap that lands just as the popup
        // closes does not reopen it at once.
        if (SystemClock.uptimeMillis() - allFileDropdownDismissAt < 250L) return

        // The popup offers the opposite source: while showing all it offers recently deleted with
        // that label, and vice versa.
        val nextSourceType = if (currentAllTabSourceType() == SOURCE_TYPE_ALL) SOURCE_TYPE_DELETED else SOURCE_TYPE_ALL
        val label = if (nextSourceType == SOURCE_TYPE_DELETED) {
            getString(R.string.dataset_segment_recently_deleted)
        } else {
            getString(R.string.dataset_segment_all)
        }
        allFileDropdown = RecentDeletedDropdownPopup(requireContext(), label) {
            switchAllTabSourceType(nextSourceType)
        }.apply {
            // Clears the reference and stamps the dismissal time used by the 250 ms check.
            setOnDismissListener {
                allFileDropdown = null
                allFileDropdownDismissAt = SystemClock.uptimeMillis()
            }
            showUnder(anchor)
        }
    }

    private fun switchAllTabSourceType(sourceType: Int) {
        findAllTabFragment()?.switchSourceType(sourceType)
        // The All tab text follows the chosen source so it reads "recently deleted" while that
        // list is shown.
        binding.knowledgeView.datasetSegAll.text = if (sourceType == SOURCE_TYPE_DELETED) {
            getString(R.string.dataset_segment_recently_deleted)
        } else {
            getString(R.string.dataset_segment_all)
        }
    }

    private fun applySegmentSelection(selectedIndex: Int) {
        // Null before setupKnowledge has built the tab list.
        val tabs = segmentTabs ?: return
        tabs.forEachIndexed { index, tab ->
            val selected = index == selectedIndex
            tab.background = if (selected) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_home_seg_pill_selected)
            } else {
                null
            }
            tab.setTextColor(
                resources.getColor(
                    if (selected) R.color.home_text_primary else R.color.home_text_tertiary,
                    null,
                ),
            )
            tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        // Only the All tab carries the trailing icon, shown while it is selected, marking it as
        // the dropdown tab.
        val allTabTab = tabs[0]
        if (selectedIndex == 0) {
            allTabTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_home_tab_sel, 0)
        } else {
            allTabTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun attachBottomOverscrollGuardToCurrentList() {
        val handler = bottomOverscrollHandler ?: return
        val recyclerView = currentHistoryRecyclerView() ?: return
        // The same list keeps its attachment; otherwise the old list is detached first so only one
        // list is guarded at a time.
        if (bottomOverscrollTarget === recyclerView) return
        detachBottomOverscrollGuard()
        bottomOverscrollTarget = recyclerView
        handler.attach(recyclerView)
    }

    private fun currentHistoryRecyclerView(): RecyclerView? {
        if (!isBindingAvailable) return null
        val pagerId = binding.knowledgeView.datasetViewpager.id
        val currentItem = binding.knowledgeView.datasetViewpager.currentItem
        // Resolves the current page by its switcher tag and looks inside its view for
        // R.id.recyclerView; null when the page or its view does not exist.
        val fragment = childFragmentManager.findFragmentByTag("android:switcher:$pagerId:$currentItem")
            ?: return null
        return fragment.view?.findViewById(R.id.recyclerView)
    }

    private fun detachBottomOverscrollGuard() {
        // Clears the target even without a handler, so the next attach starts fresh.
        bottomOverscrollTarget?.let { bottomOverscrollHandler?.detach(it) }
        bottomOverscrollTarget = null
    }

    private var refreshFinishRunnable: Runnable? = null
    private var knowledgeAppBarExpanded = true

    private fun isKnowledgeRefreshAtTop(): Boolean {
        // Refresh is allowed only with the app bar fully expanded and a list whose
        // canScrollVertically(-1) is false; with no list found it returns false, which blocks the
        // pull.
        if (!isBindingAvailable || !knowledgeAppBarExpanded) return false
        val recyclerView = currentHistoryRecyclerView() ?: return false
        return !recyclerView.canScrollVertically(-1)
    }

    private fun cancelPendingRefreshFinish() {
        refreshFinishRunnable?.let {
            // Without the binding the callback cannot be removed here, but the reference is
            // cleared either way.
            if (isBindingAvailable) {
                binding.knowledgeView.root.removeCallbacks(it)
            }
        }
        refreshFinishRunnable = null
    }

    private fun showDatasetGuideIfNeeded() {
        if (hasCheckedDatasetGuide) return
        // The flag is set before shouldShow, so the guide is checked at most once per fragment
        // instance even when it is not shown.
        hasCheckedDatasetGuide = true

        if (!OverlayGuideManager.DataSet.shouldShow()) {
            return
        }
        // Posted to run after the current layout pass; showDatasetGuideNow re-checks state because
        // the user may switch tabs first.
        view?.post { showDatasetGuideNow() }
    }

    private fun showDatasetGuideNow() {
        val hostActivity = activity ?: return
        // Shows the guide only if the fragment is still attached and the knowledge tab is still
        // selected when the post runs.
        if (isAdded && !isDetached &&
            homeViewModel.uiState.value.selectedTab == HomeTab.KNOWLEDGE
        ) {
            OverlayGuideDialog.showDataSet(hostActivity) {
                DataSetCreateActivity.open(hostActivity)
            }
        }
    }

    private fun trackDatasetFileTab(position: Int) {
        // Any position outside 1 to 3, including 0, is reported as "all".
        val tabName = when (position) {
            1 -> "import"
            2 -> "favorite"
            3 -> "shared"
            else -> "all"
        }
        TalkingDataAnalytics.onEvent(
            requireContext(),
            "click_home_dataset_file_tab",
            mapOf("source" to tabName),
        )
    }
}
