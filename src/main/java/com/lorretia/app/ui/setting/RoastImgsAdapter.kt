/*
 * Image-list adapter whose rows load a string through the image extension and carry a delete icon.
 * Deleting removes the entry from listData, animates that one row out, then fires
 * onDeleteImgCallback.
 */
package com.lorretia.app.ui.setting

import android.view.View
import android.widget.ImageView
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class RoastImgsAdapter : SimpleRecyclerViewAdapter<String, RoastImgsAdapter.RoastImgsVH>(
    R.layout.list_item_roast_img, RoastImgsVH::class.java
) {

    override fun onBindSpecificViewHolder(holder: RoastImgsVH, entity: String, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.deleteIcon.setOnSingleClickListener {
            // The position is read at click time rather than the bound position, because earlier
            // deletions shift rows and a captured value would remove the wrong entry.
            val delPosition = holder.bindingAdapterPosition
            listData.removeAt(delPosition)
            notifyItemRemoved(delPosition)
            onDeleteImgCallback?.invoke()
        }
    }

    var onDeleteImgCallback: (() -> Unit)? = null

    class RoastImgsVH(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {

        var img: ImageView = itemView.findViewById(R.id.iv)
        var deleteIcon: ImageView = itemView.findViewById(R.id.icon_delete)

        init {
            // Enlarges the delete icon's hit area by 10dp upward and to the right.
            deleteIcon.expandTouchArea(top = 10.dp, left = 0, bottom = 0, right = 10.dp)
        }

        override fun render(entity: String) {
            img.image(entity)
        }
    }

}
