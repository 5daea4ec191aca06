/*
 * Shows a centered, full-width paged guide whose page count comes from a string array resource;
 * every page shows the same image with one string. The page-change callback keeps the indicator
 * and button label in step with the pager. The button advances one page or, on the last page,
 * dismisses; the close icon dismisses from any page.
 */
package com.lorretia.app.ui.audio.guide

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogMeertingModeGuideBinding
import com.lorretia.app.databinding.ItemMeetingModeGuidePageBinding

/**
 * 会议录音（设备录音）首次使用引导：分页介绍，“下一步”翻页，最后一页关闭。
 * 关闭后由调用方（setOnDismissListener）进入录音。
 */
class MeetingModeGuideDialog(activity: Activity) : Dialog(activity) {

    private val viewBinding = DialogMeertingModeGuideBinding.inflate(layoutInflater)
    private val pageTexts: Array<String> = activity.resources.getStringArray(R.array.meeting_mode_guide_pages)

    init {
        setContentView(viewBinding.root)
        window?.let {
            it.attributes.gravity = Gravity.CENTER
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // An empty ColorDrawable is transparent, so only the layout's own background shows.
            it.setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.viewPager2.adapter = PageAdapter(pageTexts)
        viewBinding.indicator.count = pageTexts.size
        viewBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.indicator.selected = position
                viewBinding.btnNext.text = if (position == pageTexts.size - 1) "开始录音" else "下一步"
            }
        })
        // Sets the label before any page callback runs; with one page or none, the button starts
        // as the start-recording label.
        viewBinding.btnNext.text = if (pageTexts.size <= 1) "开始录音" else "下一步"
        viewBinding.btnNext.setOnClickListener {
            val next = viewBinding.viewPager2.currentItem + 1
            // With three pages, a tap on page 2 gives next = 3, which is not below 3, so the
            // dialog closes instead of paging.
            if (next < pageTexts.size) {
                viewBinding.viewPager2.setCurrentItem(next, true)
            } else {
                dismiss()
            }
        }
        viewBinding.ivClose.setOnClickListener { dismiss() }
    }

    private class PageAdapter(private val texts: Array<String>) : RecyclerView.Adapter<PageAdapter.Holder>() {
        class Holder(val binding: ItemMeetingModeGuidePageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemMeetingModeGuidePageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            /**
             * ViewPager2 requires each page to fill the pager, so the inflated root gets
             * MATCH_PARENT in both directions.
             */
            binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(binding)
        }

        override fun getItemCount(): Int = texts.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.ivImage.setImageResource(R.drawable.asr_mode_meeting)
            holder.binding.tvText.text = texts[position]
        }
    }
}
