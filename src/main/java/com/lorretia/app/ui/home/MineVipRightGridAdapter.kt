/*
 * Grid adapter for VIP right cells that sets each item's height to half of parentHeight, so two
 * rows fill that height.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.R
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter

class MineVipRightGridAdapter(val parentHeight: Int) : SimpleRecyclerViewAdapter<MineVipRightGridItem, MineVipRightGridVH>(
    R.layout.list_item_mine_vip_right,
    MineVipRightGridVH::class.java
) {
    override fun onBindSpecificViewHolder(holder: MineVipRightGridVH, entity: MineVipRightGridItem, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Integer division: a parentHeight of 301 gives 150 per item, and one pixel is left over.
        val itemHeight = parentHeight / 2
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = itemHeight
    }
}
