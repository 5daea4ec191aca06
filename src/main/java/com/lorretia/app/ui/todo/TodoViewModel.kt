package com.lorretia.app.ui.todo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorretia.app.EVENT_TODO_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.kTodoApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.http.entity.TodoCounsLaterEntity
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.http.entity.TodoPageEntity

import org.greenrobot.eventbus.EventBus

class TodoViewModel : ViewModel() {

    companion object {
        /**
         * Sent with every finished-page request; a reply shorter than this means there are no more
         * pages.
         */
        const val PAGE_SIZE = 20
    }

    private var counsList: List<TodoEntity> = emptyList()
    private var laterList: List<TodoEntity> = emptyList()
    /**
     * Collects finished items across pages; rebuildSections copies it with toList so a section
     * already published does not change when later pages are appended.
     */
    private val finishedList = mutableListOf<TodoEntity>()
    /**
     * The total reported by the server, used as the finished section's count, so it can exceed
     * finishedList.size.
     */
    private var finishedTotal = 0

    /**
     * The next finished page to request; a successful first page sets it to 2.
     */
    private var pageNum = 1
    /**
     * Stops loadMoreFinished from issuing overlapping requests.
     */
    private var loadingFinished = false
    /**
     * Incremented by each loadData; every reply compares its captured copy and returns early when
     * stale, so an older load never overwrites newer state or calls its callback.
     */
    private var loadGen = 0
    var hasMoreFinished = true
        private set

    var sections: List<TodoSection> = emptyList()
        private set

    /**
     * 全量加载：高优 + 稍后 + 第一页已完成。
     * @param excludePendingSync 为 true 时排除 pendingSync
     */
    fun loadData(recordingId: Int? = null, excludePendingSync: Boolean = false, callback: () -> Unit) {
        pageNum = 1
        loadGen++
        val gen = loadGen
        // A stale load-more reply returns before clearing this flag, so it must be reset here or
        // paging would stay blocked.
        loadingFinished = false
        finishedList.clear()
        finishedTotal = 0
        hasMoreFinished = true

        // Counts outstanding replies, success or error; for example 2 becomes 1 after the first
        // reply and 0 after the second, which triggers the rebuild and the callback.
        var remaining = 2
        val check = {
            remaining--
            if (remaining == 0) {
                rebuildSections()
                callback()
            }
        }

        // 请求1：高优 + 稍后
        val listParams = HashMap<String, Any>()
        if (recordingId != null) listParams["recordingId"] = recordingId
        // Adds an exclusion of the "pendingSync" status only when requested.
        if (excludePendingSync) listParams["excludeSyncStatus"] = "pendingSync"

        viewModelScope.loadHttp<TodoCounsLaterEntity?>(
            { kTodoApi.counsLaterList(listParams) },
            { data ->
                if (gen != loadGen) return@loadHttp
                counsList = data?.counsList ?: emptyList()
                laterList = data?.laterList ?: emptyList()
                check()
            },
            { _, _ ->
                if (gen != loadGen) return@loadHttp
                // A failed request leaves both lists empty but still counts toward completion.
                counsList = emptyList()
                laterList = emptyList()
                check()
            },
            false
        )

        // 请求2：已完成第一页
        val finishParams = hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to PAGE_SIZE)
        if (recordingId != null) finishParams["recordingId"] = recordingId

