/*
 * Shows one bundled long image full screen in a focusable, unclipped popup, using
 * SubsamplingScaleImageView so the image is decoded in tiles. The binding is inflated at
 * construction, and init turns off clipping before initView wires the window, the image source and
 * the listeners. The popup is therefore ready as soon as it is shown. When the image is ready, it
 * is scaled to fit the view width and anchored at its top-left. A load error or a single tap
 * dismisses the popup.
 */
package com.lorretia.app.ui.vip

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorretia.app.R
import com.lorretia.app.databinding.PopLongImageBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * 长图预览 PopupWindow
 */
class LongImagePreviewPopupWindow(private val context: Context) : PopupWindow(context) {
    private var binding: PopLongImageBinding = PopLongImageBinding.inflate(LayoutInflater.from(context))


    init {
        isClippingEnabled = false
        initView()
    }

    private fun initView() {
        // 设置contentView为根布局
        contentView = binding.root
        // 将窗口布局设置成全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // 设置弹出窗体可获取焦点
        isFocusable = true
        //点击外部消失
        isOutsideTouchable = true
        // 设置透明背景
        setBackgroundDrawable(ColorDrawable())
        // 全屏显示
        contentView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // 加载长图
        val imageSource = ImageSource.resource(R.drawable.vip_rights_compare)
        
        val imageView = binding.subsamplingScaleImageView

        imageView.setImage(imageSource)

        // 设置图片加载完成后的监听器
        imageView.setOnImageEventListener(object :SubsamplingScaleImageView.OnImageEventListener{
            override fun onReady() {
                // 图片就绪后，按视图宽度适配缩放并显示顶部
                val viewWidth = imageView.width
                val imageWidth = imageView.sWidth
                // For example, a 1080 px wide view and a 2160 px wide image give 0.5. That value
                // also becomes minScale, so the user cannot zoom out past fit-width.
                val initialScale = viewWidth.toFloat() / imageWidth
                imageView.minScale = initialScale

                // 设置为适应宽度的缩放比例
                imageView.setScaleAndCenter(initialScale, PointF(0f,0f))
                // The listener is removed after the first ready event, so the fit-width scale is
                // applied only once.
                imageView.setOnImageEventListener(null)
            }

            override fun onImageLoaded() {

            }

            override fun onPreviewLoadError(e: Exception?) {

            }

            override fun onImageLoadError(e: Exception?) {
                dismiss()
            }

            override fun onPreviewReleased() {

            }

            override fun onTileLoadError(e: Exception?) {

            }

        })
        // 使用自定义最小缩放比例，并限制只能在图片范围内拖动
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        // The custom scale type makes the view honour the minScale set in onReady. The inside pan
        // limit keeps the image from being dragged off the screen.
        imageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)

        // 点击关闭
        imageView.setOnSingleClickListener{
            dismiss()
        }
    }
}
