/*
 * Shows usage-pack SKUs in two three-column grids, time packs and space packs, both filled from
 * one product list that the shared view model loads. Only one SKU can be selected across both
 * grids. A tap in one grid clears the other grid's selection, and each tap is both tracked and
 * forwarded to the host activity. After the lists load, the first time pack is preselected without
 * being tracked. The activity also receives this tab's footer and scroll view so that it can
 * manage them.
 */
package com.lorretia.app.ui.vip.membercenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.databinding.FragmentMemberCenterUsagePackBinding
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.view.GridSpacingItemDecoration

class MemberCenterUsagePackFragment : Fragment() {

    /**
     * Null from onDestroyView until the next onCreateView; the binding getter below throws when it
     * is read outside that window.
     */
    private var bindingOrNull: FragmentMemberCenterUsagePackBinding? = null
    private val binding get() = bindingOrNull!!

    /**
     * Scoped to the host activity, so this fragment and the activity share one instance.
     */
    private val viewModel: MemberCenterViewModel by activityViewModels()

    /**
     * Both adapters are assigned in onViewCreated, and each one's callback reads the other. Both
     * must therefore exist before the first tap.
     */
    private lateinit var timeAdapter: MemberCenterUsagePackSkuAdapter
    private lateinit var spaceAdapter: MemberCenterUsagePackSkuAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingOrNull = FragmentMemberCenterUsagePackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        bindingOrNull = null
        super.onDestroyView()
    }

    /**
     * Only user picks of a non-null entity are tracked. The activity is told about every call,
     * including a null entity.
     */
    fun notifyUsagePackSelection(entity: TimeSpacePriceEntity?, fromUser: Boolean) {
        if (fromUser && entity != null) {
            MemberCenterAnalytics.trackUsagePackSkuSelect(entity, MemberCenterAnalytics.packTypeOf(entity))
        }
        (activity as? MemberCenterActivity)?.onUsagePackSelected(entity)
    }

    /**
     * The decoration's span count must match the layout manager's, which is 3 here, or the spacing
     * will not line up with the columns.
     */
    private fun setupGrid(recyclerView: RecyclerView, adapter: MemberCenterUsagePackSkuAdapter, spacePx: Int) {
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, spacePx, false))
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if the view has already been torn down.
        val binding = bindingOrNull ?: return

        (activity as? MemberCenterActivity)?.registerTabFooter(MemberCenterTab.USAGE_PACK, binding.tabFooter)
        (activity as? MemberCenterActivity)?.registerTabScrollView(MemberCenterTab.USAGE_PACK.index, binding.usagePackScroll)

        // 选中一个分区的 SKU 时清除另一分区的选中项
        timeAdapter = MemberCenterUsagePackSkuAdapter {
            // Assigning through the setter makes the other grid rebind with nothing highlighted.
            spaceAdapter.selectItem = null
            notifyUsagePackSelection(
                entity = timeAdapter.selectItem,
                fromUser = true
            )
        }
        spaceAdapter = MemberCenterUsagePackSkuAdapter {
            timeAdapter.selectItem = null
            notifyUsagePackSelection(
                entity = spaceAdapter.selectItem,
                fromUser = true
            )
        }

        binding.headerTimePack.tvSectionTitle.setText(R.string.member_center_usage_pack_time_title)
        binding.headerSpacePack.tvSectionTitle.setText(R.string.member_center_usage_pack_space_title)

        val spacePx = resources.getDimensionPixelSize(R.dimen.member_center_usage_pack_grid_spacing)
        setupGrid(binding.rvTimePack, timeAdapter, spacePx)
        setupGrid(binding.rvSpacePack, spaceAdapter, spacePx)

        // On failure both grids stay empty and no selection is reported.
        viewModel.loadUsagePackProducts { success, list ->
            if (!success) {
                return@loadUsagePackProducts
            }
            // Entries whose type is neither "time" nor "space" appear in neither grid.
            val timeList = list.filter { it.type == "time" }
            val spaceList = list.filter { it.type == "space" }
            timeAdapter.setItems(timeList)
            spaceAdapter.setItems(spaceList)
            // The first time pack is preselected. Because it is reported with fromUser = false,
            // this automatic pick is not tracked as a user selection. With no time packs, nothing
            // is preselected.
            val first = timeList.firstOrNull()
            if (first != null) {
                timeAdapter.selectItem = first
                notifyUsagePackSelection(entity = first, fromUser = false)
            }
            // Posting waits for the next layout pass, so the scroll range is measured with the
            // filled grids.
            binding.root.post {
                (activity as? MemberCenterActivity)?.refreshTabScrollRange(MemberCenterTab.USAGE_PACK.index)
            }
        }
    }
}
