/*
 * Shows the given images in a full-screen popup, one per ViewPager2 page, where each PhotoView
 * page dismisses the popup when tapped. currentPosition follows the selected page and is what the
 * delete and download buttons act on. Deletion asks for confirmation, reports the image and its
 * index to onDeleteCallback, removes it from the adapter's list and re-selects a valid page. The
 * init order matters: setupWindow reads contentView, so the content view must be set first.
 */
package com.lorretia.app.ui.audio.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.R
import com.lorretia.app.databinding.ActivityImageViewerBinding
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.photoview.PhotoView
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder

/**
 * 全屏图片预览弹窗：
 * 使用ViewPager2滑动查看多张图片，PhotoView支持手势缩放
 * 点击图片关闭预览窗口，支持删除和下载当前图片
 */
class ImagePreviewPopupWindow(
    context: Context,
    private val images: List<AudioRecordExtendImgModel>,
    private val initialPosition: Int = 0,
    private val onDeleteCallback: (img: AudioRecordExtendImgModel, position: Int) -> Unit = { _, _ -> },
    private val onDownloadClick: ((imgUrl: String) -> Unit)? = null
) : PopupWindow(context) {
    // Index into adapter.listData; it is written by onPageSelected and performDelete and read by
    // currentImage and updateUIState.
    private var currentPosition: Int = 0

    // Pager adapter whose holders render each model's imgUrl into a PhotoView and forward taps to
    // clickBlock.
    class ImageViewerPagerAdapter : SimpleRecyclerViewAdapter<AudioRecordExtendImgModel, ImageViewerPagerAdapter.ImageViewHolder>(
        R.layout.item_image_viewer,
        ImageViewerPagerAdapter.ImageViewHolder::class.java
    ) {

        /**
         * Set by setupViewPager to dismiss the popup; while null, taps on an image do nothing.
         */
        var clickBlock : (() -> Unit)? = null

        override fun onBindSpecificViewHolder(
            holder: ImageViewHolder,
            entity: AudioRecordExtendImgModel,
            position: Int
        ) {
            super.onBindSpecificViewHolder(holder, entity, position)
            // Registered on every bind, so a recycled holder's listener is replaced rather than
            // stacked; the tap coordinates are ignored.
            holder.imageView.setOnViewTapListener {view,x , y ->
                clickBlock?.invoke()
            }
        }

        class ImageViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioRecordExtendImgModel>(itemView) {

            val imageView: PhotoView = itemView.findViewById(R.id.imageView)

            override fun render(entity: AudioRecordExtendImgModel) {
                imageView.image(entity.imgUrl)
            }

        }

    }

    // 视图绑定
    private val binding = ActivityImageViewerBinding.inflate(LayoutInflater.from(context))

    private val adapter = ImageViewerPagerAdapter()

    init {
        // 设置PopupWindow属性
        setClippingEnabled(false)
        // Must run before setupWindow, which sets systemUiVisibility on contentView, and before
        // deleteCurrentImage, which takes its context from it.
        setContentView(binding.root)
        
        // 设置全屏样式
        setupWindow()
        
        // 设置按钮点击事件
        setupButtons()
        
        // 初始化ViewPager
        setupViewPager()
        
        // 更新UI状态
        updateUIState()
    }

    /**
     * 获取当前图片
     */
    private val currentImage: AudioRecordExtendImgModel?
        get() = if (adapter.listData.isNotEmpty() && currentPosition >= 0 && currentPosition < adapter.listData.size) {
            // The bounds check above makes this index valid; on an empty list or a stale index the
            // getter returns null, and delete and download then do nothing.
            adapter.listData[currentPosition] as AudioRecordExtendImgModel
        } else null

    /**
     * 删除当前图片
     */
    private fun deleteCurrentImage() {
        // The image is captured now, but it is removed only if the dialog's confirm button is
        // pressed.
        currentImage?.let { img ->
            val context = contentView.context
            CustomDialog(context)
                .setDialogTitle("删除图片？")
                .setDialogMessage("图片删除后不可恢复")
                .setConfirmButtonTextColor(COLOR_ERROR)
                .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                .setConfirmButton("确认删除") { dialog ->
                    dialog.dismiss()
                    performDelete(img)
                }
                .show()
        }
    }

    /**
     * 删除当前图片并刷新列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun performDelete(img: AudioRecordExtendImgModel) {
        var newPosition = currentPosition
        // Re-checks the index, because the list may have changed while the dialog was open.
        if (newPosition < 0 || newPosition >= adapter.listData.size) {
            return
        }
        // Called before removal, so the callback receives the image's index in the list as it was
        // before the delete.
        onDeleteCallback.invoke(img, newPosition)
        // 从当前列表中移除图片
        adapter.listData.removeAt(newPosition)
        // 如果所有图片都删除了，关闭窗口
        if (adapter.listData.isEmpty()) {
            dismiss()
            return
        }
        // Clamps to the new last page. For example, deleting index 2 of 3 leaves 2 items, so the
        // popup shows index 1. Deleting index 0 keeps 0, which now shows the former second image.
        if (newPosition >= adapter.listData.size) {
            newPosition = adapter.listData.size - 1
        }
        adapter.notifyDataSetChanged()
        binding.viewPager.setCurrentItem(newPosition, false)
        // Assigned here directly, because the page index can stay the same after a delete.
        currentPosition = newPosition
        updateUIState()
    }


    /**
     * 设置按钮点击事件
     */
    private fun setupButtons() {
        binding.btnDelete.setOnSingleClickListener {
            deleteCurrentImage()
        }
        binding.btnDownload.setOnSingleClickListener {
            currentImage?.let {
                // If no download handler was passed in, the button does nothing.
                onDownloadClick?.invoke(it.imgUrl)
            }
        }
    }

    /**
     * 设置ViewPager
     */
    private fun setupViewPager() {
        // 设置ViewPager适配器
        binding.viewPager.adapter = adapter

        adapter.clickBlock = {
            dismiss()
        }

        adapter.setItems(images)
                                        
        // 设置初始位置
        val safePosition = if (images.isNotEmpty() && initialPosition >= 0 && initialPosition < images.size) {
            initialPosition
        } else 0

        currentPosition = safePosition
        // This runs before the page callback is registered, so currentPosition is assigned by hand
        // above.
        binding.viewPager.setCurrentItem(safePosition, false)
        
        // 设置ViewPager监听器
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateUIState()
            }
        })
    }

    /**
     * 设置窗口属性
     */
    private fun setupWindow() {
        // 全屏沉浸式布局
        contentView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        // 设置窗口布局参数
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable lets the popup take key input such as Back.
        isFocusable = true
        isOutsideTouchable = true
        
        // 设置背景
        setBackgroundDrawable(ColorDrawable())
    }

    /**
     * 更新UI状态
     */
    private fun updateUIState() {
        // For example, currentPosition 1 with 3 images gives "2/3". An empty list shows "0/0" and
        // disables both buttons.
        val totalCount = adapter.listData.size
        // 更新图片计数
        binding.indicator.text = if (totalCount > 0) {
            "${currentPosition + 1}/$totalCount"
        } else {
            "0/0"
        }
        // 根据是否有图片来启用/禁用删除按钮
        val hasImages = totalCount > 0
        binding.btnDelete.isEnabled = hasImages
        binding.btnDownload.isEnabled = hasImages
    }

}
