/*
 * Shows past chat sessions page by page, grouped under day headers, and returns the tapped
 * session's context key to the caller as an activity result. init sizes the status-bar spacer,
 * wires the adapter and a scroll listener, then loads page 1. Scrolling near the bottom requests
 * the next page. Each response goes through appendAndRegroup, which rebuilds the shared items list
 * from every loaded entity, and a copy of that list goes to HistoryAdapter. isLoading, pageNum and
 * hasMore keep requests from overlapping and stop paging after the last page.
 */
package com.lorretia.app.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityChatHistoryBinding
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.ChatHistoryEntity
import com.lorretia.app.http.kChatApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChatHistoryActivity : TCBaseActivity<ActivityChatHistoryBinding>() {

    private lateinit var adapter: HistoryAdapter
    private var isLoading = false
    /**
     * Next page to request on load-more. A refresh resets it to 2, and each non-empty load-more
     * page increments it.
     */
    private var pageNum = 1
    private var hasMore = true
    private val items = mutableListOf<HistoryRow>()

    /** 合并新数据，按日期分组（日期倒序，组内按更新时间倒序） */
    private fun appendAndRegroup(newList: List<ChatHistoryEntity>) {
        // Headers are dropped and only the entities are kept, so every call rebuilds all groups
        // from scratch. New entities are placed before the old ones.
        val flat = items.filterIsInstance<HistoryRow.Item>().map { it.entity }
        val merged = (newList + flat)
        val groups = merged.groupBy { e -> dayKey(e.updatedOn ?: 0L) }
        // yyyy-MM-dd keys are zero-padded, so string order matches date order, for example
        // "2024-05-03" > "2024-04-30". "0000" sorts lowest and so comes last.
        val keys = groups.keys.sortedDescending()
        items.clear()
        keys.forEach { key ->
            items.add(HistoryRow.Header(sectionTitle(key)))
            groups[key].orEmpty()
                .sortedByDescending { it.updatedOn ?: 0L }
                .forEach { items.add(HistoryRow.Item(it)) }
        }
    }

    /**
     * Timestamps are epoch milliseconds. A null, zero or negative value goes into the "0000"
     * bucket, which sectionTitle shows as 未知.
     */
    private fun dayKey(ts: Long): String =
        if (ts <= 0L) "0000" else SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(ts))

    /**
     * If parsing throws, the result falls back to Date(0).
     */
    private fun parseKey(key: String): Date = runCatching {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(key)
    }.getOrNull() ?: Date(0)

    /**
     * today and yesterday are recomputed on each call in the default time zone, the same zone
     * dayKey formats in, so the keys compare consistently. Other days render as month, day and
     * weekday.
     */
    private fun sectionTitle(key: String): String {
        if (key == "0000") return "未知"
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        val cal = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val yesterday = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.time)
        return when (key) {
            today -> "今天"
            yesterday -> "昨天"
            else -> SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(parseKey(key))
        }
    }

    private fun loadPage(loadMore: Boolean) {
        if (isLoading) return
        if (loadMore && !hasMore) return
        isLoading = true
        // A refresh always starts from page 1.
        val pn = if (loadMore) pageNum else 1
        lifecycleScope.loadHttp(
            {
                kChatApi.chatContextPageList(
                    mapOf(
                        "pageNum" to pn,
                        "pageSize" to PAGE_SIZE
                    )
                )
            },
            { res ->
                val list = res?.list.orEmpty()
                if (loadMore) {
                    // An empty load-more page ends paging and leaves the list untouched.
                    if (list.isEmpty()) {
                        hasMore = false
                    } else {
                        appendAndRegroup(list)
                        pageNum++
                        hasMore = list.size >= PAGE_SIZE
                    }
                } else {
                    // A refresh discards old rows first, so the regroup only sees this page.
                    items.clear()
                    appendAndRegroup(list)
                    pageNum = 2
                    hasMore = list.size >= PAGE_SIZE
                }
                // A copy is passed because items is cleared and refilled on the next regroup.
                adapter.submitList(items.toList())
                viewBinding.chatHistoryEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                isLoading = false
            },
            { _, _ ->
                isLoading = false
                // Clearing isLoading lets a later scroll retry. pageNum and hasMore stay as they
                // were.
                viewBinding.chatHistoryEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            },
            false
        )
    }

    override fun getPageName() = "会话历史"

    override fun inflateViewBinding(): ActivityChatHistoryBinding =
        ActivityChatHistoryBinding.inflate(layoutInflater)

    override fun init() {
        // Reassigning layoutParams makes the spacer apply the new height.
        viewBinding.chatHistoryStatusBar.let { sb ->
            sb.layoutParams.apply {
                height = STATUS_BAR_HEIGHT
                sb.layoutParams = this
            }
        }
        viewBinding.chatHistoryBack.setOnSingleClickListener {
            finish()
        }

        adapter = HistoryAdapter(onTap = { item ->
            val key = item.contextKey?.takeIf { it.isNotEmpty() }
            if (key != null) {
                TalkingDataAnalytics.onEvent(this, "click_chat_history_item")
                // Callers read the chosen key from the result Intent under
                // EXTRA_RESULT_CONTEXT_KEY.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT_CONTEXT_KEY, key))
                finish()
            }
        })
        viewBinding.chatHistoryRecycler.layoutManager = LinearLayoutManager(this)
        viewBinding.chatHistoryRecycler.adapter = adapter
        viewBinding.chatHistoryRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger loading.
                if (dy <= 0) return
                val lm = rv.layoutManager as? LinearLayoutManager ?: return
                // Positions count header rows too. With 25 rows, loading triggers once position 22
                // is visible. Repeated triggers during a request are absorbed by loadPage's
                // guards.
                if (lm.findLastVisibleItemPosition() >= items.size - 3) {
                    loadPage(true)
                }
            }
        })
        loadPage(false)
    }

    sealed class HistoryRow {
        data class Header(val title: String) : HistoryRow()
        data class Item(val entity: ChatHistoryEntity) : HistoryRow()
    }

    class HistoryAdapter(private val onTap: (ChatHistoryEntity) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val data = mutableListOf<HistoryRow>()

        /**
         * The whole list is replaced and every row is redrawn, with no diffing.
         */
        fun submitList(list: List<HistoryRow>) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * onCreateViewHolder relies on these same numbers: 0 for headers, 1 for items.
         */
        override fun getItemViewType(position: Int): Int = when (data[position]) {
            is HistoryRow.Header -> 0
            is HistoryRow.Item -> 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inf = LayoutInflater.from(parent.context)
            return if (viewType == 0) {
                HeaderVH(
                    inf.inflate(R.layout.chat_history_section_header, parent, false)
                )
            } else {
                ItemVH(
                    inf.inflate(R.layout.chat_history_item, parent, false),
                    onTap
                )
            }
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = data[position]) {
                is HistoryRow.Header -> (holder as HeaderVH).bind(row.title)
                is HistoryRow.Item -> (holder as ItemVH).bind(row.entity)
            }
        }
    }

    class HeaderVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(t: String) {
            (itemView as TextView).text = t
        }
    }

    class ItemVH(view: View, val onTap: (ChatHistoryEntity) -> Unit) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.chatHistoryItemTitle)
        private val subtitle = view.findViewById<TextView>(R.id.chatHistoryItemSubtitle)

        fun bind(e: ChatHistoryEntity) {
            title.text = (e.title?.takeIf { it.isNotBlank() } ?: "未命名会话")
            val ts = e.updatedOn ?: 0L
            // Only the time of day is shown, since the date is in the header. A missing timestamp
            // shows an empty string.
            subtitle.text = if (ts > 0) {
                SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(ts))
            } else ""
            // The listener is set again on each bind, so a recycled holder reports the entity it
            // currently shows.
            itemView.findViewById<View>(R.id.chatHistoryItemRoot).setOnClickListenerWithLocalLog {
                onTap(e)
            }
        }
    }

    companion object {
        const val EXTRA_RESULT_CONTEXT_KEY = "result_context_key"
        /**
         * Serves both as the requested page size and as the threshold that decides hasMore.
         */
        private const val PAGE_SIZE = 20
        fun start(context: Context) {
            PageRouter.startActivity(
                context,
                Intent(context, ChatHistoryActivity::class.java)
            )
        }
    }
}
