/*
 * Binds message items to list rows and supplies helpers that build those items. DiffUtil treats
 * two rows as the same message when time text and content text match, and rebinds them when the
 * whole item differs. buildContent trims raw text and bolds the user's nickname in it; formatTime
 * turns epoch milliseconds into a short date-time string.
 */
package com.lorretia.app.ui.home.mine

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.databinding.ListItemInSiteMessageBinding
import com.lorretia.app.utils.UserPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InSiteMessageAdapter :
    ListAdapter<InSiteMessageItem, InSiteMessageAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemInSiteMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: ListItemInSiteMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InSiteMessageItem) {
            binding.tvTime.text = item.timeText
            binding.tvContent.text = item.content
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<InSiteMessageItem>() {
        override fun areItemsTheSame(oldItem: InSiteMessageItem, newItem: InSiteMessageItem): Boolean {
            // Content is compared via toString so styling spans don't affect identity, only the
            // plain text.
            return oldItem.timeText == newItem.timeText && oldItem.content.toString() == newItem.content.toString()
        }

        override fun areContentsTheSame(oldItem: InSiteMessageItem, newItem: InSiteMessageItem): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * Month/day plus 24-hour time, so March 5 at 14:03:09 becomes 3/5 14:03:09.
         */
        private val timeFormatter = SimpleDateFormat("M/d HH:mm:ss", Locale.CHINA)

        fun buildContent(raw: String?): CharSequence {
            val text = raw?.trim().orEmpty()
            if (text.isEmpty()) {
                return ""
            }
            // Falls back to 小录 when there is no user or the nickname is blank.
            val nickname = UserPrefs.getUser()?.nickname?.takeIf { it.isNotBlank() } ?: "小录"
            val spannable = SpannableString(text)
            // Only the first occurrence is bolded: in "Ann, hi Ann" with nickname Ann, start is 0
            // and the span covers 0 to 3.
            val start = text.indexOf(nickname)
            if (start >= 0) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + nickname.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

        fun formatTime(millis: Long?): String {
            // Null, zero or negative times give an empty string instead of a 1970 date.
            if (millis == null || millis <= 0L) return ""
            return timeFormatter.format(Date(millis))
        }
    }
}
