package com.lorretia.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Image and GIF loading through Glide.
 */
object ImageLoader {

    fun load(imageView: ImageView, model: Any?, size: Size? = null, transition: DrawableTransitionOptions? = null) {
        // A view loaded before shows its own image again; that image stays while loading and when the load fails.
        val previous = imageView.drawable
        Glide.with(imageView).clear(imageView)
        var request = Glide.with(imageView).load(model).placeholder(previous).error(previous)
        if (size != null) request = request.override(size.width, size.height)
        if (transition != null) request = request.transition(transition)
        request.into(imageView)
    }

    /** Plays a GIF; loops = -1 repeats it for ever, otherwise it plays that many times. */
    fun loadGif(imageView: ImageView, model: Any?, loops: Int) {
        Glide.with(imageView).asGif().load(model)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean) = false

                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    resource.setLoopCount(if (loops < 0) GifDrawable.LOOP_FOREVER else loops)
                    return false
                }
            })
            .into(imageView)
    }

    /** Fetches the image as a bitmap; exactly one of the callbacks runs. */
    fun downloadImage(context: Context, url: String?, onSuccess: (Bitmap) -> Unit, onFailure: () -> Unit) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onSuccess(resource)

            override fun onLoadFailed(errorDrawable: Drawable?) = onFailure()

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
