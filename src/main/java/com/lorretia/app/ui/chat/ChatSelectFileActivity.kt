/*
 * Lets the user pick recordings and knowledge datasets for a chat and hands the picks back to the
 * calling screen. A caller starts it through startForResult with the current picks, and init
 * copies them into two selection sets before starting two independent list requests. Each request
 * fills its own cache of list items and re-renders only when its tab is on screen. renderTab
 * rebuilds every checked flag from the sets, so taps only toggle set entries and re-render.
 * Confirm packs both sets into the result intent and closes the screen.
 */
package com.lorretia.app.ui.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityChatSelectFileBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioPageEntity
import com.lorretia.app.http.entity.DataSetPageEntity
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.kKnowledgeApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.dataset.DataSetSelectAdapter
import com.lorretia.app.ui.dataset.DataSetSelectItem
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty

class ChatSelectFileActivity : TCBaseActivity<ActivityChatSelectFileBinding>() {

    enum class Tab { KNOWLEDGE, RECORD }

    companion object {
        /**
         * Keys of the result intent extras that the caller reads after onConfirm calls setResult.
         */
        const val RESULT_DATASET_KEYS = "result_dataset_keys"
        const val RESULT_RECORDING_IDS = "result_recording_ids"

        fun startForResult(
            activity: Activity,
            requestCode: Int,
            initialDatasetKeys: List<String>,
            initialRecordingIds: List<Int>
        ) {
            // The extra names "init_keys" and "init_rids" must match the ones init reads, or the
            // earlier picks are lost.
            val intent = Intent(activity, ChatSelectFileActivity::class.java).apply {
                putStringArrayListExtra("init_keys", ArrayList(initialDatasetKeys))
                putExtra("init_rids", initialRecordingIds.toIntArray())
            }
            PageRouter.startActivityForResult(activity, intent, requestCode)
        }
    }

    /**
     * Assigned in init before the first renderTab, which uses it through submitList.
     */
    private lateinit var adapter: DataSetSelectAdapter
    /**
     * Recordings are the tab shown first.
     */
    private var currentTab = Tab.RECORD
    /**
     * These sets hold the selection across tab switches and reloads, and a duplicate pick
     * collapses to one entry.
     */
    private val selectedDatasets = mutableSetOf<String>()
    private val selectedRecordings = mutableSetOf<Int>()

    // API 数据缓存
    private val knowledgeItems = mutableListOf<DataSetSelectItem>()
    private val recordItems = mutableListOf<DataSetSelectItem>()
    /**
     * Only entries with an id above 0 and a non-empty key go in, so a dataset without a key is
     * listed but can never be checked.
     */
    private val knowledgeKeyMap = mutableMapOf<Int, String>()  // local id -> datasetKey

    override fun init() {
        // 沉浸式状态栏：顶部 spacer 高度 = 真机状态栏高度
        viewBinding.chatSelectStatusBar.layoutParams =
            viewBinding.chatSelectStatusBar.layoutParams.apply { height = STATUS_BAR_HEIGHT }

        // 恢复初始选中状态
        intent.getStringArrayListExtra("init_keys")?.let { selectedDatasets.addAll(it) }
        // A missing extra yields null here and leaves the set empty.
        intent.getIntArrayExtra("init_rids")?.let { selectedRecordings.addAll(it.toList()) }

        viewBinding.chatSelectBack.setOnSingleClickListener { finish() }
        viewBinding.chatSelectConfirm.setOnSingleClickListener { onConfirm() }

        // Tab 切换
        viewBinding.chatSelectTabFile.setOnSingleClickListener { switchTab(Tab.RECORD) }
        viewBinding.chatSelectTabKnowledge.setOnSingleClickListener { switchTab(Tab.KNOWLEDGE) }

        // DataSetSelectAdapter 为两个 Tab 共用
        adapter = DataSetSelectAdapter(::onItemTap)
        viewBinding.chatSelectList.layoutManager = LinearLayoutManager(this)
        viewBinding.chatSelectList.adapter = adapter

        // This first render runs before any data arrives, so the empty view shows and the count
        // label already reflects the restored picks.
        renderTab()

        // 并行加载
        loadKnowledge()
        // The two requests run independently, and each fills only its own cache.
        loadRecordings()
    }

    private fun loadKnowledge() {
        lifecycleScope.loadHttp(
            { kKnowledgeApi.datasetList(mapOf("pageNum" to 1, "pageSize" to 50)) },
            { data: DataSetPageEntity? ->
                val list = data?.list ?: emptyList()
                // Clearing before refilling keeps a repeated load from listing items twice.
                knowledgeItems.clear()
                knowledgeKeyMap.clear()
                list.forEach { entity ->
                    val id = entity.id ?: 0
                    val key = entity.datasetKey ?: ""
                    // For example, id 7 with key "abc" maps 7 to "abc", while a null id becomes 0
                    // and is left out of the map.
                    if (id > 0 && key.isNotEmpty()) knowledgeKeyMap[id] = key
                    knowledgeItems.add(
                        DataSetSelectItem(
                            id = id,
                            name = entity.name ?: "",
                            time = "${entity.documentCount ?: 0} 篇",
                            checked = selectedDatasets.contains(key),
                            state = "success"
                        )
                    )
                }
                // When the other tab is showing, the cache is only stored, and switchTab renders
                // it later.
                if (currentTab == Tab.KNOWLEDGE) renderTab()
            },
            { _, _ ->
                if (currentTab == Tab.KNOWLEDGE) renderTab()
            },
            false
        )
    }

