/*
 * Supplies a banner carousel with one full-size, center-cropped ImageView page per
 * HomeBannerEntity, loading each entity's imageUrl through the image extension. Pages are built in
 * onCreateHolder and filled in onBindView, and the list passed to the constructor goes straight to
 * BannerAdapter.
 */
package com.lorretia.app.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.ext.image
import com.lorretia.app.view.banner.adapter.BannerAdapter

class HomeBannerAdapter(banners: List<HomeBannerEntity>) :
    BannerAdapter<HomeBannerEntity, HomeBannerAdapter.ImageHolder>(banners) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // Throws if parent is null. The new view fills the parent and crops to cover it.
        val imageView = ImageView(parent!!.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: HomeBannerEntity, position: Int, size: Int) {
        holder.imageView.image(data.imageUrl)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes an ImageView.
         */
        var imageView: ImageView = view as ImageView
    }
}
