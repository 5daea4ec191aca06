/*
 * Lets the user pick recordings, page by page, to link to or unlink from a dataset named by a key,
 * then saves only what changed. The companion's open passes the key and the already linked ids,
 * and init copies those ids into two sets, wires the list and loads the first page. loadPage
 * fetches audio pages, turns them into list items and keeps the paging flags, while scrolling near
 * the end asks for the next page. Taps toggle ids in selectedIds, and onConfirm diffs that set
 * against initialSelectedIds, sends one batch update, posts a refresh event and closes.
 */
package com.lorretia.app.ui.dataset

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.EVENT_KNOWLEDGE_DOCUMENT_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityDatasetSelectBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioPageEntity
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.kKnowledgeApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.home.dada.HomeFormatters
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus

class DataSetSelectActivity : TCBaseActivity<ActivityDatasetSelectBinding>() {

    companion object {
        private const val EXTRA_DATASET_KEY = "dataset_key"
        private const val EXTRA_INITIAL_IDS = "initial_recording_ids"
        private const val PAGE_SIZE = 20

        /**
         * The ids travel as an int array extra; an empty dataset key makes the screen close in
         * init.
         */
        fun open(context: Context, datasetKey: String, initialSelectedIds: List<Int>) {
            val intent = Intent(context, DataSetSelectActivity::class.java)
            intent.putExtra(EXTRA_DATASET_KEY, datasetKey)
            intent.putExtra(EXTRA_INITIAL_IDS, initialSelectedIds.toIntArray())
            PageRouter.startActivity(context, intent)
        }
    }

    private lateinit var datasetKey: String
    /**
     * Filled only in init and never changed after, so onConfirm can diff the current selection
     * against the starting state.
     */
    private val initialSelectedIds = mutableSetOf<Int>()
    /**
     * The real selection state; the checked flag stored inside items can go stale and is
     * recomputed from this set in renderItems.
     */
    private val selectedIds = mutableSetOf<Int>()
    private val items = mutableListOf<DataSetSelectItem>()
    /**
     * Guards against overlapping requests, since onScrolled fires many times while the list moves.
     */
    private var isLoading = false
    /**
     * The next page to request on load-more; a fresh load always asks for page 1 and then sets
     * this to 2.
     */
    private var pageNum = 1
    private var hasMore = true
    private lateinit var adapter: DataSetSelectAdapter

    override fun getPageName(): String = "知识库添加文件"

    override fun inflateViewBinding(): ActivityDatasetSelectBinding =
        ActivityDatasetSelectBinding.inflate(layoutInflater)

