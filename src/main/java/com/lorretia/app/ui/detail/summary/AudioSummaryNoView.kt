/*
 * Shows an empty-summary panel whose pager cycles through three fixed image-and-caption slides,
 * with a row of dots marking the current slide. The binding is inflated into this FrameLayout,
 * then the init block sets the pager adapter and page callback and builds one dot per slide.
 * Auto-scroll runs as a Runnable on the main-thread Handler that re-posts itself. Attaching to a
 * window starts it, detaching stops it, and a user drag pauses it until the pager is idle again.
 * Callers reach the template control, submit button and template layout through read-only
 * properties.
 */
package com.lorretia.app.ui.detail.summary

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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.databinding.AudioSummaryNoViewBinding
import com.lorretia.app.view.IconTextCompoundView

class AudioSummaryNoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    data class CarouselItem(val image: Int, val subtitle: String)

    /**
     * Slide order here is the pager order and the dot order, and the list size sets both the page
     * count and the number of dots.
     */
    private val items = listOf(
        CarouselItem(R.drawable.ic_dd_aisummary_empty_1, "丰富总结模版，一键生成纪要"),
        CarouselItem(R.drawable.ic_dd_aisummary_empty_2, "会议太长？智能速览帮你划重点"),
        CarouselItem(R.drawable.ic_dd_aisummary_empty_3, "没听懂的会议，问问搭子就好")
    )

    class CarouselVH(view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.iv_image)
        private val subtitle = view.findViewById<TextView>(R.id.tv_subtitle)

        fun bind(item: CarouselItem) {
            image.setImageResource(item.image)
            subtitle.text = item.subtitle
        }
    }

    /**
     * Bound to the main looper, so the auto-scroll Runnable runs on the UI thread, where the pager
     * may be changed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the Runnable most recently scheduled, so stopAutoScroll can cancel it; it is null
     * until the first start.
     */
    private var autoScrollRunnable: Runnable? = null
    private val autoScrollIntervalMs = 2000L
    private val density = resources.displayMetrics.density
    private val dotSizeDp = 6f
    private val dotMarginDp = 4f

    /**
     * Expects the dots container to hold one child per slide, in slide order; with no children the
     * loop does nothing.
     */
    private fun refreshDots(active: Int) {
        for (i in 0 until viewBinding.dotsContainer.childCount) {
            viewBinding.dotsContainer.getChildAt(i).background = ContextCompat.getDrawable(
                context,
                if (i == active) R.drawable.abc_bg_carousel_dot_active 
                else R.drawable.abc_bg_carousel_dot_inactive
            )
        }
    }

    private fun setupCarousel() {
        viewBinding.carouselPager.adapter = object : RecyclerView.Adapter<CarouselVH>() {
            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: CarouselVH, position: Int) {
                holder.bind(items[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselVH {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_zx_empty_carousel, parent, false)
                return CarouselVH(view)
            }
        }

        viewBinding.carouselPager.registerOnPageChangeCallback(object : 
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                refreshDots(position)
            }

            // Dragging cancels the pending advance. Reaching idle reschedules it, and idle also
            // follows each automatic smooth scroll, so the 2000 ms wait restarts once the page
            // settles.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoScroll()
                    androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE -> startAutoScroll()
                }
            }
        })
    }

    private fun setupDots() {
        viewBinding.dotsContainer.removeAllViews()
        for (i in items.indices) {
            val dot = View(context)
            // Sizes convert dp to pixels and truncate: at density 3.0 a dot is 18 px square with
            // 12 px on each side.
            val lp = LinearLayout.LayoutParams(
                (dotSizeDp * density).toInt(),
                (dotSizeDp * density).toInt()
            )
            lp.leftMargin = (dotMarginDp * density).toInt()
            lp.rightMargin = (dotMarginDp * density).toInt()
            dot.layoutParams = lp
            dot.background = ContextCompat.getDrawable(
                dot.context,
                if (i == 0) R.drawable.abc_bg_carousel_dot_active else R.drawable.abc_bg_carousel_dot_inactive
            )
            viewBinding.dotsContainer.addView(dot)
        }
    }

    /**
     * Cancelling first keeps at most one Runnable queued, even though this is called on attach and
     * on every idle state.
     */
    private fun startAutoScroll() {
        stopAutoScroll()
        autoScrollRunnable = Runnable {
            // Wraps to the first slide: with three slides, page 2 advances to (2 + 1) % 3 = 0.
            val next = (viewBinding.carouselPager.currentItem + 1) % items.size
            viewBinding.carouselPager.setCurrentItem(next, true)
            handler.postDelayed(autoScrollRunnable!!, autoScrollIntervalMs)
        }
        handler.postDelayed(autoScrollRunnable!!, autoScrollIntervalMs)
    }

    private fun stopAutoScroll() {
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * 丰富模版按钮
     */
    val itcSummaryTemplate: IconTextCompoundView
        get() = viewBinding.itcSummaryTemplate

    /**
     * 一键生成摘要按钮
     */
    val summaryButton: View
        get() = viewBinding.buttonSubmit

    /**
     * 摘要工具布局
     */
    val summaryTemplateLayout: ViewGroup
        get() = viewBinding.summaryTemplateLayout

    /**
     * Property initializers run in declaration order, so this must stay above the init block,
     * which reads viewBinding through setupCarousel and setupDots.
     */
    private val viewBinding = AudioSummaryNoViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        setupCarousel()
        setupDots()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    /**
     * Removing the pending Runnable breaks the re-posting loop, so the pager stops advancing after
     * the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }
}
