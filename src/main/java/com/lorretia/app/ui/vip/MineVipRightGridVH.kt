/*
 * Holds a grid cell's icon and text views, found by id once at creation so binding can reuse them.
 */
package com.lorretia.app.ui.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R

class MineVipRightGridVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val tv: TextView = itemView.findViewById(R.id.tv)
}