    override fun init() {
        val statusBar = viewBinding.datasetSelectStatusBar
        statusBar.layoutParams = viewBinding.datasetSelectStatusBar.layoutParams.apply {
            height = STATUS_BAR_HEIGHT
        }
        // A missing extra turns into an empty string here, which the check below treats as fatal.
        datasetKey = intent.getStringExtra(EXTRA_DATASET_KEY).orEmpty()
        if (datasetKey.isEmpty()) {
            finish()
            return
        }
        intent.getIntArrayExtra(EXTRA_INITIAL_IDS)?.forEach {
            initialSelectedIds.add(it)
            selectedIds.add(it)
        }
        viewBinding.datasetSelectBack.setOnSingleClickListener { finish() }
        viewBinding.datasetSelectConfirm.setOnSingleClickListener { onConfirm() }
        adapter = DataSetSelectAdapter { onItemTap(it) }
        viewBinding.datasetSelectList.layoutManager = LinearLayoutManager(this)
        viewBinding.datasetSelectList.adapter = adapter
        viewBinding.datasetSelectList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // With 20 items loaded, a last visible position of 17 or more starts the next
                // page.
                val last = lm.findLastVisibleItemPosition()
                // Load the next page when the list is scrolled close to its end
                if (last >= items.size - 3) loadPage(loadMore = true)
            }
        })
        updateBottomBar()
        loadPage(loadMore = false)
    }

    private fun loadPage(loadMore: Boolean) {
        if (isLoading) return
        if (loadMore && !hasMore) return
        isLoading = true
        val targetPage = if (loadMore) pageNum else 1
        loadHttp(
            lifecycleScope,
            {
                kAudioApi.audioList(
                    mapOf<String, Any>("pageNum" to targetPage, "pageSize" to PAGE_SIZE)
                )
            },
            { result: AudioPageEntity? ->
                val recordings = result?.list ?: emptyList()
                val newItems = recordings.map { detail ->
                    DataSetSelectItem(
                        id = detail.id,
                        name = detail.recordingName,
                        time = HomeFormatters.formatDate(
                            detail.originalCreatedOnStr.ifEmpty { detail.originalCreatedOn ?: "" }
                        ),
                        checked = selectedIds.contains(detail.id),
                        state = detail.state,
                    )
                }
                // An empty extra page stops paging and leaves pageNum alone; a short page, such as
                // 12 items against a page size of 20, also clears hasMore.
                if (loadMore) {
                    if (newItems.isEmpty()) {
                        hasMore = false
                    } else {
                        items.addAll(newItems)
                        pageNum += 1
                        hasMore = newItems.size >= PAGE_SIZE
                    }
                } else {
                    // A fresh load replaces the list rather than appending to it.
                    items.clear()
                    items.addAll(newItems)
                    pageNum = 2
                    hasMore = newItems.size >= PAGE_SIZE
                }
                renderItems()
                viewBinding.datasetSelectEmpty.visibility =
                    if (items.isEmpty()) View.VISIBLE else View.GONE
                // Cleared only after rendering, so a scroll event during this callback cannot
                // start another load.
                isLoading = false
            },
            { _, _ ->
                isLoading = false
                // On failure the empty view is shown only when a first load has nothing to show.
                if (!loadMore && items.isEmpty()) {
                    viewBinding.datasetSelectEmpty.visibility = View.VISIBLE
                }
            }
        )
    }

    private fun onItemTap(item: DataSetSelectItem) {
        // Only recordings whose state is "success" can be toggled; others just show a toast.
        if (item.state != "success") {
            Toasty.show("完成精准转写可用")
            return
        }
        if (selectedIds.contains(item.id)) {
            selectedIds.remove(item.id)
        } else {
            selectedIds.add(item.id)
        }
        renderItems()
        updateBottomBar()
    }

    private fun renderItems() {
        // Copies every item with its current checked flag, so the adapter gets fresh objects that
        // reflect selectedIds.
        adapter.submitList(items.map { it.copy(checked = selectedIds.contains(it.id)) })
    }

    private fun updateBottomBar() {
        val count = selectedIds.size
        viewBinding.datasetSelectCountLabel.text = if (count > 0) "已选择 $count 个文件" else ""
        // The confirm button stays enabled even with no changes; onConfirm then returns without a
        // request.
        viewBinding.datasetSelectConfirm.isEnabled = true
        viewBinding.datasetSelectConfirm.alpha = 1f
    }

    private fun onConfirm() {
        // With initial {1, 2} and selected {2, 3}, toAdd is [3] and toDelete is [1].
        val toAdd = (selectedIds - initialSelectedIds).toList()
        val toDelete = (initialSelectedIds - selectedIds).toList()
        if (toAdd.isEmpty() && toDelete.isEmpty()) return
        showLoading("保存中...")
        loadHttp(
            lifecycleScope,
            {
                kKnowledgeApi.datasetDocumentBatchUpdate(
                    mapOf(
                        "datasetKey" to datasetKey,
                        "recordingIdListToAdd" to toAdd,
                        "recordingIdSetToDelete" to toDelete,
                    )
                )
            },
            {
                dismissLoading()
                Toasty.show("保存成功")
                TalkingDataAnalytics.onEvent(this, "dataset_add_file_success")
                // Tells listeners to reload the knowledge documents; the screen closes only on
                // success, and on failure the selection is kept so the user can retry.
                EventBus.getDefault().post(MessageEvent(EVENT_KNOWLEDGE_DOCUMENT_REFRESH))
                finish()
            },
            { _, _ ->
                dismissLoading()
                Toasty.show("保存失败，请重试")
            }
        )
    }
}
