/*
 * Binds review items into fixed 260dp-wide cards, and each holder adds five star icons once when
 * it is created. setUniformItemHeight stores one shared height and notifies all rows with a
 * payload, so the partial bind only resizes existing views. Until a positive height arrives, rows
 * stay wrap-content.
 */
package com.lorretia.app.ui.vip.membercenter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ext.dp

class MemberCenterReviewAdapter(
    private val items: List<MemberCenterReviewItem>,
) : RecyclerView.Adapter<MemberCenterReviewAdapter.VH>() {
    /**
     * Starts as WRAP_CONTENT, a negative constant, so the greater-than-zero checks below treat it
     * as no uniform height yet.
     */
    private var uniformItemHeight: Int = RecyclerView.LayoutParams.WRAP_CONTENT

    override fun getItemCount(): Int = items.size

    fun setUniformItemHeight(height: Int) {
        // Rejects non-positive heights and repeats; for example, a second call with 300 after 300
        // triggers no update.
        if (height <= 0 || uniformItemHeight == height) return
        uniformItemHeight = height
        // The payload routes every row to the three-argument onBindViewHolder, which only resizes.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_UNIFORM_HEIGHT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_member_center_review, parent, false)
        // New views pick up the current height, or wrap-content before any height is set.
        view.layoutParams = RecyclerView.LayoutParams(260.dp, uniformItemHeight)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
        if (uniformItemHeight > 0) {
            holder.applyUniformHeight(uniformItemHeight)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Only the height changed, so skip a full rebind
        if (payloads.contains(PAYLOAD_UNIFORM_HEIGHT)) {
            holder.applyUniformHeight(uniformItemHeight)
            return
        }
        // With no height payload, the base class falls through to the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val reviewCardPanel: View = itemView.findViewById(R.id.review_card_panel)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvMeta: TextView = itemView.findViewById(R.id.tv_meta)
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        private val starsContainer: LinearLayout = itemView.findViewById(R.id.stars_container)

        init {
            // Clears both outline shadow colors; these setters exist only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                reviewCardPanel.outlineAmbientShadowColor = 0
                reviewCardPanel.outlineSpotShadowColor = 0
            }
            // This guard keeps the five stars from being added twice if the layout already holds
            // children.
            if (starsContainer.childCount == 0) {
                val starSize = 12.dp
                repeat(5) { index ->
                    val star = ImageView(itemView.context).apply {
                        layoutParams = LinearLayout.LayoutParams(starSize, starSize).apply {
                            if (index > 0) marginStart = 2.dp
                        }
                        setImageResource(R.drawable.ic_vip_review_star)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    starsContainer.addView(star)
                }
            }
        }

        fun applyUniformHeight(height: Int) {
            if (height <= 0) return
            // Reassigning layoutParams makes the view request a new layout with the changed
            // height.
            itemView.layoutParams = itemView.layoutParams.apply {
                this.height = height
            }
        }

        fun bind(item: MemberCenterReviewItem) {
            tvTitle.text = item.title
            tvMeta.text = "${item.dateText} · ${item.authorText}"
            tvContent.text = item.body
        }
    }

    private companion object {
        private const val PAYLOAD_UNIFORM_HEIGHT = "uniform_height"
    }
}
