/*
 * Feeds a banner with one full-size, center-cropped ImageView per page. With more than one image,
 * the adapter reports Int.MAX_VALUE items and wraps each position modulo realCount onto
 * MemberCenterConstants.BANNER_RES, which lets the pages loop without end. With zero or one image,
 * the count is just realCount.
 */
package com.lorretia.app.ui.vip.membercenter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

/** 会员中心顶部图片轮播（多于一张时无限循环） */
internal class MemberCenterBannerAdapter(
    private val realCount: Int,
) : RecyclerView.Adapter<MemberCenterBannerAdapter.VH>() {

    override fun getItemCount(): Int = if (realCount > 1) Int.MAX_VALUE else realCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(
            ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            },
        )

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Keeps the modulo from dividing by zero; with realCount 0 the item count is also 0.
        if (realCount == 0) return
        // With 3 images, position 7 shows index 1.
        val index = position % realCount
        holder.image.setImageResource(MemberCenterConstants.BANNER_RES[index])
    }

    internal class VH(val image: ImageView) : RecyclerView.ViewHolder(image)
}
