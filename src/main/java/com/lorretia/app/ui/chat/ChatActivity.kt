/*
 * Runs the chat screen for the scene named in the launch intent, and falls back to HOME. init
 * wires the list, input bar, empty view and quick-action chips to ChatViewModel, then collects
 * uiState into render and viewModel.events into a ChatEventCollector. Automatic scrolling depends
 * on pinnedToBottom. User drags away from the end clear it, and sends or scroll requests set it
 * again, so streamed content is followed only while the list sits at its end. The companion's
 * static handlers take the activity as a parameter and reach its private state through it. The
 * network callback registered in init is unregistered in onDestroy.
 */
package com.lorretia.app.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.databinding.ActivityChatBinding
import com.lorretia.app.databinding.ChatLongPressMenuBinding
import com.lorretia.app.databinding.ChatOfflineBannerBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.ChatMessageEntity
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.ui.schedule.ScheduleDetailActivity
import com.lorretia.app.ui.todo.TodoDetailActivity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.launch

/**
 * AI 对话页（首页 / 录音中 / 录音结果 / 知识库 四种场景）。
 * 状态与流式由 [ChatViewModel] 负责；本页负责列表、输入栏、滚动跟随、键盘避让、离线提示与各卡片的跳转。
 */
class ChatActivity : TCBaseActivity<ActivityChatBinding>() {

    companion object {
        private const val EXTRA_SCENE = "extra_scene"
        private const val EXTRA_RECORDING_ID = "extra_recording_id"
        private const val EXTRA_DATASET_KEY = "extra_dataset_key"
        private const val EXTRA_INITIAL_QUERY = "extra_initial_query"
        private const val EXTRA_DATASET_KEY_LIST = "extra_dataset_key_list"
        /**
         * Request code for the file picker, whose result comes back through the deprecated
         * onActivityResult override rather than a launcher; that override ignores any other code.
         */
        private const val REQUEST_SELECT_FILE = 1001

        /**
         * [chatId] 与 [recordingId] 都是录音 id（录音中的伴随入口传前者）；[knowledgeIds] 是知识库 datasetKey。
         */
        fun start(
            context: Context,
            scene: ChatScene,
            chatId: Int? = null,
            recordingId: Int? = null,
            initialMessage: String? = null,
            knowledgeIds: String? = null,
        ) {
            // chatId wins over recordingId. Ids that are not above zero, blank messages and an
            // empty knowledgeIds are left out, and a knowledge key is stored both alone and as a
            // one-item list. Example: chatId=0 with recordingId=7 stores no id, because the elvis
            // picks the non-null 0 and takeIf rejects it.
            val intent = Intent(context, ChatActivity::class.java).apply {
                putExtra(EXTRA_SCENE, scene.name)
                (chatId ?: recordingId)?.takeIf { it > 0 }?.let { putExtra(EXTRA_RECORDING_ID, it) }
                initialMessage?.takeIf { it.isNotBlank() }?.let { putExtra(EXTRA_INITIAL_QUERY, it) }
                knowledgeIds?.takeIf { it.isNotEmpty() }?.let {
                    putExtra(EXTRA_DATASET_KEY, it)
                    putStringArrayListExtra(EXTRA_DATASET_KEY_LIST, arrayListOf(it))
                }
            }
            PageRouter.startActivity(context, intent)
        }

        /** 待办详情返回：详情里删除了待办时，从所属消息的待办卡片里去掉它。 */
        @JvmStatic
        fun onTodoDetailResult(activity: ChatActivity, result: ActivityResult) {
            // The pending message id is read and cleared before the result code is checked, so a
            // cancelled detail page cannot leave it set for a later result.
            val messageId = activity.pendingTodoMessageId
            activity.pendingTodoMessageId = null
            if (result.resultCode != Activity.RESULT_OK) return
            // A missing extra and missing result data both give -1, and only positive ids are
            // applied.
            val deletedId = result.data?.getIntExtra(TodoDetailActivity.RESULT_DELETED_TODO_ID, -1) ?: -1
            if (deletedId > 0) {
                activity.viewModel.applyChatTodoChange(
                    messageId = messageId,
                    todoId = deletedId,
                    operation = ChatScheduleContentParser.TodoLocalOperation.DELETE,
                )
            }
        }

        /** 键盘/导航栏避让：根布局底部留出二者较大值，键盘弹出时空态收紧留白并跟随到底部。 */
        @JvmStatic
        fun onApplyImeInsets(activity: ChatActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Bottom padding is the larger of the two insets: a 900 px keyboard over a 120 px
            // navigation bar gives 900, and the padding drops to 120 once the keyboard closes.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, maxOf(ime, nav))
            val imeVisible = ime > 0
            activity.viewBinding.chatEmptyView.setKeyboardInsetActive(imeVisible)
            // Not forced, so an opening keyboard keeps the newest message in view only while the
            // list is pinned.
            if (imeVisible) activity.scheduleScrollToBottom(false, false)
            return insets
        }

        /** 思维导图全屏页保存后，把导出的内容回写到对应卡片。 */
        @JvmStatic
        fun onMindMapEditResult(activity: ChatActivity, result: ActivityResult) {
            if (result.resultCode != Activity.RESULT_OK) return
            val data = result.data ?: return
            // A missing message id becomes an empty string, but missing content ends the handler.
            val messageId = data.getStringExtra(MindMapFullscreenActivity.RESULT_MESSAGE_ID).orEmpty()
            val content = data.getStringExtra(MindMapFullscreenActivity.RESULT_CONTENT) ?: return
            activity.listAdapter.refreshMindMapCardContent(messageId, content)
        }
    }

