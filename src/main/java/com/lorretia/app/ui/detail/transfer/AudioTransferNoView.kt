/*
 * Shows the empty-transcription placeholder: a ViewPager2 carousel of fixed image-and-caption
 * pages, indicator dots and a transfer button for callers. The pager's page callback recolours the
 * dots, while a main-thread Handler advances pages every two seconds. Auto-scroll starts on
 * construction and attach, pauses while dragging and on detach, and restarts whenever scrolling
 * settles to idle.
 */
package com.lorretia.app.ui.detail.transfer

import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.databinding.AudioTransferNoViewBinding

/**
 * 转写无结果的UI
 */
class AudioTransferNoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewBinding =
        AudioTransferNoViewBinding.inflate(LayoutInflater.from(context), this, true)

    data class CarouselItem(val image: Int, val subtitle: String)

    /**
     * The pager count, the dot count and the wrap-around modulus all come from this list's size.
     */
    private val items = listOf(
        CarouselItem(R.drawable.ic_dd_zx_empty_1, "智能区分说话人"),
        CarouselItem(R.drawable.ic_dd_zx_empty_2, "AI 分析与纠错"),
        CarouselItem(R.drawable.ic_dd_zx_empty_3, "准确率高达 99%"),
        CarouselItem(R.drawable.ic_dd_zx_empty_4, "多种方式分享")
    )

    /**
     * Tasks run on the main looper, so page changes happen on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the current self-rescheduling task so stopAutoScroll can cancel exactly that one.
     */
    private var autoScrollRunnable: Runnable? = null
    private val autoScrollIntervalMs = 2000L

    /**
     * Converts the dp sizes below to pixels; at density 2.0 a dot is 12px wide with 8px margins on
     * each side.
     */
    private val density = resources.displayMetrics.density
    private val dotSizeDp = 6f
    private val dotMarginDp = 4f

    /**
     * setupDots runs before any page callback, since refreshDots only recolours dots that already
     * exist.
     */
    init {
        setupCarousel()
        setupDots()
        startAutoScroll()
    }

    val transferButton: View
        get() = viewBinding.buttonTransfer

    private fun setupCarousel() {
        viewBinding.carouselPager.apply {
            adapter = object : RecyclerView.Adapter<CarouselVH>() {
                override fun getItemCount() = items.size
                override fun onBindViewHolder(holder: CarouselVH, position: Int) =
                    holder.bind(items[position])

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): CarouselVH {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_zx_empty_carousel, parent, false)
                    return CarouselVH(view)
                }
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    refreshDots(position)
                }

                // A drag cancels the pending advance, and settling to idle restarts the full
                // two-second wait, so a page reached by swiping stays for the whole interval.
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> startAutoScroll()
                        ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoScroll()
                    }
                }
            })
        }
    }

    private fun setupDots() {
        val container = viewBinding.dotsContainer
        container.removeAllViews()
        items.indices.forEach { index ->
            val dot = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    (dotSizeDp * density).toInt(),
                    (dotSizeDp * density).toInt()
                ).apply {
                    leftMargin = (dotMarginDp * density).toInt()
                    rightMargin = (dotMarginDp * density).toInt()
                }
                // The first dot starts active to match the pager's initial page 0.
                background = ContextCompat.getDrawable(
                    context,
                    if (index == 0) R.drawable.abc_bg_carousel_dot_active else R.drawable.abc_bg_carousel_dot_inactive
                )
            }
            container.addView(dot)
        }
    }

    private fun refreshDots(activeIndex: Int) {
        val container = viewBinding.dotsContainer
        for (i in 0 until container.childCount) {
            container.getChildAt(i).background = ContextCompat.getDrawable(
                context,
                if (i == activeIndex) R.drawable.abc_bg_carousel_dot_active else R.drawable.abc_bg_carousel_dot_inactive
            )
        }
    }

    private fun startAutoScroll() {
        // Cancelling first keeps only one task pending, since this runs from init,
        // onAttachedToWindow and every idle state.
        stopAutoScroll()
        autoScrollRunnable = Runnable {
            // With four items, from page 3 the next page is (3 + 1) % 4 = 0, wrapping back to the
            // first.
            val next = (viewBinding.carouselPager.currentItem + 1) % items.size
            viewBinding.carouselPager.setCurrentItem(next, true)
            // Reposts itself after each advance, forming a loop that only removeCallbacks on this
            // runnable breaks.
            handler.postDelayed(autoScrollRunnable!!, autoScrollIntervalMs)
        }
        handler.postDelayed(autoScrollRunnable!!, autoScrollIntervalMs)
    }

    private fun stopAutoScroll() {
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * Auto-scroll stays off until the pager next reports an idle scroll state or the view is
     * attached again.
     */
    fun scrollToLastPage() {
        stopAutoScroll()
        if (items.isEmpty()) return
        val last = items.size - 1
        // Jumps without animation and recolours the dots here directly instead of relying on the
        // page callback.
        viewBinding.carouselPager.setCurrentItem(last, false)
        refreshDots(last)
    }

    class CarouselVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.iv_image)
        private val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)
        fun bind(item: CarouselItem) {
            image.setImageResource(item.image)
            subtitle.text = item.subtitle
        }
    }
}
