package com.lorretia.app.ui.home.dada

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.AudioStateSync
import com.lorretia.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.lorretia.app.EVENT_DADA_PORTRAIT_REFRESH
import com.lorretia.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.EVENT_LOGIN_SUCCESS
import com.lorretia.app.EVENT_LOGOUT_SUCCESS
import com.lorretia.app.EVENT_RECORD_ALL_REFRESH
import com.lorretia.app.EVENT_RECORD_FAVORITE_REFRESH
import com.lorretia.app.EVENT_SCHEDULE_REFRESH
import com.lorretia.app.EVENT_TODO_REFRESH
import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.http.kApiService
import com.lorretia.app.http.kAudioApi
import com.lorretia.app.http.kScheduleApi
import com.lorretia.app.http.kTodoApi
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.vip.UserRemainingRightsRefresher
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.UserPreferenceReporter
import com.lorretia.app.utils.UserPrefs
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页 ViewModel。
 *
 * 负责 loadAll/loadSchedule/loadTodo/loadLatestFiles/loadGreeting/random query polling/标记完成等；
 * UI 状态统一为一份 [DDMainUiState]。
 */
class DDMainViewModel : ViewModel() {

    /**
     * Starts from the default greeting and subtitle; init may replace them with the per-user
     * cached text before any request runs.
     */
    private val _uiState = MutableStateFlow(DDMainUiState(greeting = DEFAULT_GREETING, subtitle = DEFAULT_SUBTITLE))
    val uiState: StateFlow<DDMainUiState> = _uiState.asStateFlow()

