/*
 * Shows the purchasable packages of one TimeSpaceType in a three-column grid and passes the chosen
 * package to the host activity. newInstance stores the type and the full price list, and init
 * keeps only the entries of that type, selects the first one and wires up the submit button.
 * onAttach requires the host to implement OnTimeSpaceBuyClickListener; otherwise it throws.
 */
package com.lorretia.app.ui.timespace

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentTimespaceBuyBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.view.GridSpacingItemDecoration
import java.util.Locale

class TimeSpaceBuyFragment : TCBaseFragment<FragmentTimespaceBuyBinding>() {
    /**
     * Stays TIME unless newInstance sets it.
     */
    private var type: TimeSpaceType = TimeSpaceType.TIME
    private lateinit var onTimeSpaceBuyClickListener: OnTimeSpaceBuyClickListener
    private var list: List<TimeSpacePriceEntity>? = null

    private val adapter: TimeSpaceBuyAdapter = TimeSpaceBuyAdapter()

    @SuppressLint("SetTextI18n")
    override fun init() {
        if (type == TimeSpaceType.TIME) {
            bindingOrNull?.ivPlaceholder?.setImageResource(R.drawable.ic_time_top)
            bindingOrNull?.tvTip?.text = "温馨提示：时长包购买即生效，自购买之日起\n一年内有效，逾期未使用的自动作废"
        } else {
            bindingOrNull?.ivPlaceholder?.setImageResource(R.drawable.ic_space_top)
            bindingOrNull?.tvTip?.text = "温馨提示：空间包购买即生效，自购买之日起\n一年内有效，逾期未使用的自动作废"
        }
        // The span count of 3 matches the GridLayoutManager below.
        bindingOrNull?.recyclerView?.addItemDecoration(GridSpacingItemDecoration(3, 10.dp, false))
        bindingOrNull?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        val gridLayoutManager = GridLayoutManager(requireActivity(), 3)
        bindingOrNull?.recyclerView?.layoutManager = gridLayoutManager
        bindingOrNull?.recyclerView?.adapter = adapter

        val timeSpaceBuys = arrayListOf<TimeSpacePriceEntity>()
        list?.let {
            for (item in it) {
                // Compares against the enum name in lower case, for example TIME becomes "time";
                // Locale.ROOT keeps this independent of the device language.
                if (item.type == type.name.lowercase(Locale.ROOT)) {
                    timeSpaceBuys.add(item)
                }
            }

            // Runs only when a list was supplied; with null the grid stays empty.
            adapter.setItems(timeSpaceBuys)

            if (timeSpaceBuys.isNotEmpty()) {
                // Preselecting gives submit a value at once. With no matching entries, selectItem
                // stays null and submit does nothing.
                adapter.selectItem = timeSpaceBuys.first()
            }
        }

        bindingOrNull?.buttonSubmit?.setOnSingleClickListener {
            adapter.selectItem?.let {
                onTimeSpaceBuyClickListener.onTimeSpaceBuyClick(it)
            }
        }
    }

    override fun loadData() {

    }

    companion object {
        fun newInstance(type: TimeSpaceType, list: List<TimeSpacePriceEntity>): TimeSpaceBuyFragment {
            val fragment = TimeSpaceBuyFragment()
            fragment.type = type
            fragment.list = list
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs before init, so the lateinit listener is set before the submit button can use it.
        onTimeSpaceBuyClickListener = (context as? OnTimeSpaceBuyClickListener) ?:
            throw RuntimeException("Activity必须实现OnTimeSpaceBuyClickListener")
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTimespaceBuyBinding {
        return FragmentTimespaceBuyBinding.inflate(inflater)
    }
}
