/*
 * Renders a fixed comparison table in a RecyclerView: one header item followed by one item per
 * entry of VipBenefitsCompareData.rows. Position 0 is the header, and every later position maps to
 * data index position minus one, so the item count is the row count plus one. Both holder types
 * force their height to the rowHeightPx passed in, which keeps header and rows on the same grid
 * the dialog uses to size the table. Each row gets a zebra background, and each of its three cells
 * is shown either as styled text or as a check or cross icon.
 */
package com.lorretia.app.ui.vip

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorretia.app.R

/**
 * 权益对比表格适配器
 */
class VipBenefitsCompareAdapter(
    private val rowHeightPx: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ROW = 1
    }

    /**
     * The adapter keeps a reference to the shared list and never changes it, so no change
     * notifications are ever issued.
     */
    private val items = VipBenefitsCompareData.rows

    override fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ROW

    /**
     * The extra item is the header; with the 34 data rows this returns 35.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            val view = inflater.inflate(R.layout.list_item_vip_benefit_compare_header, parent, false)
            HeaderViewHolder(view, rowHeightPx)
        } else {
            val view = inflater.inflate(R.layout.list_item_vip_benefit_compare_row, parent, false)
            RowViewHolder(view, rowHeightPx)
        }
    }

    /**
     * The header holder needs no per-position binding, so only rows are bound, shifted by one:
     * position 1 binds items[0] with zebra index 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RowViewHolder) {
            val dataPos = position - 1
            holder.bind(items[dataPos], dataPos)
        }
    }

    class HeaderViewHolder(
        itemView: View,
        rowHeightPx: Int
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The header height is set once at creation because the header has no data that changes
         * between binds.
         */
        init {
            val lp = itemView.layoutParams
            lp.height = rowHeightPx
            itemView.layoutParams = lp
        }
    }

    class RowViewHolder(
        itemView: View,
        private val rowHeightPx: Int
    ) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tv_title)
        private val tvFree: TextView = itemView.findViewById(R.id.tv_free)
        private val tvStandard: TextView = itemView.findViewById(R.id.tv_standard)
        private val tvProfessional: TextView = itemView.findViewById(R.id.tv_professional)
        private val ivFree: ImageView = itemView.findViewById(R.id.iv_free)
        private val ivStandard: ImageView = itemView.findViewById(R.id.iv_standard)
        private val ivProfessional: ImageView = itemView.findViewById(R.id.iv_professional)

        private val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
        private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        /**
         * zebraIndex is the data index, not the adapter position, so the first data row (index 0)
         * is white and the second (index 1) uses the tinted color, regardless of the header.
         */
        fun bind(row: VipBenefitCompareRow, zebraIndex: Int) {
            val itemView = this.itemView
            // The height is reapplied on every bind, so a recycled holder always matches the row
            // height the dialog used for its table math.
            val lp = itemView.layoutParams
            lp.height = rowHeightPx
            itemView.layoutParams = lp

            val bgRes = if (zebraIndex % 2 == 0) R.color.white else R.color.vip_benefit_compare_header_bg
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, bgRes))

            title.text = row.title

            bindValue(row.free, tvFree, ivFree)
            bindValue(row.standard, tvStandard, ivStandard)
            bindValue(row.professional, tvProfessional, ivProfessional)
        }

        private fun bindValue(
            value: VipBenefitCompareCellValue,
            textView: TextView,
            iconView: ImageView
        ) {
            // Every branch sets the visibility of both the text and icon views because holders are
            // recycled; otherwise a holder last used for an icon would keep showing it next to new
            // text.
            when (value) {
                is VipBenefitCompareCellValue.Text -> {
                    textView.visibility = View.VISIBLE
                    iconView.visibility = View.GONE
                    textView.text = value.text
                    // The color and typeface are both set on every Text bind, so a recycled holder
                    // never keeps a previous cell's highlight styling.
                    textView.setTextColor(
                        Color.parseColor(
                            if (value.proHighlight) "#6E1F1F" else "#10001D"
                        )
                    )
                    textView.typeface = if (value.proHighlight) mediumTypeface else regularTypeface
                }
                VipBenefitCompareCellValue.Check -> {
                    textView.visibility = View.GONE
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.ic_vip_compare_check)
                }
                VipBenefitCompareCellValue.Cross -> {
                    textView.visibility = View.GONE
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.ic_vip_compare_cross)
                }
            }
        }
    }
}