    /**
     * With no replay, a collector that subscribes late misses earlier events. The 4 extra slots
     * with DROP_OLDEST mean emit never suspends; if a slow collector leaves a fifth event queued,
     * the oldest pending one is dropped.
     */
    private val _events = MutableSharedFlow<DDMainEvent>(
        replay = 0,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<DDMainEvent> = _events.asSharedFlow()

    /**
     * Handle of the random query polling loop; startRandomQueryPolling checks isActive on it so
     * only one loop runs at a time.
     */
    private var randomQueryJob: Job? = null
    /** 延后执行：偏好上报、UserAttributionType、剩余权益（不阻塞首屏列表/日程/待办） */
    private var deferredHomeLoadJob: Job? = null
    private var skipNextTodoReload = false
    /**
     * Last server page of latest files. Rename, delete and the error path republish from it
     * without a new request; logout clears it.
     */
    private var lastLatestServerList: List<AudioDetailEntity> = emptyList()

    /**
     * The cached greeting is applied before registering, so the first state a collector sees
     * already carries it when the logged-in user has one stored.
     */
    init {
        applyCachedGreetingIfAny()
        EventBus.getDefault().register(this)
    }

    /**
     * Empty stored strings become null, and setGreeting keeps the current value for null, so a
     * missing key leaves the defaults in place.
     */
    private fun applyCachedGreetingIfAny() {
        val keys = greetingCacheKeys() ?: return
        val greeting = PreferenceUtils.getString(keys.greeting).takeIf { it.isNotEmpty() }
        val subtitle = PreferenceUtils.getString(keys.subtitle).takeIf { it.isNotEmpty() }
        setGreeting(greeting, subtitle)
    }

    fun selectTab(tab: HomeTab) {
        _uiState.update { it.copy(selectedTab = tab) }
        // Polling runs only while the WORKSPACE tab is selected; switching to any other tab
        // cancels the loop.
        if (tab == HomeTab.WORKSPACE) startRandomQueryPolling() else pauseRandomQueryPolling()
    }

    fun setHomePageIndex(value: Int) {
        _uiState.update { it.copy(homePageIndex = value) }
    }

    fun setRecording(isRecording: Boolean, isPaused: Boolean = false) {
        // recordingPaused is forced to false whenever not recording: setRecording(false, true)
        // gives isRecording false and recordingPaused false.
        _uiState.update { it.copy(isRecording = isRecording, recordingPaused = isRecording && isPaused) }
    }

    fun setRandomQuery(value: String?) {
        _uiState.update { it.copy(randomQuery = value) }
    }

    fun selectScheduleTab(tab: ScheduleTodoTab) {
        _uiState.update { it.copy(scheduleTab = tab) }
    }

    fun toggleInputAudioMode() {
        _uiState.update { it.copy(inputAudioMode = !it.inputAudioMode) }
    }

    /**
     * A null or empty argument keeps that field's current value. For example, greetings "" with
     * meetingInfo "X" changes only the subtitle.
     */
    fun setGreeting(greetings: String?, meetingInfo: String?) {
        _uiState.update {
            it.copy(
                greeting = greetings?.takeIf { v -> v.isNotEmpty() } ?: it.greeting,
                subtitle = meetingInfo?.takeIf { v -> v.isNotEmpty() } ?: it.subtitle
            )
        }
    }

    fun setLatestFiles(section: LatestFileSection) {
        _uiState.update { it.copy(latestFiles = section) }
    }

    /**
     * Launched so callers need not suspend; with the extra buffer and DROP_OLDEST, the emit itself
     * never waits.
     */
    fun emit(event: DDMainEvent) {
        viewModelScope.launch { _events.emit(event) }
    }

    /** 统一刷新主页数据（登录成功等事件触发）。 */
    fun refreshAll() {
        // Cancels any pending deferred startup work, so a refreshAll within 1.2s of loadAll skips
        // the rights refresh, attribution fetch and the deferred polling start. The greeting is
        // loaded here directly instead.
        deferredHomeLoadJob?.cancel()
        loadGreeting()
        loadSchedule()
        loadTodo()
        loadLatestFiles()
    }

    /** 主数据立即拉取；权益 / 上报等延后 1.2s 再执行。 */
    fun loadAll() {
        // The list sections load at once; the deferred task starts after
        // HOME_SECONDARY_LOAD_DELAY_MS.
        loadPrimaryHomeData()
        scheduleDeferredHomeStartupTasks()
    }

    private fun loadPrimaryHomeData() {
        loadLatestFiles()
        loadSchedule()
        loadTodo()
    }

    /**
     * Polling is started here only if WORKSPACE is the selected tab at the moment the delay ends.
     */
    private fun loadSecondaryHomeData() {
        if (UserPrefs.hasLogin()) {
            UserPreferenceReporter.fetchAndApply(viewModelScope)
        }
        loadGreeting()
        if (_uiState.value.selectedTab == HomeTab.WORKSPACE) {
            startRandomQueryPolling()
        }
    }

    private fun runDeferredHomeStartupTasks() {
        loadSecondaryHomeData()
        if (UserPrefs.hasLogin()) {
            UserRemainingRightsRefresher.refresh()
            UserAttributionTypeManager.fetchUserAttributionType(viewModelScope)
        }
    }

    /**
     * Cancelling first means repeated loadAll calls within 1.2s run the deferred tasks once,
     * counted from the last call.
     */
    private fun scheduleDeferredHomeStartupTasks() {
        deferredHomeLoadJob?.cancel()
        deferredHomeLoadJob = viewModelScope.launch {
            delay(HOME_SECONDARY_LOAD_DELAY_MS)
            runDeferredHomeStartupTasks()
        }
    }

    /** 登录后补拉用户剩余权益；列表接口由 [refreshAll] 负责。 */
    fun refreshUserRightsAfterPhoneLogin() {
        if (!UserPrefs.hasLogin()) return
        viewModelScope.launch {
            UserRemainingRightsRefresher.fetchAndCache()
        }
    }

    /**
     * Keys are per user id; a missing user or an id of 0 or less yields null, which disables both
     * reading and writing the cache. For example, userId 42 gives "dd_home_greetings_42".
     */
    private fun greetingCacheKeys(): GreetingCacheKeys? {
        val userId = UserPrefs.getUser()?.userId ?: 0
        if (userId <= 0) return null
        return GreetingCacheKeys(
            greeting = "dd_home_greetings_$userId",
            subtitle = "dd_home_meetingInfo_$userId"
        )
    }

    /**
     * Only non-empty values are written, so an empty response never erases previously cached text.
     */
    private fun cacheGreeting(greetings: String?, meetingInfo: String?) {
        val keys = greetingCacheKeys() ?: return
        greetings?.takeIf { it.isNotEmpty() }?.let {
            PreferenceUtils.putString(keys.greeting, it)
        }
        meetingInfo?.takeIf { it.isNotEmpty() }?.let {
            PreferenceUtils.putString(keys.subtitle, it)
        }
    }

    // region ---------- 问候语 ----------

    fun loadGreeting() {
        // Failures are ignored, so the greeting keeps whatever text is currently shown.
        viewModelScope.loadHttp(
            { kScheduleApi.extraInfo() },
            { info ->
                setGreeting(info?.greetings, info?.meetingInfo)
                cacheGreeting(info?.greetings, info?.meetingInfo)
            },
            { _, _ -> },
            false
        )
    }

    data class GreetingCacheKeys(val greeting: String, val subtitle: String)

    companion object {
        /** 进入首页后延后多久再执行非首屏数据（偏好上报、用户划分等） */
        private const val HOME_SECONDARY_LOAD_DELAY_MS = 1200L

        const val DEFAULT_GREETING = "Hey😊, 早上好!"
        const val DEFAULT_SUBTITLE = "今天是小录陪你的365天啦~"

        /**
         * Requesting 3 while showing 2 lets items.size > SCHEDULE_DISPLAY_MAX flag more entries
         * even when the page total is missing.
         */
        private const val SCHEDULE_PAGE_SIZE = 3
        const val SCHEDULE_DISPLAY_MAX = 2
        const val TODO_DISPLAY_MAX = 2
        private const val LATEST_FILE_COUNT = 10

        private const val RANDOM_QUERY_INTERVAL_MS = 5_000L
    }

    // endregion

    // region ---------- 日程 ----------

    fun loadSchedule() {
        // Loading is set only when nothing is Ready, so a refresh keeps old items visible until
        // the result replaces them.
        if (_uiState.value.schedule !is ScheduleSection.Ready) {
            _uiState.update { it.copy(schedule = ScheduleSection.Loading) }
        }
        viewModelScope.loadHttp(
            { kScheduleApi.futureList(mapOf("pageNum" to 1, "pageSize" to SCHEDULE_PAGE_SIZE)) },
            { page ->
                val raw = page?.list.orEmpty()
                // Items with a null or empty desc get one computed from startTime before mapping.
                val filled = raw.map { s ->
                    if (s.desc.isNullOrEmpty()) s.copy(desc = computeScheduleDescFallback(s.startTime))
                    else s
                }
                val items = filled.map(HomeFormatters::mapSchedule)
                // When the server omits total, the count received is used instead.
                val total = page?.total ?: items.size
                // The Ready flag is true when more than 2 exist. A total of 5 with 3 fetched shows
                // 2 with the flag true; a null total with 2 items gives total 2 and the flag
                // false.
                val visible = items.take(SCHEDULE_DISPLAY_MAX)
                _uiState.update {
                    it.copy(
                        schedule = if (visible.isEmpty()) ScheduleSection.Empty
                        else ScheduleSection.Ready(visible, total > SCHEDULE_DISPLAY_MAX || items.size > SCHEDULE_DISPLAY_MAX)
                    )
                }
            },
            { _, msg ->
                _uiState.update { it.copy(schedule = ScheduleSection.Error(msg)) }
            },
            false
        )
    }

    // endregion

    // region ---------- 待办 ----------

    fun loadTodo(forceRefresh: Boolean = false) {
        // Same Loading rule as loadSchedule: existing Ready items stay on screen during a reload.
        if (_uiState.value.todo !is TodoSection.Ready) {
            _uiState.update { it.copy(todo = TodoSection.Loading) }
        }
        viewModelScope.loadHttp(
            { kTodoApi.counsLaterList(mapOf("excludeSyncStatus" to "pendingSync")) },
            { entity ->
                val counsList = entity?.counsList.orEmpty()
                val laterList = entity?.laterList.orEmpty()
                val allTodo = laterList + counsList
                val visible = allTodo.take(TODO_DISPLAY_MAX)
                // The second argument is true for every visible item except the last: two items
                // give true, then false.
                val items = visible.mapIndexed { i, item ->
                    HomeFormatters.mapTodo(item, i != visible.lastIndex)
                }
                val showLookMore = allTodo.size > TODO_DISPLAY_MAX
                val currentTodo = _uiState.value.todo
                // Without forceRefresh, an unchanged result (equal items and equal showLookMore
                // against the current Ready) publishes nothing.
                val skipPublish = !forceRefresh &&
                    currentTodo is TodoSection.Ready &&
                    currentTodo.items == items &&
                    currentTodo.showLookMore == showLookMore
                if (skipPublish) return@loadHttp
                publishTodoDisplay(items, showLookMore)
            },
            { _, msg ->
                _uiState.update { it.copy(todo = TodoSection.Error(msg)) }
            },
            false
        )
    }

    private fun publishTodoDisplay(items: List<HomeTodoItem>, showLookMore: Boolean) {
        _uiState.update {
            // An empty list maps to Empty rather than an empty Ready.
            it.copy(todo = if (items.isEmpty()) TodoSection.Empty else TodoSection.Ready(items, showLookMore))
        }
    }

    /**
     * finished true sends "finished" and false sends "unfinished" for the given id.
     */
    fun markTodoFinish(id: Int, finished: Boolean = true, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        val body = hashMapOf(
            "id" to id,
            "aiHjTodoState" to if (finished) "finished" else "unfinished"
        )
        viewModelScope.loadHttp(
            { kTodoApi.finishOrNo(body) },
            {
                // The flag is set before posting, so onMessageEvent on this instance consumes it
                // instead of loading again.
                skipNextTodoReload = true
                // forceRefresh makes the result publish even if the mapped items equal those
                // shown.
                loadTodo(forceRefresh = true)
                EventBus.getDefault().post(MessageEvent(EVENT_TODO_REFRESH))
                onSuccess?.invoke()
            },
            { _, _ -> onError?.invoke() },
            false
        )
    }

    // endregion

    // region ---------- 文件列表（最新上传文件） ----------

    /** 列表 = 本地实时录音缓存 + 云端列表。 */
    fun loadLatestFiles() {
        // Same Loading rule: Ready items stay visible while reloading.
        if (_uiState.value.latestFiles !is LatestFileSection.Ready) {
            _uiState.update { it.copy(latestFiles = LatestFileSection.Loading) }
        }
        viewModelScope.loadHttp(
            { kAudioApi.audioList(mapOf("pageNum" to 1, "pageSize" to LATEST_FILE_COUNT)) },
            { page ->
                val serverList = page?.list.orEmpty()
                // Stored before publishing so the error path and later rename or delete can reuse
                // this page.
                lastLatestServerList = serverList
                publishLatestFiles(serverList, LatestFileSection.Empty)
            },
            { _, _ ->
                if (lastLatestServerList.isNotEmpty()) {
                    publishLatestFiles(lastLatestServerList, LatestFileSection.NetworkError)
                } else {
                    publishLatestFilesFromCurrentReady(LatestFileSection.NetworkError)
                }
            },
            false
        )
    }

    fun renameLatestFile(id: Int, newName: String, callback: (Boolean) -> Unit) {
        val body = hashMapOf("id" to id, "recordingName" to newName)
        viewModelScope.loadHttp(
            { kAudioApi.audioUpdate(body) },
            {
                // The matching cached entity is changed in place through apply, then the list is
                // republished with local records before callback(true).
                lastLatestServerList = lastLatestServerList.map {
                    if (it.id == id) it.apply { recordingName = newName } else it
                }
                publishLatestFiles(lastLatestServerList, LatestFileSection.Empty)
                callback(true)
            },
            { _, _ -> callback(false) }
        )
    }

    fun toggleFavoriteLatestFile(id: Int, currentFavorite: Boolean, callback: (Boolean) -> Unit) {
        val body = hashMapOf("recordingId" to id)
        viewModelScope.loadHttp(
            {
                if (currentFavorite) kAudioApi.audioUnfavorite(body)
                else kAudioApi.audioFavorite(body)
            },
            {
                // Only the displayed Ready list is patched, comparing ids as Long; if the section
                // is not Ready, only the callback and event happen.
                val section = _uiState.value.latestFiles
                if (section is LatestFileSection.Ready) {
                    val newList = section.items.map {
                        if (it.id == id.toLong()) it.copy(isFavorite = !currentFavorite) else it
                    }
                    _uiState.update { it.copy(latestFiles = LatestFileSection.Ready(newList)) }
                }
                callback(true)
                // Posted after the callback so other screens listening for favorites reload.
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
            },
            { _, _ -> callback(false) },
            false
        )
    }

    fun deleteLatestFile(id: Int, callback: (Boolean) -> Unit) {
        val body = hashMapOf(
            "idList" to listOf(id)
        )
        viewModelScope.loadHttp(
            { kAudioApi.audioDelete(body) },
            {
                // The id is removed from the stored page and the list is republished; if nothing
                // remains, the section becomes Empty.
                lastLatestServerList = lastLatestServerList.filterNot { it.id == id }
                publishLatestFiles(lastLatestServerList, LatestFileSection.Empty)
                callback(true)
            },
            { _, _ -> callback(false) }
        )
    }

    // endregion

    // region ---------- 随机一句 ----------

    fun fetchRandomQuestionOnce() {
        // One-shot fetch; a failure, a missing first element or an empty value leaves the current
        // query unchanged.
        viewModelScope.loadHttp(
            { kApiService.randomQuestionList(mapOf("count" to 1)) },
            { list -> list?.firstOrNull()?.value?.takeIf { it.isNotEmpty() }?.let { v -> setRandomQuery(v) } },
            { _, _ -> },
            false
        )
    }

    fun pauseRandomQueryPolling() {
        // The handle is nulled so the next start always launches a new loop.
        randomQueryJob?.cancel()
        randomQueryJob = null
    }

    fun startRandomQueryPolling(initialDelayMs: Long = 0L) {
        // A running loop is kept as is, and the initialDelayMs of the second call is then ignored.
        if (randomQueryJob?.isActive == true) return
        randomQueryJob = viewModelScope.launch {
            if (initialDelayMs > 0) delay(initialDelayMs)
            while (true) {
                // runCatching turns a failed request into null, so the loop just waits for the
                // next tick instead of ending.
                val response = runCatching { kApiService.randomQuestionList(mapOf("count" to 1)) }.getOrNull()
                val query = response?.data?.firstOrNull()?.value?.takeIf { it.isNotEmpty() }
                if (!query.isNullOrEmpty()) setRandomQuery(query)
                // Waits 5s after each attempt; the loop ends only when the job is cancelled by
                // pause, another tab, or clearing of viewModelScope.
                delay(RANDOM_QUERY_INTERVAL_MS)
            }
        }
    }

    // endregion

    // region ---------- 列表项拼装 ----------

    /** 仅取事件 data 里的 [AudioStateSync]。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // EVENT_HOME_REFRESH carrying an AudioStateSync patches one row only. The same event
        // without that data falls through to refreshAll below.
        val sync = event.data as? AudioStateSync
        if (sync != null && event.event == EVENT_HOME_REFRESH) {
            patchLatestFileState(sync.id, sync.state, sync.recordingName)
            return
        }
        when (event.event) {
            EVENT_LOGIN_SUCCESS, EVENT_VIP_SUCCESS, EVENT_AUDIO_ADD_LOCAL_RECORD,
            EVENT_RECORD_ALL_REFRESH, EVENT_HOME_REFRESH -> {
                // On login, the new user's cached greeting is shown and the preference fetch
                // starts before the full refresh.
                if (event.event == EVENT_LOGIN_SUCCESS && UserPrefs.hasLogin()) {
                    applyCachedGreetingIfAny()
                    UserPreferenceReporter.fetchAndApply(viewModelScope)
                }
                refreshAll()
            }
            // Only logout resets state; account deletion matches this branch but changes nothing
            // here.
            EVENT_LOGOUT_SUCCESS, EVENT_DELETE_ACCOUNT_SUCCESS -> {
                if (event.event == EVENT_LOGOUT_SUCCESS) {
                    lastLatestServerList = emptyList()
                    // Sections are set to Empty rather than Loading, and the greeting returns to
                    // the defaults.
                    _uiState.update {
                        it.copy(
                            greeting = DEFAULT_GREETING,
                            subtitle = DEFAULT_SUBTITLE,
                            schedule = ScheduleSection.Empty,
                            todo = TodoSection.Empty,
                            latestFiles = LatestFileSection.Empty
                        )
                    }
                }
            }
            EVENT_SCHEDULE_REFRESH -> loadSchedule()
            EVENT_TODO_REFRESH -> {
                // Consumes the flag set by markTodoFinish, skipping exactly one reload.
                if (skipNextTodoReload) {
                    skipNextTodoReload = false
                } else {
                    loadTodo(forceRefresh = true)
                }
            }
            EVENT_DADA_PORTRAIT_REFRESH -> loadGreeting()
        }
    }

    private fun patchLatestFileState(id: Int, state: String?, recordingName: String?) {
        // Does nothing unless the section is Ready and contains the id.
        val section = _uiState.value.latestFiles as? LatestFileSection.Ready ?: return
        val index = section.items.indexOfFirst { it.id == id.toLong() }
        if (index < 0) return
        val existing = section.items[index]
        val targetState = state
        val targetName = recordingName?.takeIf { it.isNotBlank() }
        // An update is needed if the state differs, or a non-blank new name differs; a blank name
        // never replaces the current one.
        val needsUpdate = existing.state != targetState ||
            (targetName != null && existing.recordingName != targetName)
        if (!needsUpdate) return
        val updated = section.items.map {
            if (it.id == id.toLong()) {
                // A null state is stored as an empty string. stateLabel gets the fixed text only
                // when the state equals "waitzx", otherwise it is blank.
                it.copy(
                    recordingName = targetName ?: it.recordingName,
                    state = targetState.orEmpty(),
                    stateLabel = if (targetState == "waitzx") "未转写" else ""
                )
            } else it
        }
        _uiState.update { it.copy(latestFiles = LatestFileSection.Ready(updated)) }
    }

    /** 逐条转换，转换失败的记录跳过。 */
    private fun buildLatestFileItems(list: List<AudioDetailEntity>): List<LatestFileItem> =
        list.mapNotNull { runCatching { HomeFormatters.mapLatestFile(it) }.getOrNull() }

    /**
     * Local records come first, so distinctBy keeps the local entry when an id appears in both
     * lists. The merge is sorted newest first by string key and capped at 10 before mapping.
     * emptySection is used only when nothing converts.
     */
    private fun publishLatestFiles(serverList: List<AudioDetailEntity>, emptySection: LatestFileSection) {
        val localRecords = loadLocalRealtimeCacheRecords()
        val merged = buildLatestFileItems(
            (localRecords + serverList)
                .distinctBy { it.id }
                .sortedByDescending { latestFileSortKey(it) }
                .take(LATEST_FILE_COUNT)
        )
        _uiState.update {
            it.copy(
                latestFiles = if (merged.isEmpty()) emptySection else LatestFileSection.Ready(merged)
            )
        }
    }

    /** 把当前已展示的项与本地缓存记录合并 */
    private fun publishLatestFilesFromCurrentReady(emptySection: LatestFileSection) {
        // Drafts sorted newest first lead and existing items follow. A duplicate id keeps the
        // draft, and the merge is capped at 10 without re-sorting.
        val existing = (_uiState.value.latestFiles as? LatestFileSection.Ready)?.items.orEmpty()
        val drafts = buildLatestFileItems(
            loadLocalRealtimeCacheRecords()
                .sortedByDescending { latestFileSortKey(it) }
                .take(LATEST_FILE_COUNT)
        )
        val merged = (drafts + existing)
            .distinctBy { it.id }
            .take(LATEST_FILE_COUNT)
        _uiState.update {
            it.copy(
                latestFiles = if (merged.isEmpty()) emptySection else LatestFileSection.Ready(merged)
            )
        }
    }

    private fun loadLocalRealtimeCacheRecords(): List<AudioDetailEntity> {
        // Logged out or no stored user gives an empty list.
        if (!UserPrefs.hasLogin()) return emptyList()
        val userId = UserPrefs.getUser()?.userId ?: return emptyList()
        return AudioRecordCacheManager.getAllByUserId(userId).map { it.convertToDetailEntity() }
    }

    /**
     * Prefers a non-empty originalCreatedOnStr, then originalCreatedOn, then ""; records with no
     * time sort last under descending string order.
     */
    private fun latestFileSortKey(entity: AudioDetailEntity): String =
        entity.originalCreatedOnStr?.takeIf { it.isNotEmpty() }
            ?: entity.originalCreatedOn
            ?: ""

    // endregion

    override fun onCleared() {
        // Unregistered first so no event reaches this instance after clearing; polling and the
        // deferred job are then cancelled.
        EventBus.getDefault().unregister(this)
        pauseRandomQueryPolling()
        deferredHomeLoadJob?.cancel()
        deferredHomeLoadJob = null
        super.onCleared()
    }
}
