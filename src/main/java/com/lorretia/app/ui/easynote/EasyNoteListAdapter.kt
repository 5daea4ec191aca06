/*
 * Displays note entities as list rows and passes row actions back to the owner through two
 * callbacks. The view holder draws the time, the content and the collapsed or expanded state. The
 * bind step wires the expand toggle, the menu icon and a double-tap gesture. Expansion state is
 * stored on each entity, so a rebind shows it again. Delete goes from the icon to EasyNoteMenuPop,
 * then a confirmation dialog, then deleteBlock. Edit reaches editBlock from the menu or from a
 * double-tap.
 */
package com.lorretia.app.ui.easynote

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.R
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.http.entity.EasyNoteEntity
import com.lorretia.app.utils.VibrationUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.IconTextCompoundView
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

class EasyNoteListAdapter : SimpleRecyclerViewAdapter<EasyNoteEntity, EasyNoteListAdapter.ViewHolder>(
    R.layout.list_item_easy_note,
    ViewHolder::class.java,
) {

    /**
     * Receives the row's entity from the menu's edit entry or a double-tap on the row; nothing
     * happens while it is null.
     */
    var editBlock: ((EasyNoteEntity) -> Unit)? = null
    /**
     * Called only after the user confirms in the dialog, with the entity and the position captured
     * when the row was bound.
     */
    var deleteBlock: ((EasyNoteEntity, Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: EasyNoteEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)

        holder.itcExpand.setOnClickListenerWithLocalLog {
            // Changing the entity rather than the holder keeps the state across recycling, and the
            // rebind makes render apply the new line limit and label.
            entity.isExpanded = !entity.isExpanded
            notifyItemChanged(position)
        }
        holder.iconMenu.setOnClickListenerWithLocalLog { anchor ->
            val context = anchor.context
            // 出现弹框时震动反馈
            VibrationUtils.vibrate(context)
            EasyNoteMenuPop.show(anchor).also { popWindow ->
                popWindow.editBlock = {
                    popWindow.dismiss()
                    editBlock?.invoke(entity)
                }
                popWindow.deleteBlock = {
                    popWindow.dismiss()
                    CustomDialog(context)
                        .setDialogTitle("确定删除笔记？")
                        .setDialogMessage("笔记删除后不可恢复，确定删除？")
                        .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                        .setConfirmButtonTextColor(COLOR_ERROR)
                        .setConfirmButton("确定删除") {
                            it.dismiss()
                            // This position is the one captured at bind time, not looked up again
                            // when the dialog is confirmed.
                            deleteBlock?.invoke(entity, position)
                        }.show()

                }
            }
        }
        // A new detector is made on every bind and handles only double taps, so a single tap on
        // the row does nothing here.
        val clickDetector = GestureDetector(holder.itemView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                editBlock?.invoke(entity)
                return super.onDoubleTap(e)
            }
        })
        holder.itemView.setOnTouchListener { _, event ->
            clickDetector.onTouchEvent(event)
            // Returning true consumes every event, so the row view's own onTouchEvent never runs;
            // child views such as the menu icon and the expand toggle still get their touches
            // first.
            true
        }
    }

    class ViewHolder(itemView: View): SimpleRecyclerViewHolder<EasyNoteEntity>(itemView) {
        val itcTime: IconTextCompoundView = itemView.findViewById(R.id.itc_time)
        /**
         * Enlarges the small icon's hit area, mostly upward, so it is easier to tap.
         */
        val iconMenu: ImageView = itemView.findViewById<ImageView>(R.id.icon_menu).also {
            it.expandTouchArea(top = 8.dp, left = 3.dp, right = 3.dp, bottom = 3.dp)
        }
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        val itcExpand: IconTextCompoundView = itemView.findViewById(R.id.itc_expand)

        override fun render(entity: EasyNoteEntity) {
            itcTime.text = entity.addTime ?: ""
            tvContent.text = entity.noteContent
            if (entity.isExpanded) {
                // Int.MAX_VALUE removes the line limit so the whole note shows.
                tvContent.maxLines = Int.MAX_VALUE
                itcExpand.text = "收起"
                itcExpand.imageView.rotation = 180f
            } else {
                tvContent.maxLines = 4
                itcExpand.text = "展开"
                itcExpand.imageView.rotation = 0f
            }
            // 内容超过4行时显示展开按钮
            tvContent.post {
                // lineCount is only meaningful after layout, so the check is posted to run once
                // the new text and maxLines have been laid out.
                val lineCount = tvContent.lineCount
                itcExpand.visibility = if (lineCount > 4) View.VISIBLE else View.GONE
            }
        }
    }
}
