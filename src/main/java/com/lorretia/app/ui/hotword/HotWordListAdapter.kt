/*
 * Binds hot-word rows and handles their deletion. Tapping a row's delete icon opens a confirmation
 * dialog. On confirm it asks the view model to delete that entity's id. On success it removes the
 * entity from listData, notifies the adapter and reports the new size through onCountChanged.
 */
package com.lorretia.app.ui.hotword

import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.R
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.HotWordEntity
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter

class HotWordListAdapter(val viewModel: HotWordViewModel) : SimpleRecyclerViewAdapter<HotWordEntity, HotWordVH>(
    R.layout.list_item_hotword,HotWordVH::class.java
) {

    /**
     * Called with the remaining list size after each successful delete, never on failure.
     */
    var onCountChanged: ((Int) -> Unit)? = null

    override fun onBindSpecificViewHolder(holder: HotWordVH, entity: HotWordEntity, position: Int) {
        holder.render(entity)
        // The listener is replaced on each bind and captures the entity bound at that time.
        holder.iconDelete.setOnSingleClickListener {
            CustomDialog(holder.iconDelete.context)
                .setDialogTitle("删除常用词汇")
                .setDialogMessage("确定删除该常用词汇吗？")
                .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                .setConfirmButtonTextColor(COLOR_ERROR)
                .setConfirmButton("确定删除") {
                    // The dialog closes before the request, so it is gone whatever the result.
                    it.dismiss()
                    viewModel.deleteHotWord(entity.id) { isSuccess ->
                        if (isSuccess) {
                            Toasty.show("删除成功")
                            // Looks up the entity's current index instead of the bound `position`,
                            // which earlier removals may have shifted.
                            val index = listData.indexOfFirst { item -> item === entity }
                            // The match is by identity. If the entity is already gone, nothing is
                            // removed, but the current count is still reported.
                            if (index >= 0) {
                                listData.removeAt(index)
                                notifyItemRemoved(index)
                            }
                            onCountChanged?.invoke(listData.size)
                        }
                    }
                }
                .show()
        }
    }
}
