/*
 * Shows memory entries in a RecyclerView, one row per entry with content text, time text and a
 * more button. setItems replaces the whole list and redraws every row. A tap on the more button
 * goes to the optional onMoreClick callback, together with the button view and the entry.
 */
package com.lorretia.app.ui.dadaSpace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.http.entity.DadaMemoryItemEntity

/**
 * 长期记忆列表多条展示 + 右侧更多按钮。
 */
class DadaMemoryAdapter : RecyclerView.Adapter<DadaMemoryAdapter.ViewHolder>() {

    /**
     * setItems copies the entries into this list, so later changes to the caller's list are not
     * seen here.
     */
    private val items = mutableListOf<DadaMemoryItemEntity>()

    /** 外部自定义更多按钮点击事件（可选）。 */
    var onMoreClick: ((view: View, item: DadaMemoryItemEntity) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    /**
     * 设置列表数据。
     *
     * @param list 记忆条目列表
     */
    fun setItems(list: List<DadaMemoryItemEntity>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_dada_memory, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.render(item)

        // The listener is set again on each bind, so it captures the entry for the current
        // position; with a null onMoreClick the tap does nothing.
        holder.ivMore.setOnClickListenerWithLocalLog {
            onMoreClick?.invoke(holder.ivMore, item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvContent: TextView = itemView.findViewById(R.id.tvMemoryContent)
        private val tvTime: TextView = itemView.findViewById(R.id.tvMemoryTime)
        val ivMore: ImageView = itemView.findViewById(R.id.ivMore)

        fun render(item: DadaMemoryItemEntity) {
            // Null content or time shows as empty text.
            tvContent.text = item.content.orEmpty()
            tvTime.text = item.updatedOn.orEmpty()
        }
    }
}
