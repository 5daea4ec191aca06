/*
 * Lets the user choose which data sets a recording belongs to. Pages of data sets are loaded from
 * the server, and those that already hold the recording start out selected. The user's toggles
 * live in selectedIds, which is compared with the server snapshot in initialSelectedIds. On
 * confirm, one batch add request and one removal request per deselected data set are sent, and the
 * screen closes only after every request has reported back. keyById turns the selected ids into
 * the keys that the save requests need.
 */
package com.lorretia.app.ui.dataset

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.EVENT_KNOWLEDGE_DOCUMENT_REFRESH
import com.lorretia.app.EVENT_KNOWLEDGE_REFRESH
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityRecordingAddToDatasetBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.kKnowledgeApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus

class RecordingAddToDataSetActivity : TCBaseActivity<ActivityRecordingAddToDatasetBinding>() {

    companion object {
        private const val PAGE_SIZE = 20
        private const val EXTRA_RECORDING_ID = "recording_id"

        fun open(context: Context, recordingId: Int) {
            val intent = Intent(context, RecordingAddToDataSetActivity::class.java)
            intent.putExtra(EXTRA_RECORDING_ID, recordingId)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Zero means the extra was missing, and init closes the screen for any value of zero or below.
     */
    private var recordingId: Int = 0

    private lateinit var adapter: RecordingAddToDataSetAdapter

    /**
     * Holds every loaded row with checked always false; renderItems works out the checked state
     * from selectedIds.
     */
    private val items = mutableListOf<RecordingAddToDataSetItem>()
    private val selectedIds = mutableSetOf<Int>()
    /**
     * Holds ids whose fileExists was 1 at load time; the confirm button's dirty check and the save
     * diff both compare against it.
     */
    private val initialSelectedIds = mutableSetOf<Int>()
    /**
     * Filled for every mapped row on every load and never cleared, so a key from an earlier page
     * is still found at save time.
     */
    private val keyById = mutableMapOf<Int, String>()

    /**
     * The page to request on the next load-more call; a full reload sets it back to 2.
     */
    private var pageNum = 1
    private var hasMore = true
    /**
     * Stops overlapping requests, since scroll events can fire many times while a page is in
     * flight.
     */
    private var isLoading = false

    /**
     * Set before opening the create screen, so the list reloads once when this screen comes back
     * into view.
     */
    private var needsReloadOnResume = false

    override fun inflateViewBinding(): ActivityRecordingAddToDatasetBinding =
        ActivityRecordingAddToDatasetBinding.inflate(layoutInflater)

    override fun getPageName(): String = "录音加入知识库"

    override fun init() {
        viewBinding.addDatasetStatusBar.apply {
            layoutParams = layoutParams.also { it.height = STATUS_BAR_HEIGHT }
        }

        recordingId = intent.getIntExtra(EXTRA_RECORDING_ID, 0)
        if (recordingId <= 0) {
            finish()
            return
        }

        viewBinding.addDatasetBack.setOnSingleClickListener { finish() }
        viewBinding.addDatasetCreate.setOnSingleClickListener { openCreateDataSet() }
        viewBinding.addDatasetConfirm.setOnSingleClickListener { onConfirm() }

        adapter = RecordingAddToDataSetAdapter(
            onTap = { item -> onItemTap(item) },
        )
        viewBinding.addDatasetList.layoutManager = LinearLayoutManager(this)
        viewBinding.addDatasetList.adapter = adapter

        // Load the next page when scrolling down near the end of the list
        viewBinding.addDatasetList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only scrolls toward the end of the list can trigger paging.
                if (dy <= 0) return
                val lm = rv.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = lm.findLastVisibleItemPosition()
                // With 20 rows loaded, the next page is requested once the last visible position
                // reaches 17; loadPage ignores repeat calls while busy or when no pages are left.
                if (lastVisible >= items.size - 3) loadPage(true)
            }
        })

