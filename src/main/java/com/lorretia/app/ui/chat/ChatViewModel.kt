/*
 * Drives a chat screen: it keeps one ChatUiState holding the message list and the busy flags, and
 * sends one-off UI events through a separate flow. A send appends a question and an empty answer
 * placeholder, makes sure a context key exists (creating one on the server if needed), and then
 * either tries a passcode search or collects a server-sent-event stream into the placeholder.
 * Stream text is buffered and pushed to the state on a timer, while other stream fields are
 * written at once. A generation counter lets stop, switch and new-chat actions make late events
 * from an older stream have no effect. History is paged in, older pages going before the messages
 * already shown.
 */
package com.lorretia.app.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.App
import com.lorretia.app.EVENT_SCHEDULE_REFRESH
import com.lorretia.app.EVENT_TODO_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.analysis.GrowthRightsManager
import com.lorretia.app.analysis.GrowthUserConfig
import com.lorretia.app.http.entity.ChatHiRequest
import com.lorretia.app.http.entity.ChatMessageEntity
import com.lorretia.app.http.entity.ChatMessagePage
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.http.kChatApi
import com.lorretia.app.http.kTodoApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.http.sse.ChatSseClient
import com.lorretia.app.http.sse.ChatSseParser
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

/**
 * 对话 ViewModel。流式由 [ChatSseClient] 负责，本类只做状态编排：
 *  1. [ensureContextKey] —— 没 contextKey 时调用 chatContextAdd 创建；
 *  2. [sendMessage] —— 插入 user 消息 + 占位 AI 消息 → fetch → 喂给 [ChatSseParser] 拼装；
 *  3. 拼到 done / error 后落定状态、上报埋点、通知首页刷新待办/日程。
 */
