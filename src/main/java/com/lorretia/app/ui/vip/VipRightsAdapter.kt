/*
 * Shows a list of VIP-right grid items as a seemingly endless loop. Whenever the list is non-empty
 * it reports Int.MAX_VALUE items, and binding maps each adapter position back onto the list with a
 * modulo. Rows are inflated from a configurable layout and held in MineVipRightGridVH.
 */
package com.lorretia.app.ui.vip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ui.home.MineVipRightGridItem

class VipRightsAdapter(
    val list: List<MineVipRightGridItem>,
    private val itemLayoutRes: Int = R.layout.list_item_vip_right
) :
    RecyclerView.Adapter<MineVipRightGridVH>() {

    // Reports an effectively endless count so the items loop; positions wrap around the list.
    override fun getItemCount(): Int {
        return if (list.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: MineVipRightGridVH, position: Int) {
        // The list is never empty here, because the count is 0 otherwise. With 3 items, position 7
        // binds list[1].
        val pos = position % list.size
        val item = list[pos]
        holder.tv.text = item.description
        holder.icon.setImageDrawable(null)
        holder.icon.setImageResource(item.imageRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineVipRightGridVH {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        return MineVipRightGridVH(view)
    }

}