        updateBottomBar()
        loadPage(false)
    }

    override fun onResume() {
        super.onResume()
        if (needsReloadOnResume) {
            needsReloadOnResume = false
            loadPage(false)
        }
    }

    private fun loadPage(loadMore: Boolean) {
        if (isLoading) return
        if (loadMore && !hasMore) return
        isLoading = true
        // Load more asks for the stored next page, and a refresh always starts from page 1.
        val nextPage = if (loadMore) pageNum else 1
        loadHttp(lifecycleScope, {
                kKnowledgeApi.datasetListWithFileStatus(
                    mapOf("recordingId" to recordingId, "pageNum" to nextPage, "pageSize" to PAGE_SIZE),
                )
            }, { entity ->
                val records = entity?.list ?: emptyList()
                // Records without an id are dropped, so a page can map to fewer rows than
                // PAGE_SIZE.
                val mapped = records.mapNotNull { item ->
                    val id = item.id ?: return@mapNotNull null
                    val key = item.datasetKey.orEmpty()
                    keyById[id] = key
                    RecordingAddToDataSetItem(
                        id = id,
                        datasetKey = key,
                        name = item.name.orEmpty(),
                        coverUrl = item.cover,
                        checked = false,
                    )
                }

                if (loadMore) {
                    // An empty page ends paging without moving pageNum forward.
                    if (mapped.isEmpty()) {
                        hasMore = false
                    } else {
                        items.addAll(mapped)
                        // A short page marks the end: 20 rows keeps paging on, while 13 rows stops
                        // it.
                        pageNum++
                        hasMore = mapped.size >= PAGE_SIZE
                    }
                } else {
                    // A full reload also clears both selection sets, so toggles made before
                    // opening the create screen are lost.
                    items.clear()
                    items.addAll(mapped)
                    pageNum = 2
                    hasMore = mapped.size >= PAGE_SIZE
                    selectedIds.clear()
                    initialSelectedIds.clear()
                }

                // Data sets that already contain this recording start out selected
                for (item in records) {
                    // Adding each id to both sets makes existing membership count as unchanged,
                    // and on load-more these ids join the current selections.
                    if (item.fileExists == 1) {
                        item.id?.let { selectedIds.add(it); initialSelectedIds.add(it) }
                    }
                }

                renderItems()
                viewBinding.addDatasetEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                updateBottomBar()
                // Cleared only after rendering, so a scroll during this callback cannot start a
                // second load.
                isLoading = false
            }, { _, _ ->
                isLoading = false
                // A failed load-more leaves the list as it is; only an empty first load shows the
                // empty view.
                if (!loadMore && items.isEmpty()) viewBinding.addDatasetEmpty.visibility = View.VISIBLE
            }, false)
    }

    private fun onConfirm() {
        val diff = RecordingAddToDataSetDiff.compute(selectedIds, initialSelectedIds, keyById)
        // With nothing to add or remove, no loading dialog is shown and no request is sent.
        if (diff.isEmpty) return
        val addKeys = diff.addKeys
        val delKeys = diff.deleteKeys

        showLoading("保存中...")
        // One request for all additions plus one per removed data set
        val total = delKeys.size + if (addKeys.isNotEmpty()) 1 else 0
        // For example, three removals plus some additions give a total of 4, and finishSave runs
        // after the fourth callback; one failure among them makes the result a failure.
        var done = 0
        var allOk = true
        // Success and error callbacks both count toward the total, so the loading dialog is always
        // dismissed.
        fun onOneDone(ok: Boolean) {
            if (!ok) allOk = false
            done++
            if (done >= total) finishSave(allOk)
        }

        if (addKeys.isNotEmpty()) {
            loadHttp(lifecycleScope, {
                    kKnowledgeApi.datasetDocumentBatchAddToDatasets(
                        mapOf("recordingId" to recordingId, "datasetKeyList" to addKeys),
                    )
                }, { onOneDone(true) }, { _, _ -> onOneDone(false) }, false)
        }
        for (key in delKeys) {
            // Each removal is a per-data-set update with an empty add list and this recording as
            // the only id to delete.
            loadHttp(lifecycleScope, {
                    kKnowledgeApi.datasetDocumentBatchUpdate(
                        mapOf(
                            "datasetKey" to key,
                            "recordingIdListToAdd" to emptyList<Int>(),
                            "recordingIdSetToDelete" to listOf(recordingId),
                        ),
                    )
                }, { onOneDone(true) }, { _, _ -> onOneDone(false) }, false)
        }
    }

    private fun finishSave(success: Boolean) {
        dismissLoading()
        // The refresh events tell other screens to reload, and then this one closes. On failure
        // the screen stays open with the selection intact, so pressing confirm again resends the
        // whole diff.
        if (success) {
            TalkingDataAnalytics.onEvent(this, "click_record_add_to_dataset_confirm")
            EventBus.getDefault().post(MessageEvent(EVENT_KNOWLEDGE_REFRESH))
            EventBus.getDefault().post(MessageEvent(EVENT_KNOWLEDGE_DOCUMENT_REFRESH))
            Toasty.show("保存成功")
            finish()
        } else {
            Toasty.show("保存失败，请重试")
        }
    }

    private fun onItemTap(item: RecordingAddToDataSetItem) {
        // Toggles membership in the selection; the rows are redrawn from the selection set.
        if (selectedIds.contains(item.id)) selectedIds.remove(item.id) else selectedIds.add(item.id)
        renderItems()
        updateBottomBar()
    }

    private fun openCreateDataSet() {
        TalkingDataAnalytics.onEvent(this, "click_record_add_to_dataset_create")
        needsReloadOnResume = true
        DataSetCreateActivity.open(this)
    }

    private fun renderItems() {
        // Submits fresh copies with the checked flag set, so the adapter sees changed rows while
        // items keeps checked false.
        adapter.submitList(items.map { it.copy(checked = selectedIds.contains(it.id)) })
    }

    private fun updateBottomBar() {
        val n = selectedIds.size
        // The label is blank when nothing is selected.
        viewBinding.addDatasetCountLabel.text = if (n > 0) "已选择 $n 个知识库" else ""
        // Selecting a row and then deselecting it leaves the sets equal, which disables confirm
        // again.
        val dirty = selectedIds != initialSelectedIds
        viewBinding.addDatasetConfirm.isEnabled = dirty
        viewBinding.addDatasetConfirm.alpha = if (dirty) 1f else 0.5f
    }
}