class ChatViewModel(
    private val scene: ChatScene = ChatScene.HOME,
    private val existingContextKey: String? = null,
    private val recordingId: Int? = null,
    private val datasetKey: String? = null,
    private val initialQuery: String? = null,
    initialDatasetKeyList: List<String> = emptyList(),
    initialRecordingIdList: List<Int> = emptyList(),
    /**
     * 流式客户端入参，可注入替换。
     */
    private val sseClient: ChatSseClient = ChatSseClient(),
) : ViewModel() {

    /**
     * Single source of truth for the screen; every mutation goes through update so concurrent
     * writers re-read the latest copy.
     */
    private val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    /**
     * Events are not replayed, so an event emitted while nobody collects is lost; when collectors
     * are slow, more than four buffered events drop the oldest instead of suspending the emitter.
     */
    private val _events = MutableSharedFlow<ChatEvent>(extraBufferCapacity = 4, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<ChatEvent> = _events.asSharedFlow()

    /**
     * Only the latest stream job is held; stopStreaming and onCleared cancel it.
     */
    private var streamingJob: Job? = null
    /**
     * 流代次计数器：每次发起/停止都 +1。[launchStream] 捕获启动时的代次，只有代次一致的事件才会落地；
     * 旧流仍在途的事件会被忽略，不会污染新会话。
     */
    private var streamGeneration: Long = 0L

    /** 当前 datasetKey 列表 —— 由 [setAttachedContext] 覆盖构造期注入的初值。 */
    private var datasetKeyList: List<String> = initialDatasetKeyList

    /** 当前 recordingId 列表 —— 同上。 */
    private var recordingIdList: List<Int> = initialRecordingIdList

    /**
     * 当前已知的 contextKey 对应消息列表 current page（从 1 起）。
     */
    private var currentPage: Int = 0

    /**
     * 口令搜索已尝试次数，达到 [maxPasscodeSearchAttemptCount] 后不再尝试。
     */
    private var passcodeSearchAttemptCount: Int = 0
    /**
     * With this limit, at most two text or voice sends in the HOME scene go through the passcode
     * search before sends go straight to the stream.
     */
    private val maxPasscodeSearchAttemptCount: Int = 2

    /**
     * 流式拼装节流：把"每个 SSE 片段都触发 copy"降为按时间节流。
     *
     * 策略：
     *  1. 每个 delta 仅写入 [pendingContent]，不立即更新 [_uiState]；
     *  2. 立即调度一个 [streamThrottleMs] 后的 trailing flush —— 片段稀疏时仍能按节拍推 UI；
     *  3. 但若距上次 flush 已 ≥ [streamMaxWaitMs]，立即 flush 一次，避免尾部内容卡太久；
     *  4. stream 结束（done / failed）时强制 flush。
     */
    private val streamThrottleMs: Long = 150L
    /**
     * Example: if fragments arrive every 50 ms, each one cancels the 150 ms timer, so the UI is
     * updated about every 400 ms; if fragments stop, the last one shows 150 ms later.
     */
    private val streamMaxWaitMs: Long = 400L

    /**
     * Latest full answer text that is not yet written to the state; null means nothing is waiting.
     */
    private var pendingContent: String? = null
    /**
     * Zero means no flush has happened in the current stream; finishStream resets it so the next
     * stream starts its 400 ms window afresh.
     */
    private var lastFlushAtMs: Long = 0L
    /**
     * At most one delayed flush is pending; each new fragment cancels and replaces it.
     */
    private var pendingFlushJob: Job? = null

    /**
     * The key is set before loadFirstPage runs because that method returns early without a context
     * key; an empty existingContextKey counts as absent.
     */
    init {
        // 优先用带入的 existingContextKey；否则按 (scene, recordingId, datasetKey) 查持久化会话。
        // 命中则直接绑定并拉历史；未命中时 contextKey 维持 null，首次发送时再创建。
        val candidate: String? = existingContextKey?.takeIf { it.isNotEmpty() }
            ?: ChatSessionManager.resolve(scene, recordingId, datasetKey)
        if (candidate != null) {
            _uiState.update { it.copy(contextKey = candidate) }
            ChatSessionManager.bind(candidate, scene, recordingId, datasetKey)
            loadFirstPage()
        }
        // Runs after the binding above, so with a resolved key the initial query streams at once
        // instead of creating a new context.
        initialQuery?.takeIf { it.isNotBlank() }?.let { sendMessage(it) }
    }

    /**
     * 发送消息。
     *
     * 交互：
     *  - 立即生成 user 消息追加到 list（乐观更新）；
     *  - 追加 AI 占位消息（isStreaming=true）；
     *  - 异步解析 contextKey，并拉起 SSE 流。
     */
    fun sendMessage(content: String, inputSource: String = "text") {
        // Whitespace-only input becomes empty and is ignored, and the trimmed text is what the
        // bubble and the request carry.
        val trimmed = content.trim()
        if (trimmed.isEmpty()) return
        // A second send while an answer is streaming (or a passcode search is in flight, which
        // also sets isStreaming) is silently dropped.
        if (_uiState.value.isStreaming) return
        // The counter is raised before the search starts, so a failed or unmatched search still
        // uses up one attempt.
        if (shouldTryPasscodeSearch(inputSource)) {
            passcodeSearchAttemptCount += 1
            sendWithPasscodeSearch(trimmed)
            return
        }

        // 立即插入 user + ai 占位（isThinking: 等首帧 → 每帧拼内容 → done 收尾）。
        insertUserAndAssistantPlaceholder(trimmed)
        // If the key already exists, the callback runs synchronously; otherwise it runs only after
        // chatContextAdd succeeds.
        ensureContextKey { ctx ->
            launchStream(trimmed, ctx)
        }
    }

    /**
     * 与 sendMessage 等价，但**不**插入 user 消息气泡。
     * 给「重新生成（repeatAnswer）」用：原问题气泡仍保留在列表中。
     */
    private fun doSendNoUserAppend(content: String, ctx: String) {
        // The placeholder gets no messageId until the stream supplies one through applyExtras.
        if (_uiState.value.isStreaming) return

        val now = System.currentTimeMillis()
        val ai = ChatMessageEntity(
            type = "answer",
            content = "",
            createdOn = now,
        )
        _uiState.update {
            it.copy(
                isThinking = true,
                isStreaming = true,
                messages = it.messages + ai,
                currentStreamingMessageId = null,
            )
        }
        emit(ChatEvent.ScrollToBottom())
        launchStream(content, ctx)
    }

    /**
     * The answer is stamped one millisecond after the question so its createdOn is strictly later
     * even when both are made in the same instant.
     */
    private fun insertUserAndAssistantPlaceholder(text: String) {
        val now = System.currentTimeMillis()
        val user = ChatMessageEntity(
            type = "question",
            content = text,
            createdOn = now,
        )
        val ai = ChatMessageEntity(
            type = "answer",
            content = "",
            createdOn = now + 1,
        )
        _uiState.update {
            it.copy(
                inputText = "",
                messages = it.messages + user + ai,
                isThinking = true,
                isStreaming = true,
                currentStreamingMessageId = null,
            )
        }
        emit(ChatEvent.ScrollToBottom())
    }

    /**
     * 启动一次流收集。**代次守护**：任何"切换上下文 / retry / stop"都会 +1 [streamGeneration]，
     * 旧流仍在途的事件只会被忽略，不污染新会话。
     */
    private fun launchStream(text: String, ctxId: String) {
        // 有附加的 datasetKey / recordingId 列表时用列表；都为空时退回单个 recordingId。
        val hasAttached = datasetKeyList.isNotEmpty() || recordingIdList.isNotEmpty()
        // Example: datasetKeyList ["k"] and an empty recordingIdList send both lists and a null
        // single id; with both lists empty, the constructor's recordingId is sent alone.
        val request = ChatHiRequest(
            contextKey = ctxId,
            question = text,
            enableSearch = _uiState.value.enableSearch,
            datasetKeyList = if (hasAttached) datasetKeyList else emptyList(),
            recordIngIdList = if (hasAttached) recordingIdList else emptyList(),
            recordIngId = if (hasAttached) null else recordingId,
        )
        // Incrementing before the launch makes any earlier stream's captured generation stale, so
        // its remaining events and its completion are ignored.
        streamGeneration++
        val myGen = streamGeneration
        streamingJob = viewModelScope.launch {
            // Catching Throwable also catches the cancellation thrown by stopStreaming; the
            // generation check is what keeps a stopped stream from being marked failed.
            try {
                sseClient.streamHi(request).collect { parsed ->
                    if (myGen == streamGeneration) applyStreamEvent(parsed)
                }
                // collect 正常结束后兜底收尾一次。
                if (myGen == streamGeneration) finishStream(success = true)
            } catch (t: Throwable) {
                // Any parse, network or server failure ends up here and marks the last answer as
                // failed, as long as this stream is still the current one.
                if (myGen == streamGeneration) finishStream(success = false)
            }
        }
    }

    /**
     * SSE 事件落地：把 fullText/delta 拼到最后一条 assistant 消息；
     * 其他字段（messageId / referencesRef / knowledgeRefs / contentType / generateStatus / recommendedQuestions /
     * fileUrl / recordingId）都**回写**到该消息。
     *
     * 内容字段走节流（见 [streamThrottleMs] 注释）：每个片段先写 [pendingContent] 暂存区，
     * 由 [scheduleTrailingFlush] / [flushPendingContent] 周期同步到 UI；extras 仍然即时刷。
     */
    private fun applyStreamEvent(parsed: ChatSseParser.ParsedEvent) {
        // A done event finishes the stream at once; the extra finishStream after collect then
        // returns early because isStreaming is already false.
        if (parsed.isDone) {
            // 收尾：把 pendingContent 强制结算进 UI，再落定状态字段。
            pendingFlushJob?.cancel()
            pendingFlushJob = null
            flushPendingContent(force = true)
            finishStream(success = true)
            return
        }

        // A non-empty fullText replaces the text outright; otherwise a delta is appended. Example:
        // the UI shows "Hel", nothing is pending, delta "lo" gives "Hello"; a following delta "!"
        // builds on the pending "Hello" to give "Hello!", not on the stale UI text.
        val nextText = parsed.fullText
            ?.takeIf { it.isNotEmpty() }
            ?: parsed.delta?.takeIf { it.isNotEmpty() }?.let { d ->
                // delta 模式：基于 pending（最新累积）累加；
                // pendingContent 还没有就退回到 UI 上最后一条（非 user）消息。
                val base = pendingContent
                    ?: _uiState.value.messages.lastOrNull()?.takeIf { !it.isUser }?.content.orEmpty()
                // After a flush clears pendingContent, the base falls back to the UI text, which
                // by then holds the flushed content.
                base + d
            }

        // 1) 把"含 content 文本"的事件暂存到 pending；extras 单独即时刷。
        nextText?.let { pendingContent = it }

        // extras 即时合并到最后一条 AI 消息，**不动 content 字段**。
        if (parsed.messageId != null ||
            parsed.referencesRef != null ||
            parsed.knowledgeRefs != null ||
            parsed.recommendedQuestions != null ||
            parsed.contentType != null ||
            parsed.generateStatus != null ||
            parsed.fileUrl != null ||
            parsed.recordingId != null
        ) {
            // Extras can arrive in the same event as text; they are written now, while the text
            // waits for the throttle.
            applyExtras(parsed)
        }

        // 2) 节流调度：见 [scheduleTrailingFlush]。
        if (nextText != null) {
            // Events that carry only extras do not schedule a flush, so they never move the
            // throttle window.
            scheduleTrailingFlush()
        }
    }

    /**
     * 仅用于 extras（messageId / referencesRef / recommendedQuestions / contentType 等小字段），
     * **不动 content**。content 由 [flushPendingContent] 结算。
     */
    private fun applyExtras(parsed: ChatSseParser.ParsedEvent) {
        // A null field in the event keeps the message's current value, so an event carrying only
        // messageId does not erase earlier references or questions.
        _uiState.update { current ->
            val msgs = current.messages.toMutableList()
            // When the last message is a question, the event has no answer to attach to and the
            // state is left unchanged.
            if (msgs.isEmpty() || msgs.last().isUser) return@update current
            val last = msgs.last()
            msgs[msgs.lastIndex] = last.copy(
                messageId = parsed.messageId ?: last.messageId,
                referencesRef = parsed.referencesRef ?: last.referencesRef,
                knowledgeRefs = parsed.knowledgeRefs ?: last.knowledgeRefs,
                recommendedQuestions = parsed.recommendedQuestions ?: last.recommendedQuestions,
                isStreamFailed = false,
                contentType = parsed.contentType ?: last.contentType,
                generateStatus = parsed.generateStatus ?: last.generateStatus,
                fileUrl = parsed.fileUrl ?: last.fileUrl,
                recordingId = parsed.recordingId ?: last.recordingId,
            )
            // The streaming message id is tracked so deleteMessage can stop the stream before
            // deleting the message being written.
            current.copy(
                messages = msgs,
                currentStreamingMessageId = parsed.messageId ?: current.currentStreamingMessageId,
            )
        }
    }

    /**
     * 调度一次 trailing flush。两条路径：
     *  - 距上次 flush ≥ [streamMaxWaitMs] → 立即 flush，避免连续到达流的尾巴卡住；
     *  - 否则 schedule 一个 [streamThrottleMs] 后的延时 flush；新的调用会取消旧的。
     */
    private fun scheduleTrailingFlush() {
        val now = System.currentTimeMillis()
        // The first fragment of a stream starts the window at now, so it is delayed by 150 ms
        // instead of flushing at once.
        if (lastFlushAtMs == 0L) lastFlushAtMs = now
        val elapsed = now - lastFlushAtMs
        // Example: the window started at t=0, and a fragment at t=420 flushes at once because 420
        // ≥ 400; one at t=300 only re-arms the timer.
        if (elapsed >= streamMaxWaitMs) {
            // 等候过久 → 直出。
            pendingFlushJob?.cancel(); pendingFlushJob = null
            flushPendingContent(force = false)
        } else {
            // 重置 timer，到点 flush 一次。
            pendingFlushJob?.cancel()
            // The delayed flush runs in viewModelScope, so it ends with the ViewModel; cancelling
            // it before the delay ends skips the flush.
            pendingFlushJob = viewModelScope.launch {
                delay(streamThrottleMs)
                flushPendingContent(force = false)
                pendingFlushJob = null
            }
        }
    }

    /**
     * 把 [pendingContent] 写进最后一条 AI 消息的 content 字段。
     * 仅当 pending 非 null 时才动 list（避免无谓 copy）。
     */
    private fun flushPendingContent(@Suppress("UNUSED_PARAMETER") force: Boolean) {
        // Nothing pending means no state copy and no change to lastFlushAtMs.
        val target = pendingContent ?: return
        // The text always goes into the last message; if that is a question, the state is left
        // unchanged but the pending text is still dropped below.
        _uiState.update { current ->
            val msgs = current.messages.toMutableList()
            if (msgs.isEmpty() || msgs.last().isUser) return@update current
            val last = msgs.last()
            // Writing content also clears a failed mark, and the first written text ends the
            // thinking indicator.
            msgs[msgs.lastIndex] = last.copy(content = target, isStreamFailed = false)
            // 内容已写入，结束"思考中"状态。
            current.copy(messages = msgs, isThinking = false)
        }
        pendingContent = null
        // Each flush restarts the 400 ms window measured by scheduleTrailingFlush.
        lastFlushAtMs = System.currentTimeMillis()
    }

    /**
     * 流结束 / 中断 / 失败统一收尾。若是失败，把最后一条 AI 消息标记为 isStreamFailed。
     */
    private fun finishStream(success: Boolean) {
        // Makes the call idempotent: done events, normal completion and failures can all reach
        // here for one stream, but only the first takes effect.
        if (!_uiState.value.isStreaming) return // 已经结束过
        // 取消 pending flush，改为立即强制结算。
        pendingFlushJob?.cancel(); pendingFlushJob = null
        // The final text must be in the state before notifyHomeRefreshForCreatedTags scans it
        // below.
        flushPendingContent(force = true)
        lastFlushAtMs = 0L
        if (success) {
            track("chat_reply_success")
            notifyHomeRefreshForCreatedTags()
        } else {
            track("chat_reply_fail")
        }
        // On failure only the last answer is marked, and only if the last message is not a
        // question.
        _uiState.update {
            val msgs = if (success) it.messages else {
                val l = it.messages.toMutableList()
                if (l.isNotEmpty() && !l.last().isUser) {
                    l[l.lastIndex] = l.last().copy(isStreamFailed = true)
                }
                l
            }
            it.copy(
                isStreaming = false,
                isThinking = false,
                messages = msgs,
                currentStreamingMessageId = null,
            )
        }
    }

    /**
     * 检查最后一条 AI 回复里是否带创建日程/待办的标记，若有则通知首页刷新对应列表。
     */
    private fun notifyHomeRefreshForCreatedTags() {
        // Reads the last non-question message, which by now holds the fully flushed answer.
        val state = _uiState.value
        val lastAi = state.messages.lastOrNull { !it.isUser } ?: return
        val content = lastAi.content
        if (content.isEmpty()) return
        if (ChatScheduleContentParser.hasScheduleCreated(content)) {
            EventBus.getDefault().post(
                MessageEvent(EVENT_SCHEDULE_REFRESH)
            )
        }
        if (ChatScheduleContentParser.hasTodoCreated(content)) {
            EventBus.getDefault().post(
                MessageEvent(EVENT_TODO_REFRESH)
            )
        }
    }

    /**
     * 取消当前流式输出（停止生成按钮）。cancel 当前 collect 并 +1 代次，内容为空的 AI 占位消息会被移除。
     */
    fun stopStreaming() {
        // Cancelling the job alone is not enough: the generation bump below makes any event
        // already being delivered from that stream have no effect.
        streamingJob?.cancel()
        streamingJob = null
        streamGeneration++
        _uiState.update {
            // 把最后那条 AI 占位（content=""）清掉
            val msgs = it.messages.toMutableList()
            // Only an empty placeholder is removed; an answer with partial text stays in the list
            // as it is.
            if (msgs.isNotEmpty() && !msgs.last().isUser && msgs.last().content.isEmpty()) {
                msgs.removeAt(msgs.lastIndex)
            }
            it.copy(
                isStreaming = false,
                isThinking = false,
                messages = msgs,
                currentStreamingMessageId = null,
            )
        }
    }

    /**
     * 开新对话：取消当前流、清空消息流、解绑会话（下次 ensureContextKey 会创建新会话）。
     * 与 [switchContext] 类似但不读取持久化。
     */
    fun startNewChat() {
        // A state with no key and no messages but still loading or streaming is not treated as
        // clean and is reset below.
        val s = _uiState.value
        // 已是干净新状态（无 ctx 无消息）：只给 Toast 反馈。
        if (s.contextKey == null &&
            s.messages.isEmpty() &&
            !s.isLoadingHistory &&
            !s.isThinking &&
            !s.isStreaming
        ) {
            emit(ChatEvent.ShowToast("已开启新对话"))
            return
        }
        stopStreaming()
        // Unbinding means the next ensureContextKey creates a new context instead of restoring the
        // persisted one.
        ChatSessionManager.unbind(scene, recordingId, datasetKey)
        _uiState.update {
            it.copy(
                contextKey = null,
                messages = emptyList(),
                hasMoreHistory = false,
                isLoadingHistory = false,
                isThinking = false,
                isStreaming = false,
                currentStreamingMessageId = null,
            )
        }
        // Page zero means no page loaded, so the next loadMore after a first page asks for page 2.
        currentPage = 0
    }

    /**
     * 切到指定 ctx 并拉历史，不改动会话绑定。
     * 下次 ensureContextKey() 沿用这个 ctx。
     */
    fun switchContext(newContextKey: String) {
        val nk = newContextKey.takeIf { it.isNotEmpty() } ?: return
        // Re-selecting the current context keeps the list and any stream, and only loads if
        // nothing was loaded yet.
        if (_uiState.value.contextKey == nk) {
            // 已在该会话，只补正常加载（如之前没拉过）
            if (_uiState.value.messages.isEmpty() && !_uiState.value.isLoadingHistory) {
                loadFirstPage()
            }
            return
        }
        // The old stream is stopped before the key changes so its events cannot land in the new
        // context's list.
        stopStreaming()
        // The binding to scene and ids is left as is, so ensureContextKey now reuses this key for
        // sends.
        currentPage = 0
        _uiState.update {
            it.copy(
                contextKey = nk,
                messages = emptyList(),
                hasMoreHistory = false,
                isLoadingHistory = false,
                isThinking = false,
                isStreaming = false,
                currentStreamingMessageId = null,
            )
        }
        // Runs after the state has the new key, because loadFirstPage reads the key from the
        // state.
        loadFirstPage()
    }

    fun toggleEnableSearch() {
        // Read only when the next request is built, so toggling during a stream does not affect
        // that stream.
        _uiState.update { it.copy(enableSearch = !it.enableSearch) }
    }

    fun setInputText(text: String) {
        // insertUserAndAssistantPlaceholder clears this text when a message is sent.
        _uiState.update { it.copy(inputText = text) }
    }

    /**
     * 设置对话附加的数据源 / 笔记上下文。
     */
    fun setAttachedContext(
        datasetKeys: List<String>,
        recordingIds: List<Int>,
    ) {
        // Takes effect on the next launchStream; a request already sent keeps the lists it was
        // built with.
        datasetKeyList = datasetKeys
        recordingIdList = recordingIds
    }

    /** 当前会话已附加的数据集 key 列表。 */
    fun attachedDatasetKeys(): List<String> = datasetKeyList

    /** 当前会话已附加的录音 id 列表。 */
    fun attachedRecordingIds(): List<Int> = recordingIdList

    /**
     * 删除消息：远端删除（chatContentDeleteByMessageId），成功后本地移除。
     * 若目标就是当前 streaming 的消息，先中止流。
     */
    fun deleteMessage(messageId: String) {
        // An empty id would match placeholders that have no messageId, so it is rejected.
        if (messageId.isEmpty()) return
        // Stopping first keeps the stream from writing into a message that is about to be removed.
        if (_uiState.value.currentStreamingMessageId == messageId) stopStreaming()
        // The local list changes only after the server call succeeds; on error the message stays
        // and a toast is shown.
        loadHttp(
            viewModelScope,
            { kChatApi.chatContentDeleteByMessageId(mapOf("id" to messageId)) },
            {
                // Every message with that id is removed, not only the first.
                _uiState.update { st ->
                    st.copy(messages = st.messages.filterNot { it.messageId == messageId })
                }
            },
            showErrorToast = true
        )
    }

    /**
     * 完成待办：以 `aiHjTodoState="finished"` 调用 finishOrNo。
     * 成功后通知首页待办刷新，并把本地消息正文里对应待办标记为已完成。
     */
    fun finishChatTodo(item: ChatTodoItem, messageId: String?) {
        val todoId = item.id ?: return

        loadHttp(
            viewModelScope,
            { kTodoApi.finishOrNo(mapOf("id" to todoId, "aiHjTodoState" to "finished")) },
            { _: TodoEntity? ->
                EventBus.getDefault().post(
                    MessageEvent(EVENT_TODO_REFRESH)
                )
                // The home refresh is posted even if the message is no longer in the list; only
                // the local edit depends on finding it.
                applyChatTodoChange(
                    messageId = messageId,
                    todoId = todoId,
                    operation = ChatScheduleContentParser.TodoLocalOperation.COMPLETE,
                    completionToast = "已完成~",
                )
            },
            showErrorToast = true
        )
    }

    /**
     * 在本地消息正文里应用一次待办变更；正文有变化时更新该消息，并在给出 [completionToast] 时提示。
     */
    fun applyChatTodoChange(
        messageId: String?,
        todoId: Int?,
        operation: ChatScheduleContentParser.TodoLocalOperation,
        completionToast: String? = null,
    ) {
        if (messageId.isNullOrEmpty() || todoId == null) return
        val state = _uiState.value
        val index = state.messages.indexOfFirst { it.messageId == messageId }
        if (index < 0) return
        val message = state.messages[index]
        // A null result from the parser means the operation did not apply, so the state is left
        // unchanged and no toast is shown.
        val updated = ChatScheduleContentParser.applyTodoOperation(message.content, todoId, operation) ?: return
        // Unchanged text also skips the update and the toast.
        if (updated == message.content) return
        // The index is looked up again inside update because the list may have changed since the
        // snapshot above.
        _uiState.update { current ->
            val idx = current.messages.indexOfFirst { it.messageId == messageId }
            if (idx < 0) return@update current
            val msgs = current.messages.toMutableList()
            msgs[idx] = msgs[idx].copy(content = updated)
            current.copy(messages = msgs)
        }
        // The toast is shown only when the text actually changed.
        if (completionToast != null) {
            emit(ChatEvent.ShowToast(completionToast))
        }
    }

    /**
     * 对 AI 回复重新生成：
     * 1. 定位指定 messageId 的 AI 消息；
     * 2. 回查其紧邻上一条 user 消息的 content（拿不到就放弃）；
     * 3. 服务端删除该 AI 消息，本地也剔除
     *    → 调 [doSendNoUserAppend] 触发流式。
     */
    fun repeatAnswer(messageId: String) {
        // Empty ids are rejected because placeholders without a messageId would otherwise match.
        if (messageId.isEmpty()) return
        // Regenerating during a stream is ignored so two answers are never streamed at once.
        if (_uiState.value.isStreaming) return

        val msgs = _uiState.value.messages
        val aiIndex = msgs.indexOfFirst { !it.isUser && it.messageId == messageId }
        // Rejects both a missing id (-1) and an answer at index 0, which has no question before
        // it.
        if (aiIndex <= 0) return
        // Only the message just before the answer is used; an answer not directly after a question
        // is not regenerated.
        val prevUser = msgs[aiIndex - 1].takeIf { it.isUser } ?: return
        val userContent = prevUser.content.takeIf { it.isNotBlank() } ?: return

        // The server delete runs on its own and its errors are swallowed by runCatching, so a
        // failed delete does not block regeneration.
        viewModelScope.launch {
            runCatching {
                kChatApi.chatContentDeleteByMessageId(mapOf("id" to messageId))
            }
        }
        // 不等远端结果，本地立即清掉这条 AI 气泡。
        _uiState.update { st ->
            val out = st.messages.toMutableList()
            // aiIndex comes from the snapshot taken above; nothing between the snapshot and this
            // update changes the list in this method.
            out.removeAt(aiIndex)
            st.copy(messages = out)
        }
        // The question text read above is resent without adding a new question bubble.
        ensureContextKey { ctx ->
            doSendNoUserAppend(userContent, ctx)
        }
    }

    /**
     * 重试上一条失败消息：
     * 1. 删掉失败占位，再删上一条用户消息（避免留下孤立问句）；
     * 2. 把原 content 重新提交。
     */
    fun retryLastFailed() {
        if (_uiState.value.isStreaming) return
        val msgs = _uiState.value.messages
        // The search runs from the end, so only the most recent failed answer is retried.
        val failedAiIdx = msgs.indexOfLast { !it.isUser && it.isStreamFailed }
        // An index of -1 (no failure) or 0 (no room for a question before it) ends the retry.
        if (failedAiIdx <= 0) return
        val prevUserIdx = failedAiIdx - 1
        val prevUser = msgs[prevUserIdx]
        if (!prevUser.isUser) return
        val content = prevUser.content
        // Example: for [q0, a0, q1, a1-failed], index 3 is removed first and then index 2, leaving
        // [q0, a0].
        _uiState.update {
            val out = it.messages.toMutableList()
            // 从后往前删，避免 index 错位
            out.removeAt(failedAiIdx)
            out.removeAt(prevUserIdx)
            it.copy(messages = out)
        }
        // The default input source is "text", so in the HOME scene a retry can use up a passcode
        // attempt while any remain.
        sendMessage(content)
    }

    /**
     * Only the offline flag in the state changes.
     */
    fun setOffline(offline: Boolean) {
        _uiState.update { it.copy(isOffline = offline) }
    }

    /**
     * 加载第一页消息：pageNum=1 + pageSize=[PAGE_SIZE]。
     * 成功后把结果倒序，经 `ChatMessageMatcher.merge` 与当前列表合并。
     */
    fun loadFirstPage() {
        // Without a key there is no history to load; a load already in progress makes this call a
        // no-op.
        val key = _uiState.value.contextKey ?: return
        if (_uiState.value.isLoadingHistory) return
        _uiState.update { it.copy(isLoadingHistory = true) }
        loadHttp(
            viewModelScope,
            {
                kChatApi.chatContentPageList(
                    mapOf("contextKey" to key, "pageNum" to 1, "pageSize" to PAGE_SIZE)
                )
            },
            onPage@{ page: ChatMessagePage? ->
                if (_uiState.value.contextKey != key) return@onPage
                val list = page?.list.orEmpty()
                // The page is reversed so it runs in the same order as the list, where new
                // messages are appended at the end.
                val merged = ChatMessageMatcher.merge(_uiState.value.messages, list.asReversed())
                currentPage = 1
                // A full page suggests more history: 20 items gives hasMoreHistory true, 13 gives
                // false.
                val size = page?.list?.size ?: 0
                _uiState.update {
                    it.copy(
                        messages = collapseStructuredTextDuplicates(merged),
                        isLoadingHistory = false,
                        hasMoreHistory = size >= PAGE_SIZE,
                    )
                }
            },
            { _: String, _: String ->
                _uiState.update { it.copy(isLoadingHistory = false) }
            },
            false
        )
    }

    /**
     * 上拉加载下一页。结果倒序后，剔除 `ChatMessageMatcher.same` 判定为已存在的消息，再追加到列表尾。
     */
    fun loadMore() {
        val key = _uiState.value.contextKey ?: return
        // loadMore needs a loaded first page that reported more history, and no load in progress.
        if (_uiState.value.isLoadingHistory || !_uiState.value.hasMoreHistory) return
        // currentPage changes only after success, so a failed request asks for the same page next
        // time.
        val nextPage = currentPage + 1
        _uiState.update { it.copy(isLoadingHistory = true) }
        loadHttp(
            viewModelScope,
            {
                kChatApi.chatContentPageList(
                    mapOf("contextKey" to key, "pageNum" to nextPage, "pageSize" to PAGE_SIZE)
                )
            },
            onPage@{ page: ChatMessagePage? ->
                if (_uiState.value.contextKey != key) return@onPage
                val list = page?.list.orEmpty()
                // Messages already shown, as judged by ChatMessageMatcher.same, are skipped so
                // page overlap does not repeat bubbles.
                val final = _uiState.value.messages.let { cur ->
                    val dedup = list.asReversed().filter { m -> cur.none { ChatMessageMatcher.same(it, m) } }
                    // Older pages go before the messages already shown.
                    dedup + cur
                }
                // Example: after page 1, success here stores 2, and a later call asks for page 3.
                currentPage = nextPage
                val size = page?.list?.size ?: 0
                _uiState.update {
                    it.copy(
                        messages = collapseStructuredTextDuplicates(final),
                        isLoadingHistory = false,
                        hasMoreHistory = size >= PAGE_SIZE,
                    )
                }
            },
            { _: String, _: String ->
                _uiState.update { it.copy(isLoadingHistory = false) }
            },
            false
        )
    }

    /**
     * 确保已有 contextKey；没有就调 chatContextAdd 创建。创建失败时提示用户，不回调 [onReady]。
     */
    private fun ensureContextKey(onReady: (String) -> Unit) {
        // An existing non-empty key calls onReady synchronously, so the caller's stream starts in
        // the same call.
        val existing = _uiState.value.contextKey
        if (!existing.isNullOrEmpty()) { onReady(existing); return }
        loadHttp(
            viewModelScope,
            { kChatApi.chatContextAdd() },
            { ctx: String? ->
                val resolved = ctx
                // The server returning a null or empty key is handled like a failed request.
                if (resolved.isNullOrEmpty()) {
                    track("chat_create_context_fail")
                    // A null or empty key from the server counts as a failure. onReady is not
                    // called, and the empty placeholder and busy state are cleared.
                    emit(ChatEvent.ShowToast("会话创建失败"))
                    stopStreaming()
                } else {
                    // The key is stored before onReady so the stream and later sends read the same
                    // key.
                    _uiState.update { it.copy(contextKey = resolved) }
                    // 创建成功立即绑定到当前 (scene, recordingId, datasetKey)。
                    ChatSessionManager.bind(resolved, scene, recordingId, datasetKey)
                    onReady(resolved)
                }
            },
            { _: String, msg: String ->
                track("chat_create_context_fail")
                // The server's message is shown when present, otherwise a generic network message.
                emit(ChatEvent.ShowToast(msg.ifEmpty { "网络异常" }))
                // stopStreaming clears the busy flags and removes the empty answer; the question
                // bubble stays in the list.
                stopStreaming()
                // 故意 **不** onReady。
            },
            true
        )
    }

    /**
     * Like a normal send, the question and the placeholder appear before the context key is known.
     */
    private fun sendWithPasscodeSearch(text: String) {
        insertUserAndAssistantPlaceholder(text)
        ensureContextKey { ctx ->
            performPasscodeSearch(text, ctx)
        }
    }

    private fun shouldTryPasscodeSearch(inputSource: String): Boolean {
        // Outside the HOME scene, or once both attempts are used, every send streams directly.
        if (scene != ChatScene.HOME) return false
        if (passcodeSearchAttemptCount >= maxPasscodeSearchAttemptCount) return false
        // Other input sources, such as the one used by retry callers that pass their own value,
        // skip the search.
        return inputSource == "text" || inputSource == "voice"
    }

    /**
     * The placeholder stays in the streaming state during the search, so sends are blocked until
     * it resolves.
     */
    private fun performPasscodeSearch(text: String, ctx: String) {
        GrowthEventManager.searchPasscode(text) { count ->
            if (count != null && count > 0) {
                // A positive count replaces the placeholder with a card and no stream is started
                // for this message.
                showPasscodeSuccessResponse()
            } else {
                // No match, or a null count, falls back to a normal answer stream for the same
                // text and context.
                launchStream(text, ctx)
            }
        }
    }

    /**
     * The card is written and the list scrolled only once the style callback arrives.
     */
    private fun showPasscodeSuccessResponse() {
        GrowthRightsManager.resolvePasscodeCardStyle(viewModelScope) { style ->
            applyPasscodeCardStyle(style)
            emit(ChatEvent.ScrollToBottom())
        }
    }

    /**
     * Only the NewlyGranted style shows the record button; the other two show fixed resource
     * strings without it.
     */
    private fun applyPasscodeCardStyle(style: GrowthRightsManager.PasscodeCardStyle) {
        val ctx = App.instance
        val (content, showRecordButton) = when (style) {
            GrowthRightsManager.PasscodeCardStyle.NewlyGranted -> GrowthUserConfig.getGrowthUserWelcomeMsg() to true
            GrowthRightsManager.PasscodeCardStyle.AlreadyGranted -> ctx.getString(R.string.chat_passcode_already_granted_message) to false
            GrowthRightsManager.PasscodeCardStyle.NaturalUser -> ctx.getString(R.string.chat_passcode_natural_user_message) to false
        }
        updateLastPasscodeCard(
            content = content,
            showRecordButton = showRecordButton,
        )
    }

    /**
     * The card goes into the last non-question message, even if newer questions follow it.
     */
    private fun updateLastPasscodeCard(
        content: String,
        showRecordButton: Boolean,
    ) {
        _uiState.update { current ->
            val msgs = current.messages.toMutableList()
            val idx = msgs.indexOfLast { !it.isUser }
            if (idx >= 0) {
                val last = msgs[idx]
                msgs[idx] = last.copy(
                    content = content,
                    contentType = "passcode",
                    generateStatus = "success",
                    passcodeShowRecordButton = showRecordButton,
                )
            }
            // Busy flags are cleared here without finishStream, so no reply tracking event or home
            // refresh happens for a passcode card.
            current.copy(messages = msgs, isThinking = false, isStreaming = false, currentStreamingMessageId = null)
        }
    }

    private fun emit(event: ChatEvent) {
        // Emitting in a coroutine lets non-suspending code send events; the order of two close
        // emits depends on when each coroutine runs.
        viewModelScope.launch { _events.emit(event) }
    }

    /**
     * 上报埋点事件，附带当前场景的 trackingSource。
     */
    private fun track(eventId: String) {
        // Tracking goes out as a UI event, so it is reported only if a collector is active.
        emit(ChatEvent.TrackAnalytics(eventId, scene.trackingSource))
    }

    override fun onCleared() {
        // Cancels only the stream job; the pending flush and the other calls run in
        // viewModelScope, which ends with the ViewModel.
        streamingJob?.cancel()
        super.onCleared()
    }

    /**
     * 若已有非空结构化卡片，则去掉内容与其（trim 后）相同的普通 AI 文本消息。
     */
    private fun collapseStructuredTextDuplicates(messages: List<ChatMessageEntity>): List<ChatMessageEntity> {
        // Example: a structured card with "Meeting at 3" drops a plain answer whose trimmed text
        // is "Meeting at 3"; questions and blank messages are always kept.
        val structuredTexts = messages
            .filter { !it.isUser && it.isStructuredCard && it.content.isNotBlank() }
            .mapTo(HashSet()) { it.content.trim() }
        // Without any non-empty structured card, the list is returned as it is.
        if (structuredTexts.isEmpty()) return messages
        return messages.filter { message ->
            message.isUser || message.isStructuredCard || message.content.isBlank() || message.content.trim() !in structuredTexts
        }
    }

    companion object {
        /**
         * Also used as the threshold for hasMoreHistory: a page this full means another page may
         * exist.
         */
        private const val PAGE_SIZE = 20
    }
}
