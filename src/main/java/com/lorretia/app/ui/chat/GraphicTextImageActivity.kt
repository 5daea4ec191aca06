package com.lorretia.app.ui.chat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityGraphicTextImageBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.ImageSaveUtil
import com.lorretia.app.utils.PageRouter

/**
 * 图文纪要大图：可缩放查看，右上角下载到相册。
 */
class GraphicTextImageActivity : TCBaseActivity<ActivityGraphicTextImageBinding>() {

    companion object {
        private const val EXTRA_URL = "extra_url"

        fun start(context: Context, url: String) {
            PageRouter.startActivity(
                context,
                Intent(context, GraphicTextImageActivity::class.java).putExtra(EXTRA_URL, url)
            )
        }

        @JvmStatic
        fun showSaveResult(activity: GraphicTextImageActivity, bitmap: Bitmap) {
            if (activity.isFinishing || activity.isDestroyed) return
            val uri = ImageSaveUtil.saveImageToGallery(activity, bitmap)
            Toast.makeText(activity, if (uri != null) "保存成功" else "保存失败", Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showSaveFailure(activity: GraphicTextImageActivity) {
            if (activity.isFinishing || activity.isDestroyed) return
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getPageName(): String = "图文纪要大图"

    override fun inflateViewBinding(): ActivityGraphicTextImageBinding =
        ActivityGraphicTextImageBinding.inflate(layoutInflater)

    override fun init() {
        setBackgroundColor(Color.BLACK)
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        if (url.isBlank()) {
            finish()
            return
        }
        Glide.with(this).load(url).into(viewBinding.graphicImage)
        viewBinding.graphicDownload.setOnSingleClickListener { download(url) }
    }

    private fun download(url: String) {
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                runOnUiThread { showSaveResult(this@GraphicTextImageActivity, resource) }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                runOnUiThread { showSaveFailure(this@GraphicTextImageActivity) }
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }
}