    /**
     * Created on first access through ChatViewModelFactory, with the store and creation-extras
     * producers built from this activity.
     */
    val viewModel: ChatViewModel by ViewModelLazy(
        ChatViewModel::class,
        ViewModelStoreProducer(this),
        { ChatViewModelFactory(this) as ViewModelProvider.Factory },
        CreationExtrasProducer(null, this),
    )

    /**
     * Assigned in setupList, which init calls before observeUiState starts render; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listAdapter: ChatListAdapter

    /** 下一次列表提交完成后滚到底部（发送、收到 ScrollToBottom 事件时置位）。 */
    var scrollToBottomOnNextSubmit = false

    /** 列表是否贴在底部：用户上滑后不再跟随流式内容。 */
    private var pinnedToBottom = true

    private var pendingTodoMessageId: String? = null
    /**
     * Holds the callback only when registration succeeded, so onDestroy unregisters nothing else.
     */
    private var networkCallback: NetworkStateCallback? = null
    /**
     * Inflated on the first offline render and then kept; later renders only show or hide its
     * container.
     */
    private var offlineBanner: ChatOfflineBannerBinding? = null

    /**
     * A missing extra becomes "", and valueOf throws for that or for any unknown name, so
     * runCatching falls back to HOME.
     */
    private val scene: ChatScene by lazy {
        runCatching { ChatScene.valueOf(intent.getStringExtra(EXTRA_SCENE) ?: "") }.getOrDefault(ChatScene.HOME)
    }

