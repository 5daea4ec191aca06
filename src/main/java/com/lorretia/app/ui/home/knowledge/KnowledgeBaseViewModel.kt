/*
 * Holds the state of the home knowledge-base section: uiState carries Loading, Empty or Ready, and
 * events carries one-shot UI actions. The instance registers with EventBus on creation and
 * unregisters in onCleared, and a refresh message triggers loadDatasets. loadDatasets requests the
 * first 20 datasets, maps them to DatasetItem, and keeps at most MAX_DISPLAY of them plus a
 * showMore flag. A failed request with no list yet shows a single local sample item.
 */
package com.lorretia.app.ui.home.knowledge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.EVENT_KNOWLEDGE_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.kKnowledgeApi
import com.lorretia.app.http.loadHttp
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KnowledgeBaseViewModel : ViewModel() {

    companion object {
        /** 首页仅展示前 3 条 */
        const val MAX_DISPLAY = 3
    }

    private val _uiState = MutableStateFlow<KnowledgeUiState>(KnowledgeUiState.Loading)
    val uiState: StateFlow<KnowledgeUiState> = _uiState.asStateFlow()

    /**
     * With replay 0, a collector that subscribes late misses earlier events. The buffer of 4 with
     * DROP_OLDEST means emit never suspends, and once more than 4 events are pending the oldest is
     * dropped.
     */
    private val _events = MutableSharedFlow<KnowledgeEvent>(
        replay = 0,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<KnowledgeEvent> = _events.asSharedFlow()

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    /**
     * Delivered on the main thread, so the state writes in loadDatasets start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_KNOWLEDGE_REFRESH) {
            loadDatasets()
        }
    }

    fun loadDatasets() {
        // 已有数据时静默拉取并替换列表，不切回 Loading
        if (_uiState.value !is KnowledgeUiState.Ready) {
            _uiState.value = KnowledgeUiState.Loading
        }
        loadHttp(
            viewModelScope,
            {
                // Only the first page is fetched. For example, 5 results give Ready with 3 items
                // and showMore true, while exactly 3 give showMore false.
                kKnowledgeApi.datasetList(mapOf("pageNum" to 1, "pageSize" to 20))
            },
            { pd ->
                val uiItems = (pd?.list ?: emptyList()).map { it.toUiItem() }
                // A null page or a null list both count as no results and produce Empty.
                _uiState.value = if (uiItems.isEmpty()) {
                    KnowledgeUiState.Empty
                } else {
                    KnowledgeUiState.Ready(
                        items = uiItems.take(MAX_DISPLAY),
                        showMore = uiItems.size > MAX_DISPLAY
                    )
                }
            },
            { _, _ ->
                // 已有数据时保留现有列表
                if (_uiState.value !is KnowledgeUiState.Ready) {
                    // This runs from Loading and also from Empty, so a failure after an empty
                    // result replaces Empty with the sample.
                    fallbackToIosMock()
                }
            },
            false
        )
    }

    /**
     * The sample has one item, so showMore is always false here.
     */
    private fun fallbackToIosMock() {
        val mock = listOf(
            DatasetItem(1L, "知识库示例 B", null, "mock_dataset_1")
        )
        _uiState.value = KnowledgeUiState.Ready(
            items = mock.take(MAX_DISPLAY),
            showMore = mock.size > MAX_DISPLAY
        )
    }

    fun emit(event: KnowledgeEvent) {
        // Launching in viewModelScope lets non-suspending UI code emit; events sent after the
        // ViewModel is cleared are not delivered.
        viewModelScope.launch { _events.emit(event) }
    }

    /**
     * This overwrites any state, even Ready. The next loadDatasets therefore starts again from
     * Loading.
     */
    fun setEmpty() {
        _uiState.value = KnowledgeUiState.Empty
    }
}