        viewModelScope.loadHttp<TodoPageEntity?>(
            { kTodoApi.finishPageList(finishParams) },
            { data ->
                if (gen != loadGen) return@loadHttp
                val newList = data?.list ?: emptyList()
                finishedList.addAll(newList)
                // Falls back to the loaded size when the reply has no total.
                finishedTotal = data?.total ?: finishedList.size
                // A full page of exactly 20 items still counts as more, so the next request may
                // come back empty.
                hasMoreFinished = newList.size >= PAGE_SIZE
                pageNum = 2
                check()
            },
            { _, _ ->
                if (gen != loadGen) return@loadHttp
                // The finished list stays empty and paging is disabled until the next loadData.
                hasMoreFinished = false
                check()
            },
            false
        )
    }

    /** 加载更多已完成（下一页） */
    fun loadMoreFinished(recordingId: Int? = null, callback: () -> Unit) {
        // Skipped while a request is in flight or after the last page was short, empty or failed.
        if (loadingFinished || !hasMoreFinished) return
        loadingFinished = true
        // Captured without incrementing, so a loadData issued in the meantime invalidates this
        // reply.
        val gen = loadGen

        val params = hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to PAGE_SIZE)
        if (recordingId != null) params["recordingId"] = recordingId

        viewModelScope.loadHttp<TodoPageEntity?>(
            { kTodoApi.finishPageList(params) },
            { data ->
                if (gen != loadGen) return@loadHttp
                loadingFinished = false
                val newList = data?.list ?: emptyList()
                // An empty page ends paging without advancing pageNum or rebuilding sections.
                if (newList.isEmpty()) {
                    hasMoreFinished = false
                    callback()
                    return@loadHttp
                }
                finishedList.addAll(newList)
                // Keeps the earlier total when the reply has none.
                finishedTotal = data?.total ?: finishedTotal
                hasMoreFinished = newList.size >= PAGE_SIZE
                pageNum++
                rebuildSections()
                callback()
            },
            { _, _ ->
                if (gen != loadGen) return@loadHttp
                loadingFinished = false
                hasMoreFinished = false
                callback()
            },
            false
        )
    }

    private fun rebuildSections() {
        // The order is fixed as COUNS, LATER, FINISHED; the first two counts are list sizes, and
        // the last is the server total.
        sections = listOf(
            TodoSection(TodoSectionType.COUNS, "高优", counsList, counsList.size),
            TodoSection(TodoSectionType.LATER, "稍后", laterList, laterList.size),
            TodoSection(TodoSectionType.FINISHED, "已完成", finishedList.toList(), finishedTotal)
        )
    }

    /** 标记完成 / 取消完成 */
    fun finishOrNo(id: Int, finished: Boolean, callback: (Boolean) -> Unit) {
        val state = if (finished) "finished" else "unfinished"
        val params = hashMapOf<String, Any>("id" to id, "aiHjTodoState" to state)
        viewModelScope.loadHttp<TodoEntity?>(
            { kTodoApi.finishOrNo(params) },
            {
                // Sections are not updated here; the refresh event is posted before the callback
                // runs.
                EventBus.getDefault().post(MessageEvent(EVENT_TODO_REFRESH))
                callback(true)
            },
            { _, _ -> callback(false) }
        )
    }

    /** 删除代办 */
    fun deleteTodo(id: Int, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("id" to id)
        viewModelScope.loadHttp<Any?>(
            { kTodoApi.delete(params) },
            {
                EventBus.getDefault().post(MessageEvent(EVENT_TODO_REFRESH))
                callback(true)
            },
            { _, _ -> callback(false) }
        )
    }

    /** 同步待办 */
    fun syncTodo(todoId: Int, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("todoId" to todoId)
        viewModelScope.loadHttp<Any?>(
            { kTodoApi.syncTodo(params) },
            {
                EventBus.getDefault().post(MessageEvent(EVENT_TODO_REFRESH))
                callback(true)
            },
            { _, _ -> callback(false) }
        )
    }

    fun todoOpt(recordingId: Int? = null, id: Int? = null, todoContent: String, todoEndTimeL: Long? = null, reminderType: String? = null, repeatType: String? = null, callback: (String?) -> Unit) {
        val params: HashMap<String, Any> = hashMapOf<String, Any>("todoContent" to todoContent)
        if (id != null) params["id"] = id
        if (recordingId != null) params["recordingId"] = recordingId
        if (todoEndTimeL != null) params["todoEndTimeL"] = todoEndTimeL
        if (reminderType != null) params["reminderType"] = reminderType
        if (repeatType != null) params["repeatType"] = repeatType
        viewModelScope.loadHttp<String?>(
            { kTodoApi.todoOpt(params) },
            {
                EventBus.getDefault().post(MessageEvent(EVENT_TODO_REFRESH))
                callback(it)
            },
            { _, _ -> callback(null) }
        )
    }
}