    /**
     * Launchers are registered in property initializers during construction, which meets the rule
     * that registration happens before the activity is started; the callback cast is unchecked,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private val todoDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ChatActivityCallback(this) as ActivityResultCallback<ActivityResult>,
    )

    private val mindMapLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMindMapEditResult(this, it)
    }

    private val historyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val key = result.data?.getStringExtra(ChatHistoryActivity.EXTRA_RESULT_CONTEXT_KEY)
        // Switches only on RESULT_OK with a non-empty context key; the scroll flag is set before
        // switchContext, the same order the send paths use.
        if (result.resultCode == Activity.RESULT_OK && !key.isNullOrEmpty()) {
            scrollToBottomOnNextSubmit = true
            viewModel.switchContext(key)
        }
    }

    override fun getPageName(): String = "AI对话"

    override fun inflateViewBinding(): ActivityChatBinding = ActivityChatBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.chatStatusBar.updateLayoutParams { height = STATUS_BAR_HEIGHT }
        viewBinding.chatBack.setOnSingleClickListener { finish() }
        viewBinding.chatBtnHistory.setOnSingleClickListener {
            historyLauncher.launch(Intent(this, ChatHistoryActivity::class.java))
        }
        viewBinding.chatBtnNew.setOnSingleClickListener { viewModel.startNewChat() }
        viewBinding.chatStopStream.setOnSingleClickListener { viewModel.stopStreaming() }
        // Both start hidden; loadTorchStatus shows the fire row only in the HOME scene and only
        // after its status loads.
        viewBinding.chatLinkButton.isVisible = false
        viewBinding.chatFireRow.isVisible = false
        viewBinding.chatFireRow.setOnSingleClickListener { ChatFireDialog.show(this) }

        setupList()
        setupInputBar()
        setupEmptyView()
        setupQuickActions()
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, ChatActivityCallback(this))
        registerNetworkCallback()
        if (scene == ChatScene.HOME) loadTorchStatus()

        observeUiState()
        lifecycleScope.launch {
            // Inside launch, this is the CoroutineScope, so the collector receives both the
            // activity and the collecting scope.
            viewModel.events.collect(ChatEventCollector(this@ChatActivity, this))
        }
    }

    private fun setupList() {
        // Retry with no message id retries the last failed send; otherwise that answer is
        // repeated. A "graphictext" content type saves or previews an image, any other type opens
        // the mind map full screen, and a schedule without an id is ignored.
        listAdapter = ChatListAdapter(
            onUserMessageLongPress = { message, anchor -> showUserMessageMenu(message, anchor) },
            onSourceListClick = { refs -> ChatRefSourceDialog.showReferenceList(this, refs) },
            onKnowledgeClick = { refs -> ChatRefSourceDialog.showKnowledgeList(this, refs, RecordClickCallback(this)) },
            onRecommendClick = { query ->
                scrollToBottomOnNextSubmit = true
                viewModel.sendMessage(query, "recommend")
            },
            onCopyClick = { text ->
                copyTextToClipboard(this, text)
                Toasty.show("已复制")
            },
            onRetryClick = { messageId ->
                if (messageId.isNullOrEmpty()) viewModel.retryLastFailed() else viewModel.repeatAnswer(messageId)
            },
            onDocRefClick = { docId, docName ->
                ChatRefSourceDialog.showDocRef(this, docId, docName, DocumentRefClickCallback(this))
            },
            onMindMapDownload = { contentType, resourceUrl, _ ->
                if (contentType == "graphictext") downloadGraphicTextImage(resourceUrl)
                else openMindMapFullscreen(resourceUrl, null)
            },
            onMindMapFullscreen = { contentType, resourceUrl, _, messageId ->
                if (contentType == "graphictext") GraphicTextImageActivity.start(this, resourceUrl)
                else openMindMapFullscreen(resourceUrl, messageId)
            },
            onGraphicTextPreview = { resourceUrl, _ -> GraphicTextImageActivity.start(this, resourceUrl) },
            onDailyBriefOpen = { markdown -> DailyBriefActivity.start(this, markdown) },
            onScheduleTap = { item -> item.id?.let { ScheduleDetailActivity.open(this, it) } },
            onTodoTap = { item, messageId -> openTodoDetail(item, messageId) },
            onTodoFinish = { item, messageId -> viewModel.finishChatTodo(item, messageId) },
        )
        // These layout callbacks pass keepPinned, so streamed text and resized cards are followed
        // only while the user has not scrolled away.
        listAdapter.onLastItemLaidOut = { scrollToContentBottom(animated = false, keepPinned = true) }
        listAdapter.onStreamingContentLaidOut = { scrollToContentBottom(animated = false, keepPinned = true) }
        listAdapter.onLastCardResized = { scrollToContentBottom(animated = true, keepPinned = true) }

        val recycler = viewBinding.chatRecycler
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = listAdapter
        // After the spacing decoration, change animations are switched off so each streamed update
        // rebinds the item in place instead of cross-fading two copies.
        recycler.addItemDecoration(ChatItemSpacingDecoration())
        (recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Updated only while the scroll state is not idle (a drag, fling or smooth
                // scroll), so onScrolled calls that arrive while idle leave the flag alone.
                if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    pinnedToBottom = !rv.canScrollVertically(1)
                }
                if (dy < 0) {
                    val lm = rv.layoutManager as LinearLayoutManager
                    // Fires on every upward scroll step while the first or second item is visible,
                    // so loadMore receives repeated calls within one gesture.
                    if (lm.findFirstVisibleItemPosition() <= 1) viewModel.loadMore()
                }
            }
        })
    }

    private fun setupInputBar() {
        val bar = viewBinding.chatInputBar
        bar.onTextChanged = { viewModel.setInputText(it) }
        // Sending re-pins the list, so the reply is followed even if the user had scrolled up;
        // voice input is tagged "voice" and all other input "text".
        bar.onSendClick = { text, source ->
            scrollToBottomOnNextSubmit = true
            pinnedToBottom = true
            viewModel.sendMessage(text, if (source == ChatInputBar.ChatInputSource.VOICE) "voice" else "text")
        }
        bar.onStopClick = { viewModel.stopStreaming() }
        // Passes the currently attached keys and ids; the picker's answer arrives in
        // onActivityResult under REQUEST_SELECT_FILE.
        bar.onAttachClick = {
            ChatSelectFileActivity.startForResult(
                this,
                REQUEST_SELECT_FILE,
                viewModel.attachedDatasetKeys(),
                viewModel.attachedRecordingIds(),
            )
        }
        // Tapping the chip drops the whole attached selection, not a single item.
        bar.onSelectedFileChipClick = {
            viewModel.setAttachedContext(emptyList(), emptyList())
            bar.hideSelectedFileChip()
        }
        bar.setAttachVisible(scene == ChatScene.HOME)
    }

    private fun setupEmptyView() {
        viewBinding.chatEmptyView.setSuggestions(scene.defaultQueries)
        viewBinding.chatEmptyView.onSuggestionClick = { query ->
            scrollToBottomOnNextSubmit = true
            viewModel.sendMessage(query, "suggestion")
        }
    }

    /** 场景的补充操作（每日速览、图文纪要、思维导图）：一排可点 chip，点击即发送其提示语。 */
    private fun setupQuickActions() {
        val actions = scene.supplementActions
        val container = viewBinding.chatQuickActionContainer
        container.orientation = LinearLayout.HORIZONTAL
        // Cleared first so a second call does not add a duplicate row of chips.
        container.removeAllViews()
        actions.forEachIndexed { index, action ->
            val chip = TextView(this).apply {
                text = action.title
                textSize = 13f
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = 4.dp
                setCompoundDrawablesRelativeWithIntrinsicBounds(action.iconRes, 0, 0, 0)
                setPadding(12.dp, 6.dp, 12.dp, 6.dp)
                setBackgroundResource(R.drawable.bg_chat_empty_suggestion)
                setOnSingleClickListener {
                    scrollToBottomOnNextSubmit = true
                    viewModel.sendMessage(action.prompt, "supplement")
                }
            }
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // An 8 dp gap goes before every chip except the first.
            if (index > 0) lp.marginStart = 8.dp
            container.addView(chip, lp)
        }
        viewBinding.chatQuickActions.isVisible = actions.isNotEmpty()
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            viewModel.uiState.collect { state -> render(state) }
        }
    }

    private fun render(state: ChatUiState) {
        val b = viewBinding
        val empty = state.messages.isEmpty()
        // The empty view stays hidden while history loads, so suggestions do not flash before
        // older messages arrive.
        b.chatEmptyView.isVisible = empty && !state.isLoadingHistory
        b.chatRecycler.isVisible = !empty
        // Recomputed on every render and hidden during streaming, which overrides the visibility
        // set by setupQuickActions.
        b.chatQuickActions.isVisible = scene.supplementActions.isNotEmpty() && !state.isStreaming
        b.chatStopStream.isVisible = state.isStreaming
        b.chatInputBar.setStreamingDisplayMode(state.isStreaming)
        b.chatInputBar.setStreamingEnabled(!state.isStreaming)
        b.chatInputBar.setText(state.inputText)
        renderOffline(state.isOffline)

        // True whenever the adapter is still empty but the state has messages, as when opening a
        // stored conversation; that submit gets ScrollToBottomCallback, and the others get
        // PendingScrollCallback.
        val firstFill = listAdapter.itemCount == 0 && !empty
        listAdapter.submit(state, if (firstFill) ScrollToBottomCallback(this) else PendingScrollCallback(this))
    }

    private fun renderOffline(offline: Boolean) {
        val container = viewBinding.chatOfflineContainer
        // attachToParent is false, and the root is added by hand exactly once.
        if (offline && offlineBanner == null) {
            offlineBanner = ChatOfflineBannerBinding.inflate(LayoutInflater.from(this), container, false).also {
                container.addView(it.root)
            }
        }
        container.isVisible = offline
    }

    /**
     * 请求滚到底部：[force] 为 false 时，用户已上滑离开底部则不跟随。
     * 下一次列表提交完成后还会再滚一次，保证新插入的消息也可见。
     */
    fun scheduleScrollToBottom(force: Boolean, animate: Boolean) {
        // Unforced requests are dropped once the user has scrolled away, and accepted ones re-pin
        // the list; the scroll is posted so it runs after the current callback returns.
        if (!force && !pinnedToBottom) return
        pinnedToBottom = true
        scrollToBottomOnNextSubmit = true
        viewBinding.chatRecycler.post { scrollToContentBottom(animated = animate, keepPinned = false) }
    }

    /**
     * 滚到最后一项的底边。[keepPinned] 为 true 时只在仍贴底时滚（流式跟随），否则总是滚并重新贴底。
     */
    fun scrollToContentBottom(animated: Boolean, keepPinned: Boolean) {
        // Example: with a 1600 px list, 40 px of bottom padding and the last item ending at 1800
        // px, delta is 240 and the list moves up 240 px. A delta of zero or less means the item's
        // bottom is already visible.
        if (keepPinned && !pinnedToBottom) return
        val recycler = viewBinding.chatRecycler
        val last = listAdapter.itemCount - 1
        if (last < 0) return
        pinnedToBottom = true
        val lastView = (recycler.layoutManager as LinearLayoutManager).findViewByPosition(last)
        // When the last item has no view yet, scrollToPosition only brings it into view and does
        // not align its bottom edge.
        if (lastView == null) {
            recycler.scrollToPosition(last)
            return
        }
        val delta = lastView.bottom - (recycler.height - recycler.paddingBottom)
        if (delta <= 0) return
        if (animated) recycler.smoothScrollBy(0, delta) else recycler.scrollBy(0, delta)
    }

    /** 带当前场景来源的埋点。 */
    fun trackChat(eventId: String) {
        // Each event carries the scene's tracking source under the key "source".
        TalkingDataAnalytics.onEvent(this, eventId, mapOf("source" to scene.trackingSource))
    }

    /** 用户问题长按：复制 / 编辑（回填输入框）/ 删除。 */
    private fun showUserMessageMenu(message: ChatMessageEntity, anchor: View) {
        val menu = ChatLongPressMenuBinding.inflate(LayoutInflater.from(this))
        // Focusable, so it takes key input and a back press closes it; the background drawable is
        // a fully transparent color.
        val popup = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isOutsideTouchable = true
        val messageId = message.messageId
        // Delete and its divider appear only when the message has an id, which deleteMessage
        // needs.
        menu.chatLongDelete.isVisible = !messageId.isNullOrEmpty()
        menu.chatLongDividerDelete.isVisible = !messageId.isNullOrEmpty()
        menu.chatLongCopy.setOnSingleClickListener {
            popup.dismiss()
            copyTextToClipboard(this, message.content)
            Toasty.show("已复制")
            RecyclerQuestionCopyCallback(this).invoke()
        }
        menu.chatLongEdit.setOnSingleClickListener {
            popup.dismiss()
            RecyclerQuestionEditCallback(this).invoke(message.content)
        }
        menu.chatLongDelete.setOnSingleClickListener {
            popup.dismiss()
            if (!messageId.isNullOrEmpty()) viewModel.deleteMessage(messageId)
        }
        // The y offset is measured from the anchor's bottom edge. For a 100 px anchor at density
        // 3, -100 - 144 puts the menu's top 144 px above the anchor's top, and END aligns their
        // end edges.
        popup.showAsDropDown(anchor, 0, -anchor.height - 48.dp, Gravity.END)
    }

    private fun openTodoDetail(item: ChatTodoItem, messageId: String?) {
        val id = item.id ?: return
        pendingTodoMessageId = messageId
        val entity = TodoEntity(
            id = id,
            todoContent = item.todoContent,
            todoEndTimeL = item.todoEndTimeL,
            source = item.source,
            recordingId = item.recordingId,
            compareCurrentTime = item.compareCurrentTime,
        )
        todoDetailLauncher.launch(TodoDetailActivity.intent(this, entity))
    }

    private fun openMindMapFullscreen(content: String, messageId: String?) {
        mindMapLauncher.launch(MindMapFullscreenActivity.intent(this, content, messageId = messageId))
    }

    /** 下载图文纪要图片到相册。 */
    private fun downloadGraphicTextImage(url: String) {
        // Blank URLs are ignored. Glide.with(this) ties the load to this activity, the bitmap goes
        // to onSaved, and failures go to onFailed.
        if (url.isBlank()) return
        val onSaved = GraphicTextSaveCallback(this)
        val onFailed = GraphicTextSaveFailureCallback(this)
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onSaved(resource)

            override fun onLoadFailed(errorDrawable: Drawable?) = onFailed()

            // Nothing is kept from the bitmap, so there is nothing to release.
            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    /** 首页场景标题栏的「友谊的小火苗」。 */
    private fun loadTorchStatus() {
        lifecycleScope.launch {
            // Any failure, or a missing status or code, leaves the fire row hidden.
            val status = runCatching { loadPartnerTorchNavStatus().data }.getOrNull() ?: return@launch
            val code = status.statusCode ?: return@launch
            // Code 0 maps to level 1, code 2 to level 3, and any other value, including 1, to
            // level 2.
            val icon = when (code) {
                0 -> R.drawable.chat_fire_level1
                2 -> R.drawable.chat_fire_level3
                else -> R.drawable.chat_fire_level2
            }
            viewBinding.chatFireIcon.setImageDrawable(ContextCompat.getDrawable(this@ChatActivity, icon))
            viewBinding.chatFireText.text = status.statusDesc.orEmpty()
            viewBinding.chatFireRow.isVisible = true
        }
    }

    private fun registerNetworkCallback() {
        val cm = getSystemService(ConnectivityManager::class.java) ?: return
        val callback = NetworkStateCallback(this)
        // If registration throws, the callback is not stored and onDestroy has nothing to
        // unregister.
        if (runCatching { cm.registerDefaultNetworkCallback(callback) }.isSuccess) networkCallback = callback
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful, non-null results from the file picker are handled here.
        if (requestCode != REQUEST_SELECT_FILE || resultCode != RESULT_OK || data == null) return
        val keys = data.getStringArrayListExtra(ChatSelectFileActivity.RESULT_DATASET_KEYS).orEmpty()
        val ids = data.getIntArrayExtra(ChatSelectFileActivity.RESULT_RECORDING_IDS)?.toList().orEmpty()
        viewModel.setAttachedContext(keys, ids)
        // The chip shows whenever any dataset key or recording id was chosen, and hides for an
        // empty selection.
        if (keys.isEmpty() && ids.isEmpty()) {
            viewBinding.chatInputBar.hideSelectedFileChip()
        } else {
            viewBinding.chatInputBar.showSelectedFileChip()
        }
    }

    override fun onDestroy() {
        // Unregistration is wrapped so that a failing call does not stop super.onDestroy from
        // running.
        networkCallback?.let { cb ->
            runCatching { getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(cb) }
        }
        networkCallback = null
        super.onDestroy()
    }
}