    private fun loadRecordings() {
        lifecycleScope.loadHttp(
            { kAudioApi.audioList(mapOf("pageNum" to 1, "pageSize" to 30)) },
            { data: AudioPageEntity? ->
                val list = data?.list ?: emptyList()
                recordItems.clear()
                list.forEach { entity ->
                    recordItems.add(
                        DataSetSelectItem(
                            id = entity.id,
                            name = entity.recordingName,
                            time = entity.originalCreatedOnStr.ifEmpty {
                                // A blank formatted time falls back to the raw creation value,
                                // then to an empty string.
                                entity.originalCreatedOn ?: ""
                            },
                            checked = selectedRecordings.contains(entity.id),
                            state = entity.state
                        )
                    )
                }
                if (currentTab == Tab.RECORD) renderTab()
            },
            { _, _ ->
                if (currentTab == Tab.RECORD) renderTab()
            },
            false
        )
    }

    private fun switchTab(tab: Tab) {
        // Tapping the tab that is already active sends no analytics event and does no re-render.
        if (currentTab == tab) return
        if (tab == Tab.KNOWLEDGE) {
            TalkingDataAnalytics.onEvent(this, "click_chat_select_dataset_tab")
        }
        currentTab = tab
        renderTab()
    }

    private fun renderTab() {
        val isKnowledge = currentTab == Tab.KNOWLEDGE
        viewBinding.chatSelectTabFile.isSelected = !isKnowledge
        viewBinding.chatSelectTabKnowledge.isSelected = isKnowledge
        // The empty view follows the size of this cache, not the number of picks.
        val source = if (isKnowledge) knowledgeItems else recordItems
        // Copies carry the checked flag recomputed from the selection sets, and the cached items
        // stay unchanged.
        val items = source.map { item ->
            item.copy(checked = if (isKnowledge) {
                // 知识库 Tab：用 key 反查集合
                knowledgeKeyMap[item.id]?.let { selectedDatasets.contains(it) } ?: false
            } else {
                selectedRecordings.contains(item.id)
            })
        }
        adapter.submitList(items)
        viewBinding.chatSelectEmpty.visibility =
            if (source.isEmpty()) View.VISIBLE else View.GONE
        updateConfirm()
    }

    private fun onItemTap(item: DataSetSelectItem) {
        if (currentTab == Tab.KNOWLEDGE) {
            // click_chat_select_dataset_item
            TalkingDataAnalytics.onEvent(this, "click_chat_select_dataset_item")
            // An item whose id has no dataset key does nothing when tapped.
            val key = knowledgeKeyMap[item.id] ?: return
            if (selectedDatasets.contains(key)) selectedDatasets.remove(key) else selectedDatasets.add(key)
        } else {
            // 录音未精准转写（state != success）时不可选，给出 toast 提示
            if (item.state != "success") {
                Toasty.show("完成精准转写可用")
                return
            }
            if (selectedRecordings.contains(item.id)) selectedRecordings.remove(item.id)
            else selectedRecordings.add(item.id)
        }
        // Re-rendering refreshes the check marks and the count label.
        renderTab()
    }

    private fun onConfirm() {
        // click_chat_select_dataset_confirm / click_chat_select_file_confirm
        if (selectedDatasets.isNotEmpty()) {
            TalkingDataAnalytics.onEvent(this, "click_chat_select_dataset_confirm",
                mapOf("source" to selectedDatasets.size.toString()))
        }
        if (selectedRecordings.isNotEmpty()) {
            TalkingDataAnalytics.onEvent(this, "click_chat_select_file_confirm",
                mapOf("source" to selectedRecordings.size.toString()))
        }
        // Both extras are always set, so a caller gets empty lists rather than missing extras when
        // nothing is picked.
        setResult(Activity.RESULT_OK, Intent().apply {
            putStringArrayListExtra(RESULT_DATASET_KEYS, ArrayList(selectedDatasets))
            putExtra(RESULT_RECORDING_IDS, selectedRecordings.toIntArray())
        })
        finish()
    }

    private fun updateConfirm() {
        val rec = selectedRecordings.size
        val ds = selectedDatasets.size
        // For example, 2 recordings and 1 dataset give "已选择 2 个文件+1 个知识库", and no picks leave the
        // label blank.
        viewBinding.chatSelectCountLabel.text = when {
            rec > 0 && ds > 0 -> "已选择 $rec 个文件+$ds 个知识库"
            rec > 0 -> "已选择 $rec 个文件"
            ds > 0  -> "已选择 $ds 个知识库"
            else -> ""
        }
    }

    override fun getPageName(): String = "添加文件/知识库"

    override fun inflateViewBinding(): ActivityChatSelectFileBinding =
        ActivityChatSelectFileBinding.inflate(layoutInflater)
}
