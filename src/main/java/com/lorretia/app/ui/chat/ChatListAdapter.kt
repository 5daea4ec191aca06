package com.lorretia.app.ui.chat

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lorretia.app.R
import com.lorretia.app.analysis.GrowthUserConfig
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnLongClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.ChatKnowledgeRef
import com.lorretia.app.http.entity.ChatMessageEntity
import com.lorretia.app.http.entity.ChatReference
import com.lorretia.app.http.entity.DailyBriefPayload
import com.google.gson.Gson
import pl.droidsonroids.gif.GifDrawable

/** 聊天列表 adapter（DiffUtil + 多 viewType）。viewType：用户气泡 / AI 正文+推荐+操作条 / 思维导图卡 / 图文纪要卡 / 每日速览卡 / 口令成功卡。 */
class ChatListAdapter(
    private val onUserMessageLongPress: (ChatMessageEntity, View) -> Unit,
    internal val onSourceListClick: (List<ChatReference>) -> Unit,
    internal val onKnowledgeClick: (List<ChatKnowledgeRef>) -> Unit,
    internal val onRecommendClick: (String) -> Unit,
    internal val onCopyClick: (String) -> Unit,
    internal val onRetryClick: (String?) -> Unit,
    internal val onDocRefClick: (refIndex: Int, sourceMessageId: String) -> Unit,
    /** 点卡片「下载」（contentType, resourceUrl, recordingId）。 */
    private val onMindMapDownload: (contentType: String, resourceUrl: String, recordingId: Long?) -> Unit = { _, _, _ -> },
    /** 点卡片主体/「放大」（contentType, resourceUrl, recordingId, messageId）→ 打开沉浸式阅读器。 */
    private val onMindMapFullscreen: (contentType: String, resourceUrl: String, recordingId: Long?, messageId: String?) -> Unit = { _, _, _, _ -> },
    /** 点图文卡图片 → 图片预览（resourceUrl）。 */
    private val onGraphicTextPreview: (resourceUrl: String, recordingId: Long?) -> Unit = { _, _ -> },
    /** 点每日速览卡 → 打开日报页（消息内容）。 */
    private val onDailyBriefOpen: (markdown: String) -> Unit = { },
    /** 点日程 tag。 */
    internal val onScheduleTap: (ChatScheduleItem) -> Unit = { },
    /** 点日程「今日」小图标。 */
    internal val onScheduleRecordTap: (ChatScheduleItem) -> Unit = { },
    /** 点待办 tag 行（所属消息 id）。 */
    internal val onTodoTap: (ChatTodoItem, messageId: String?) -> Unit = { _, _ -> },
    /** 点待办左图标（所属消息 id）。 */
    internal val onTodoFinish: (ChatTodoItem, messageId: String?) -> Unit = { _, _ -> },
    /** 口令卡「点击查看录音」。 */
    private val onPasscodeRecordClick: () -> Unit = { },
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(Diff) {

    // Gives setHasStableIds(true) its long ids by taking the String hashCode of stableId, the same
    // key Diff uses for item identity.
    override fun getItemId(position: Int): Long = getItem(position).stableId.hashCode().toLong()

    // The when has no else branch, so it must cover every ChatItem subclass; a new subclass will
    // not compile here until it gets its own view type.
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is ChatItem.UserBubble -> TYPE_USER
        is ChatItem.AiBubble -> TYPE_AI
        is ChatItem.MindMapCard -> TYPE_MINDMAP
        is ChatItem.GraphicTextCard -> TYPE_GRAPHIC_TEXT
        is ChatItem.DailyBriefCard -> TYPE_DAILY_BRIEF
        is ChatItem.PasscodeSuccessCard -> TYPE_PASSCODE
    }

    // Full bind. Each cast relies on getItemViewType and onCreateViewHolder pairing the same item
    // class with the same holder class.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ChatItem.UserBubble -> (holder as UserVH).bind(item.message)
            is ChatItem.AiBubble -> (holder as AiVH).bind(item)
            is ChatItem.MindMapCard -> (holder as MindMapVH).bind(item)
            is ChatItem.GraphicTextCard -> (holder as GraphicTextVH).bind(item)
            is ChatItem.DailyBriefCard -> (holder as DailyBriefVH).bind(item)
            is ChatItem.PasscodeSuccessCard -> (holder as PasscodeSuccessVH).bind(item)
        }
    }

    // Each holder gets its click callbacks from the constructor. The layout hooks are references
    // that read the adapter's var callbacks when they run, so callbacks assigned after holders
    // exist are still reached.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_USER -> UserVH(inflater.inflate(R.layout.chat_item_user, parent, false))
            TYPE_AI -> AiVH(inflater.inflate(R.layout.chat_item_ai, parent, false))
            // Mind-map holders are remembered so release() can destroy their WebViews. Only
            // release() clears this set, so every mind-map holder created stays referenced until
            // then.
            TYPE_MINDMAP -> MindMapVH(
                inflater.inflate(R.layout.chat_item_mindmap, parent, false),
                onMindMapDownload, onMindMapFullscreen, onGraphicTextPreview, ::notifyLastItemLaidOut,
            ).also { mindMapHolders += it }
            // The lambda reads onLastCardResized each time it runs, not when the holder is built.
            TYPE_GRAPHIC_TEXT -> GraphicTextVH(
                inflater.inflate(R.layout.chat_item_graphic_text, parent, false),
                onMindMapDownload, onMindMapFullscreen, onGraphicTextPreview, ::notifyLastItemLaidOut,
                { onLastCardResized?.invoke() },
            )
            TYPE_DAILY_BRIEF -> DailyBriefVH(inflater.inflate(R.layout.chat_item_daily_brief, parent, false), onDailyBriefOpen, ::notifyLastItemLaidOut)
            TYPE_PASSCODE -> PasscodeSuccessVH(
                inflater.inflate(R.layout.chat_item_passcode_success, parent, false),
                onPasscodeRecordClick,
                ::notifyLastItemLaidOut,
            )
            else -> error("unknown viewType $viewType")
        }
    }

    // LinkedHashSet keeps insertion order and ignores a second add of the same holder instance.
    private val mindMapHolders: MutableSet<MindMapVH> = LinkedHashSet()

    init {
        // Stable ids let RecyclerView keep each row's identity across submitList calls.
        setHasStableIds(true)
    }

    /** 最后一项绑定后（非流式）回调。 */
    var onLastItemLaidOut: (() -> Unit)? = null
    // Runs when the image of the graphic-text card bound as the last message changes height after
    // layout.
    var onLastCardResized: (() -> Unit)? = null
    // Runs in place of onLastItemLaidOut when the laid-out last row is still streaming.
    // AiVH.bindStreamingContent also calls it directly.
    var onStreamingContentLaidOut: (() -> Unit)? = null

    // Chooses the streaming or the final callback from the flag passed in by the holder that
    // finished binding.
    private fun notifyLastItemLaidOut(isStreaming: Boolean) {
        val callback = if (isStreaming) onStreamingContentLaidOut else onLastItemLaidOut
        callback?.invoke()
    }

    // WebViews are torn down before the adapter is detached, so a detached chat list does not keep
    // them alive.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        release()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /** ViewHolder 被回收时停止动画并清理缓存状态。 */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? AiVH)?.onRecycled()
        (holder as? MindMapVH)?.onRecycled()
        (holder as? GraphicTextVH)?.onRecycled()
        // Only the AI, mind-map and graphic-text holders keep animations, pending callbacks or
        // load caches. The daily-brief, passcode and user holders have nothing to reset.
        super.onViewRecycled(holder)
    }

    /** 原地更新指定思维导图卡的正文，并以 payload 方式刷新。 */
    fun refreshMindMapCardContent(messageId: String, content: String) {
        // An empty id would match nothing useful, so it returns before the list is scanned.
        if (messageId.isEmpty()) return
        // A linear scan of currentList. Only mind-map cards are considered, even when another row
        // type has the same messageId.
        val index = currentList.indexOfFirst {
            it is ChatItem.MindMapCard && it.message.messageId == messageId
        }
        if (index < 0) return
        // The cast is guaranteed by the indexOfFirst predicate above.
        val card = currentList[index] as ChatItem.MindMapCard
        // If the content is unchanged, no payload is sent and the WebView is not reloaded.
        if (card.message.content == content) return
        // The entity held in currentList is changed directly, without submitting a new list, so no
        // diff runs. Any other holder of the same entity object sees the new content as well.
        card.message.content = content
        // This payload sends onBindViewHolder to MindMapVH.refreshMindContent instead of a full
        // bind.
        notifyItemChanged(index, PAYLOAD_MINDMAP_CONTENT)
    }

    /** 释放所有思维导图卡的 WebView。 */
    fun release() {
        // Destroys each WebView once. Clearing the set afterwards stops a second release() from
        // touching destroyed views.
        mindMapHolders.forEach { it.destroyWebView() }
        mindMapHolders.clear()
    }

    /** [onCommitted] 在新列表提交完成后回调。 */
    fun submit(
        state: ChatUiState,
        onCommitted: (() -> Unit)? = null,
    ) {
        // Builds a fresh list on every submit, one ChatItem per message, in message order.
        val all = ArrayList<ChatItem>()
        // The index counts user messages too, so an AI message is marked last only when it is the
        // final message overall.
        val lastIndex = state.messages.lastIndex
        state.messages.forEachIndexed { index, m ->
            when {
                // A user message is always a plain bubble, whatever its content type.
                m.isUser -> all.add(ChatItem.UserBubble(m))
                else -> {
                    val last = index == lastIndex
                    // Only the final message can be marked streaming. Earlier messages always bind
                    // as finished, even while state.isStreaming is true.
                    val streaming = state.isStreaming && last
                    val contentType = m.normalizedContentType
                    // A daily briefing counts as ready when its generateStatus contains the
                    // lowercase substring success. A null status is treated as empty and so as not
                    // ready.
                    val dailyBriefRef = contentType == "dailybriefing" &&
                        m.generateStatus.orEmpty().contains("success")
                    // Order matters. graphictext is checked first. A daily briefing that is not
                    // ready falls into the mind-map card, which shows its generating state. For
                    // example, dailybriefing with status process becomes a MindMapCard, while with
                    // status success it becomes a DailyBriefCard.
                    when {
                        contentType == "graphictext" ->
                            all.add(ChatItem.GraphicTextCard(m, last, streaming))
                        // 思维导图，以及尚未生成成功的每日速览（显示生成中卡片）。
                        contentType == "mind" ||
                            (contentType == "dailybriefing" && !dailyBriefRef) ->
                            all.add(ChatItem.MindMapCard(m, last, streaming))
                        // Reached only for dailybriefing, because the mind-map branch above has
                        // already taken non-ready briefings.
                        dailyBriefRef ->
                            all.add(ChatItem.DailyBriefCard(m, last, streaming))
                        // Passcode cards get no streaming flag. Their holder always reports layout
                        // as not streaming.
                        contentType == "passcode" ->
                            all.add(ChatItem.PasscodeSuccessCard(m, last))
                        else ->
                            all.add(ChatItem.AiBubble(m, last, streaming, showThinking = state.isThinking && last && m.content.isEmpty()))
                    }
                }
            }
        }
        // ListAdapter runs the callback only after the diff has been applied and currentList holds
        // the new list.
        if (onCommitted != null) {
            submitList(all) { onCommitted.invoke() }
        } else {
            submitList(all)
        }
    }

    // Payload-aware bind. A partial path is taken only when every merged payload is the same
    // single kind and the holder type matches. Anything else, including mixed payloads, falls back
    // to a full bind.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Several streaming updates may be merged before one bind, so all() accepts a list of
        // repeated streaming payloads.
        if (payloads.isNotEmpty() && payloads.all { it == PAYLOAD_STREAMING_CONTENT } &&
            holder is AiVH
        ) {
            // The cast holds because Diff emits PAYLOAD_STREAMING_CONTENT only for pairs of
            // AiBubble items.
            holder.bindStreamingContent(getItem(position) as ChatItem.AiBubble)
            return
        }
        // 仅 mindMap 卡正文变化：原地 loadDataWithBaseURL，不重建卡
        if (payloads.isNotEmpty() && payloads.all { it == PAYLOAD_MINDMAP_CONTENT } &&
            holder is MindMapVH
        ) {
            // Reloads only the WebView HTML. Title, height and click handlers keep their previous
            // binding.
            holder.refreshMindContent((getItem(position) as ChatItem.MindMapCard).message.content)
            return
        }
        // The base implementation ends in the two-argument onBindViewHolder, which is the full
        // bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    /** 用户问题：右侧气泡。 */
    inner class UserVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Shows the raw message content with no markdown rendering.
         */
        private val text: TextView = view.findViewById(R.id.chatUserText)

        /**
         * The long-press listener is set again on every bind, so a recycled holder reports the
         * message it currently shows.
         */
        fun bind(m: ChatMessageEntity) {
            text.text = m.content
            text.setOnLongClickListenerWithLocalLog { v ->
                onUserMessageLongPress(m, v)
                // Returning true consumes the long press, so the view's own long-press handling
                // does not also run.
                true
            }
        }
    }

    /**
     * AI 回复：竖向堆叠的 cell 区（首个为文本气泡，其后为文本段 / 日程列表卡 / 待办列表卡），
     * 底部操作条附着在最后一个 cell 末尾；其后是知识库文档与推荐问题。
     */
    inner class AiVH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Vertical stack whose child 0 is always textBubble. clearDynamicParts and
         * updateLastTextPart depend on that position.
         */
        private val content: LinearLayout = view.findViewById(R.id.chatAiContent)
        private val textBubble: View = view.findViewById(R.id.chatAiTextBubble)
        private val text: TextView = view.findViewById(R.id.chatAiText)
        private val knowledgeScroll: View = view.findViewById(R.id.chatAiKnowledgeScroll)
        private val knowledge: LinearLayout = view.findViewById(R.id.chatAiKnowledge)
        private val recommend: LinearLayout = view.findViewById(R.id.chatAiRecommend)
        /**
         * The footer view. It is moved between cells and is never a direct child of content.
         */
        private val bottomBar: View = view.findViewById(R.id.chatAiBottomBar)
        private val actions: View = view.findViewById(R.id.chatAiActions)
        private val sourceBtn: View = view.findViewById(R.id.chatAiSourceBtn)
        private val copyBtn: View = view.findViewById(R.id.chatAiCopy)
        private val retryBtn: View = view.findViewById(R.id.chatAiRetry)
        private val errorRow: View = view.findViewById(R.id.chatAiErrorRow)
        private val retryText: View = view.findViewById(R.id.chatAiRetryText)
        /**
         * Thinking row shown inside textBubble while an empty last reply waits for its first
         * content.
         */
        private val thinkingRow: LinearLayout = view.findViewById(R.id.chatAiThinking)
        private val thinkingLottie: LottieAnimationView = view.findViewById(R.id.chatThinkingLottie)
        /**
         * Stable id of the item currently bound. A delayed markdown render checks it and is
         * dropped if the holder has since been rebound to another message.
         */
        private var boundStableId: String? = null
        /**
         * Uptime in ms of the last markdown render done by this holder. Zero means none since
         * creation or recycling, which lets the next streaming render run at once.
         */
        private var lastStreamingMarkdownRenderAt = 0L
        /**
         * Signature of the parts last built by renderParts. Null forces the next non-streaming or
         * carded render to rebuild all cells.
         */
        private var lastContentSignature: String? = null
        /**
         * Latest throttled streaming text waiting for the delayed runnable. Newer text replaces
         * it.
         */
        private var pendingStreamingMarkdownContent: String? = null
        private var pendingStreamingMarkdownStableId: String? = null
        /**
         * Clears the pending fields before rendering, so a later render call sees no stale pending
         * work.
         */
        private val streamingMarkdownRenderRunnable = Runnable {
            val stableId = pendingStreamingMarkdownStableId
            val content = pendingStreamingMarkdownContent
            pendingStreamingMarkdownStableId = null
            pendingStreamingMarkdownContent = null
            // Renders only if the holder still shows the same message. This stops a late runnable
            // from writing old text into a recycled row.
            if (stableId != null && stableId == boundStableId && content != null) {
                renderMarkdownContent(content)
            }
        }

        // 当前最后一个 cell（用于附着 bottomBar）：textBubble、文本段，或卡片的 scheduleCardContainer / todoCardContainer。
        private var lastCellContainer: ViewGroup? = null

        /**
         * LinkMovementMethod makes clickable spans in the rendered markdown, such as document
         * references, respond to taps.
         */
        init {
            text.movementMethod = LinkMovementMethod.getInstance()
            prepareSelectableMarkdownText(text)
        }

        /**
         * Full bind. It sets content, knowledge chips, recommendations, footer and error row, then
         * reports layout if this is the last message.
         */
        fun bind(item: ChatItem.AiBubble) {
            val m = item.message
            // The stable id is set before pending work is cancelled, so only renders for this item
            // can proceed from now on.
            boundStableId = item.stableId
            // Drops any throttled render from an earlier binding so it cannot overwrite this one.
            cancelPendingStreamingMarkdown()

            // In the thinking state, card cells are removed and only the animated row shows inside
            // the bubble. The text view stays hidden.
            if (item.showThinking) {
                clearDynamicParts()
                textBubble.isVisible = true
                text.isVisible = false
                thinkingRow.isVisible = true
                startThinking()
            } else {
                stopThinking()
                thinkingRow.isVisible = false
                // Content rendering decides between the streaming fast path, an in-place patch and
                // a full rebuild.
                renderContent(item)
            }

            val srcRefs = m.sourceReferences
            val knowledgeRefs = m.knowledgeRefs.orEmpty()
            // Null or blank document names are shown as the placeholder 知识文档. Tapping any chip
            // passes the whole list, and the chip index is ignored.
            val knowledgeNames = knowledgeRefs.map { ref -> ref.docName?.takeIf { it.isNotBlank() } ?: "知识文档" }

            // 知识库气泡
            bindHorizontalChipRow(knowledgeScroll, knowledge, knowledgeNames, R.layout.chat_chip_knowledge) { _ ->
                onKnowledgeClick(knowledgeRefs)
            }

            // 推荐语（仅最后一条 AI 消息显示，且生成结束后）
            val rec = if (item.isLastMessage && !item.isStreamingThis) m.recommendedQuestions else null
            // The container is shown only when there is at least one question.
            recommend.isVisible = rec != null && rec.isNotEmpty()
            // Chips from an earlier binding are removed first, because holders are reused.
            recommend.removeAllViews()
            if (!rec.isNullOrEmpty()) {
                val inflater = LayoutInflater.from(recommend.context)
                rec.forEach { q ->
                    val chip = inflater.inflate(R.layout.chat_chip_recommend, recommend, false) as TextView
                    chip.text = q
                    // Each chip captures its own question text.
                    chip.setOnClickListenerWithLocalLog { onRecommendClick(q) }
                    recommend.addView(chip)
                }
            }

            // 底部操作（仅最后一条 AI 消息显示，且生成结束后）
            val hasContent = m.content.isNotEmpty()
            // The copy/retry bar needs the last message, finished streaming, and non-empty
            // content.
            val showActions = item.isLastMessage && !item.isStreamingThis && hasContent
            // Does not depend on the message being last, so an earlier reply with references gets
            // a footer that shows only the source button.
            val showSource = srcRefs.isNotEmpty() && hasContent

            // 复制/重试按钮本身恒可见，整体由 actions 控制显隐。
            copyBtn.isVisible = true
            // Visibility of the pair is controlled by actions, so both children stay visible.
            retryBtn.isVisible = true
            // Copies the raw content as captured at bind time, markdown included.
            copyBtn.setOnClickListenerWithLocalLog { onCopyClick(m.content) }
            // The footer retry passes this message's id.
            retryBtn.setOnClickListenerWithLocalLog { onRetryClick(m.messageId) }

            // Visibility flags are set before the footer is attached, so the bar appears with the
            // right buttons.
            actions.isVisible = showActions
            sourceBtn.isVisible = showSource
            // Copies the reference list captured at this bind.
            sourceBtn.setOnClickListenerWithLocalLog { onSourceListClick(srcRefs) }

            // 有操作条时附着到 bottomBar 放到当前最后一个 cell 尾部；否则彻底脱离。
            attachFooterToLastCell(showActions || showSource)

            // Shown for a failed stream whether or not the message is last.
            errorRow.isVisible = m.isStreamFailed
            // The error row's retry passes an empty string, not the message id used by the footer
            // retry.
            retryText.setOnClickListenerWithLocalLog { onRetryClick("") }

            // Only the last row reports layout, through the streaming or the final callback.
            if (item.isLastMessage) {
                // Captures the streaming flag of this binding.
                val notifyLayout = { notifyLastItemLaidOut(item.isStreamingThis) }
                if (!rec.isNullOrEmpty()) {
                    // With recommendation chips, the notification is posted twice, so it runs one
                    // more main-thread queue pass later than without chips.
                    itemView.post { itemView.post(notifyLayout) }
                } else {
                    // Posting lets the row measure with its new content before the host is told.
                    itemView.post(notifyLayout)
                }
            }
        }

        /**
         * Payload bind during streaming. It touches only the content cells, so chips, footer and
         * error row keep their last full-bind state.
         */
        fun bindStreamingContent(item: ChatItem.AiBubble) {
            // Pending throttled renders are not cancelled here, because the throttle depends on
            // them surviving between streaming updates.
            boundStableId = item.stableId
            if (item.showThinking) {
                // Same thinking layout as in bind, for when the first chunk has not arrived.
                clearDynamicParts()
                textBubble.isVisible = true
                text.isVisible = false
                thinkingRow.isVisible = true
                startThinking()
                return
            }
            stopThinking()
            thinkingRow.isVisible = false
            renderContent(item)
            // The streaming callback fires only while the row is still streaming. The final update
            // arrives as a full bind instead.
            if (item.isStreamingThis) {
                itemView.post { onStreamingContentLaidOut?.invoke() }
            }
        }

        private fun renderContent(item: ChatItem.AiBubble) {
            val m = item.message
            val parts = ChatScheduleContentParser.parse(m.content)
            // True when any part is a card. This rules out the text-only fast path.
            val hasCard = parts.any { it !is ChatContentPart.Text }

            // 流式中且无卡片：只更新文本气泡，节流渲染。
            if (item.isStreamingThis && !hasCard) {
                // Clears the signature, so once cards appear or streaming ends the next render
                // rebuilds every cell.
                lastContentSignature = null
                // The footer is removed while text streams, so no action bar shows under partial
                // text.
                detachFooter()
                clearDynamicParts()
                textBubble.isVisible = true
                text.isVisible = true
                // While streaming without cards the bubble is the only cell and becomes the footer
                // target.
                lastCellContainer = textBubble as? ViewGroup
                val firstText = parts.firstOrNull() as? ChatContentPart.Text
                // Without cards every part is Text, so this fallback runs only when the parser
                // returns no parts.
                val streamingText = firstText?.text ?: ChatScheduleContentParser.streamingDisplayContent(m.content)
                // Empty content is rendered as a single space.
                renderStreamingMarkdown(item.stableId, streamingText.ifEmpty { " " })
                return
            }

            val sig = partsSignature(parts)
            // Patching is allowed only while streaming, with the same parts structure as the last
            // rebuild and a trailing text part. Then only that text view can differ.
            val canPatchInPlace = item.isStreamingThis &&
                sig == lastContentSignature &&
                parts.lastOrNull() is ChatContentPart.Text
            if (canPatchInPlace) {
                updateLastTextPart(parts.last() as ChatContentPart.Text)
                return
            }

            // Full rebuild, then the signature is stored so the next streaming update with the
            // same structure can patch in place.
            renderParts(parts, m)
            lastContentSignature = sig
        }

        /**
         * Throttles streaming markdown to one render per interval. Example with 500 ms: last
         * render at 1000, update at 1200, so elapsed is 200 and the content is held and posted for
         * 300 ms later. Another update at 1350 replaces it and reposts for 150 ms, so only the
         * newest text renders, at about 1500.
         */
        private fun renderStreamingMarkdown(stableId: String, content: String) {
            // 流式阶段按 STREAMING_MARKDOWN_RENDER_INTERVAL_MS 节流 Markdown 渲染。
            val now = SystemClock.uptimeMillis()
            val elapsed = now - lastStreamingMarkdownRenderAt
            // A zero timestamp means nothing has rendered yet, so the first streaming text renders
            // immediately.
            if (lastStreamingMarkdownRenderAt != 0L && elapsed < STREAMING_MARKDOWN_RENDER_INTERVAL_MS) {
                pendingStreamingMarkdownStableId = stableId
                pendingStreamingMarkdownContent = content
                // Removes the earlier post so only one delayed render is queued at a time.
                itemView.removeCallbacks(streamingMarkdownRenderRunnable)
                itemView.postDelayed(streamingMarkdownRenderRunnable, STREAMING_MARKDOWN_RENDER_INTERVAL_MS - elapsed)
                return
            }
            // An immediate render cancels any queued one, so an older pending text cannot land
            // after newer text.
            cancelPendingStreamingMarkdown()
            renderMarkdownContent(content)
        }

        private fun cancelPendingStreamingMarkdown() {
            pendingStreamingMarkdownStableId = null
            pendingStreamingMarkdownContent = null
            itemView.removeCallbacks(streamingMarkdownRenderRunnable)
        }

        /**
         * Always targets the bubble's main text view.
         */
        private fun renderMarkdownContent(content: String) {
            applyMarkdownTo(text, content)
        }

        /** 全量重建 parts。多次 removeViewAt(content[1]) 直到只剩 textBubble。 */
        private fun renderParts(parts: List<ChatContentPart>, m: ChatMessageEntity) {
            // The footer is detached before cells are cleared, so it does not stay parented inside
            // a removed cell and can be added to the new last cell.
            detachFooter()
            clearDynamicParts()
            val inflater = LayoutInflater.from(content.context)
            val isFirstText = parts.firstOrNull() is ChatContentPart.Text
            // When the first part is a card, the bubble is hidden and the card becomes the first
            // visible cell.
            textBubble.isVisible = isFirstText
            if (isFirstText) {
                text.isVisible = true
                val firstText = (parts[0] as ChatContentPart.Text).text
                // The first text part reuses textBubble and is not inflated as a segment.
                renderMarkdownContent(firstText.ifEmpty { " " })
            }
            var lastCell: View? = null
            parts.forEachIndexed { idx, part ->
                if (idx == 0 && isFirstText) return@forEachIndexed     // 复用 textBubble
                val cell: View = when (part) {
                    is ChatContentPart.Text -> buildTextSegment(inflater, part.text)
                    is ChatContentPart.ScheduleList -> buildScheduleListCard(inflater, part.items)
                    is ChatContentPart.TodoList -> buildTodoListCard(inflater, part.items, m.messageId)
                }
                // Keeps the last added view so the footer target can be found inside it.
                lastCell = cell
                // Cells are added after textBubble, in parts order.
                content.addView(cell)
                if (idx > 0 || isFirstText) {
                    (cell.layoutParams as? LinearLayout.LayoutParams)?.let {
                        // This works because cells are inflated with content as parent, which
                        // gives them LinearLayout params.
                        it.topMargin = dp(12)
                        cell.layoutParams = it
                    }
                }
            }
            // 最后一个 cell：卡片取其内部容器，文本段取自身，否则回落到 textBubble。
            lastCellContainer = when (parts.lastOrNull()) {
                is ChatContentPart.ScheduleList -> lastCell?.findViewById<ViewGroup>(R.id.scheduleCardContainer)
                is ChatContentPart.TodoList -> lastCell?.findViewById<ViewGroup>(R.id.todoCardContainer)
                is ChatContentPart.Text -> lastCell as? ViewGroup ?: textBubble as? ViewGroup
                // An empty parts list leaves the bubble as the footer target.
                null -> textBubble as? ViewGroup
            }
        }

        /** parts 指纹：段类型 + 卡片条目关键字段；末段文本记为 T*。 */
        private fun partsSignature(parts: List<ChatContentPart>): String =
            parts.mapIndexed { i, part ->
                when (part) {
                    is ChatContentPart.Text -> if (i == parts.lastIndex) "T*" else "T"
                    is ChatContentPart.ScheduleList -> "SL" + part.items.joinToString(",") { it.id.toString() }
                    is ChatContentPart.TodoList -> "TL" + part.items.joinToString(",") { "${it.id}:${it.state}" }
                }
            }.joinToString("|")

        /** 流式同结构 update：只改末段 TextView 文本，不重建。 */
        private fun updateLastTextPart(last: ChatContentPart.Text) {
            // Picks the view that shows the trailing text part.
            val targetTv: TextView = when {
                // With no added cells the trailing text is the bubble's own text view.
                content.childCount <= 1 -> text     // 只有 textBubble
                else -> {
                    // Because the signature matched and ends in text, the last child should be a
                    // text segment. A child without segmentText makes the patch return without
                    // change.
                    val lastChild = content.getChildAt(content.childCount - 1)
                    when (lastChild) {
                        is TextView -> lastChild
                        is ViewGroup -> lastChild.findViewById<TextView>(R.id.segmentText) ?: return
                        else -> return
                    }
                }
            }
            // Rendering through applyMarkdownTo also refreshes the throttle timestamp and width
            // rules.
            applyMarkdownTo(targetTv, last.text.ifEmpty { " " })
        }

        /**
         * Shared markdown renderer for the bubble and for text segments.
         */
        private fun applyMarkdownTo(tv: TextView, content: String) {
            // Every render, not only streaming ones, resets the throttle window.
            lastStreamingMarkdownRenderAt = SystemClock.uptimeMillis()
            val maxContentWidth = markdownMaxContentWidth(tv)
            // Content with a table keeps the full available width, so min and max width are the
            // same. Other content may shrink to fit, with min 0.
            val keepsTableWidth = ChatMarkdown.contentContainsTable(content)
            tv.maxWidth = maxContentWidth
            tv.minWidth = if (keepsTableWidth) maxContentWidth else 0
            if (tv === text) {
                // The bubble's minimum adds back the same 28 dp that markdownMaxContentWidth
                // subtracts from the row width.
                textBubble.minimumWidth = if (keepsTableWidth) {
                    maxContentWidth + dp(28)
                } else {
                    0
                }
            }
            // The renderer receives the width limit and forwards document-reference taps to
            // onDocRefClick.
            tv.text = ChatMarkdown.render(
                tv.context,
                content,
                { refIndex, sourceMessageId -> onDocRefClick(refIndex, sourceMessageId) },
                maxContentWidth,
            )
            // Selection settings are applied again after each new text is set.
            prepareSelectableMarkdownText(tv)
        }

        /** 文本可选中复制，且聚焦时不弹软键盘。 */
        private fun prepareSelectableMarkdownText(tv: TextView) {
            // Focus is used for selection, not for typing, so the soft keyboard stays hidden.
            tv.showSoftInputOnFocus = false
            tv.setTextIsSelectable(true)
            tv.isFocusable = true
            tv.isLongClickable = true
            // Long press asks for focus and returns false, so the default selection handling still
            // runs afterwards.
            tv.setOnLongClickListenerWithLocalLog {
                tv.requestFocus()
                false
            }
            tv.customSelectionActionModeCallback = object : ActionMode.Callback {
                // Returning true lets the selection action mode start.
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

                // false reports that the menu was not changed here.
                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

                // false leaves menu item handling to the system.
                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

                override fun onDestroyActionMode(mode: ActionMode) {
                    // Focus is dropped when selection ends.
                    tv.clearFocus()
                }
            }
        }

        /**
         * Inflated with content as parent but not attached, so its params are LinearLayout params
         * that renderParts can adjust.
         */
        private fun buildTextSegment(inflater: LayoutInflater, text: String): View {
            val v = inflater.inflate(R.layout.chat_ai_text_segment, content, false) as ViewGroup
            v.findViewById<TextView>(R.id.segmentText).apply {
                movementMethod = LinkMovementMethod.getInstance()
                applyMarkdownTo(this, text.ifEmpty { " " })
            }
            // A segment holding a table is widened to the full content width plus the 28 dp that
            // markdownMaxContentWidth subtracts.
            if (ChatMarkdown.contentContainsTable(text)) {
                val markdownTextView = v.findViewById<TextView>(R.id.segmentText)
                v.minimumWidth = markdownMaxContentWidth(markdownTextView) + dp(28)
            }
            return v
        }

        /**
         * Example at density 3 on a 1080 px screen: screenMax is 1080 - 216 = 864. A content width
         * of 900 gives 900 - 84 = 816, so the result is 816. Before layout both widths are 0, so
         * the screen bound 864 wins. The result never goes below 80 dp, which is 240 px here.
         */
        private fun markdownMaxContentWidth(tv: TextView): Int {
            val density = tv.resources.displayMetrics.density
            fun dp(value: Int) = (value * density).toInt()
            val screenMax = tv.resources.displayMetrics.widthPixels - dp(72)
            val currentRowWidth = when {
                content.width > 0 -> content.width
                itemView.width > 0 -> itemView.width
                else -> 0
            }
            val currentRowMax = if (currentRowWidth > 0) {
                currentRowWidth - dp(28)
            } else {
                Int.MAX_VALUE
            }
            val minUsefulWidth = dp(80)
            return minOf(screenMax, currentRowMax).coerceAtLeast(minUsefulWidth)
        }

        /**
         * One inflated row per item, in the given order. An empty list gives a card with no rows.
         */
        private fun buildScheduleListCard(inflater: LayoutInflater, items: List<ChatScheduleItem>): View {
            val v = inflater.inflate(R.layout.chat_item_schedule_list, content, false)
            val container = v.findViewById<LinearLayout>(R.id.scheduleCardContainer)
            items.forEach { item ->
                val row = inflater.inflate(R.layout.chat_schedule_list_row, container, false)
                row.findViewById<TextView>(R.id.scheduleRowTitle).text =
                    item.scheduleName?.takeIf { it.isNotBlank() } ?: "无主题会议"
                row.findViewById<TextView>(R.id.scheduleRowTime).text =
                    ChatTagDateUtil.timeRange(item.startTime, item.endTime)
                val todayIcon = row.findViewById<View>(R.id.scheduleRowTodayIcon)
                val todayClick = row.findViewById<View>(R.id.scheduleRowTodayClick)
                // A null start time counts as not today.
                val isToday = item.startTime?.let { ChatTagDateUtil.isToday(it) } ?: false
                todayIcon.isVisible = isToday
                todayClick.isVisible = isToday
                // The whole row and the today icon have separate click targets. The icon's target
                // is shown only for today's items.
                row.findViewById<View>(R.id.scheduleRowRoot).setOnClickListenerWithLocalLog { onScheduleTap(item) }
                todayClick.setOnClickListenerWithLocalLog { onScheduleRecordTap(item) }
                container.addView(row)
            }
            return v
        }

        /**
         * Items with a deadline are listed first under 高优 and the rest under 稍后, each keeping
         * input order. An empty section gets no title.
         */
        private fun buildTodoListCard(inflater: LayoutInflater, items: List<ChatTodoItem>, messageId: String?): View {
            val v = inflater.inflate(R.layout.chat_item_todo_list, content, false)
            val container = v.findViewById<LinearLayout>(R.id.todoCardContainer)
            val highPriority = items.filter { it.hasDeadline }
            val later = items.filter { !it.hasDeadline }
            if (highPriority.isNotEmpty()) {
                container.addView(makeTodoSectionTitle(container, "高优", highPriority.size))
                addTodoRows(inflater, container, highPriority, messageId)
            }
            if (later.isNotEmpty()) {
                container.addView(makeTodoSectionTitle(container, "稍后", later.size))
                addTodoRows(inflater, container, later, messageId)
            }
            return v
        }

        private fun addTodoRows(inflater: LayoutInflater, container: LinearLayout, items: List<ChatTodoItem>, messageId: String?) {
            items.forEach { item ->
                val row = inflater.inflate(R.layout.chat_todo_list_row, container, false)
                val iconView = row.findViewById<ImageView>(R.id.todoRowIcon)
                val contentView = row.findViewById<TextView>(R.id.todoRowContent)
                val deadlineView = row.findViewById<TextView>(R.id.todoRowDeadline)

                contentView.text = item.todoContent?.takeIf { it.isNotBlank() } ?: "待办事项"
                deadlineView.isVisible = item.hasDeadline
                if (item.hasDeadline) {
                    // The deadline text is set only when an end time exists. Otherwise the freshly
                    // inflated view keeps its layout text.
                    val endTime = item.todoEndTimeL
                    if (endTime != null) {
                        deadlineView.text = ChatTagDateUtil.deadline(endTime)
                    }
                }

                // 根据完成状态更新图标和样式
                if (item.isFinished) {
                    // 已完成：删除线
                    iconView.setImageResource(R.drawable.todo_icon_finished)
                    contentView.setTextColor(contentView.resources.getColor(R.color.chat_tag_text_finished, null))
                    // The strike flag is added or removed with bit operations, so the other paint
                    // flags are kept.
                    contentView.paintFlags = contentView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    deadlineView.setTextColor(deadlineView.resources.getColor(R.color.chat_tag_text_finished, null))
                } else {
                    // 未完成：逾期的截止时间单独着色
                    iconView.setImageResource(R.drawable.todo_icon_check)
                    contentView.setTextColor(contentView.resources.getColor(R.color.home_text_primary, null))
                    contentView.paintFlags = contentView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    // A compareCurrentTime of "-1" selects the overdue colour. Any other value,
                    // null included, selects the normal one.
                    val deadlineColor = if (item.compareCurrentTime == "-1") {
                        R.color.home_todo_overdue
                    } else {
                        R.color.home_text_more
                    }
                    deadlineView.setTextColor(deadlineView.resources.getColor(deadlineColor, null))
                }

                // 左图标点击
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(if (item.hasDeadline) 65 else 50),
                )
                // The icon and the whole row report different actions for the same item and
                // message id.
                iconView.setOnClickListenerWithLocalLog { onTodoFinish(item, messageId) }

                // 整行点击
                row.findViewById<View>(R.id.todoRowRoot).setOnClickListenerWithLocalLog {
                    onTodoTap(item, messageId)
                }

                // These params replace the row's own: 65 dp high with a deadline line, 50 dp
                // without.
                container.addView(row, lp)
            }
        }

        /**
         * Plain TextView title built in code, for example 高优 3 for three items.
         */
        private fun makeTodoSectionTitle(container: LinearLayout, title: String, count: Int): View {
            return TextView(container.context).apply {
                text = "$title $count"
                textSize = 12f
                setTextColor(resources.getColor(R.color.home_state_label, null))
                setPadding(
                    dp(14),
                    dp(4),
                    dp(14),
                    dp(10),
                )
            }
        }

        /** 把 bottomBar（含操作条）从老位置摘下，按 show 决定是否重新附到当前 lastCellContainer 末尾；show=false 时完全脱离视图树。 */
        private fun attachFooterToLastCell(show: Boolean) {
            // The bar is always removed from its old parent first, so addView below never finds it
            // already parented.
            detachFooter()
            if (!show) {
                bottomBar.isVisible = false
                return
            }
            // Falls back to the bubble when no last cell was recorded. If neither is a ViewGroup,
            // nothing is attached.
            val cell = lastCellContainer ?: textBubble as? ViewGroup ?: return
            // Card containers get 14 dp side margins and a 10 dp bottom margin so the bar sits
            // inside the card's padding.
            val isCard = cell.id == R.id.scheduleCardContainer || cell.id == R.id.todoCardContainer
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(6)
                if (isCard) {
                    leftMargin = dp(14)
                    rightMargin = dp(14)
                    bottomMargin = dp(10)
                }
            }
            bottomBar.isVisible = true
            // The bar becomes the last child of the target cell.
            cell.addView(bottomBar, lp)
        }

        /**
         * Removes the bar from whichever view holds it, if any.
         */
        private fun detachFooter() {
            (bottomBar.parent as? ViewGroup)?.removeView(bottomBar)
        }

        /** 无卡片时 content 只有 textBubble 一个 child；清掉 textBubble 之后的所有 view。 */
        private fun clearDynamicParts() {
            // Child 0 is textBubble and is never removed.
            while (content.childCount > 1) content.removeViewAt(1)
        }

        /**
         * Resets throttle, signature and width overrides so a reused holder starts clean. The
         * cells themselves are rebuilt on the next bind.
         */
        fun onRecycled() {
            stopThinking()
            cancelPendingStreamingMarkdown()
            boundStableId = null
            lastStreamingMarkdownRenderAt = 0L
            lastContentSignature = null
            text.minWidth = 0
            textBubble.minimumWidth = 0
        }

        private fun startThinking() {
            // Checking isAnimating stops a rebind from restarting an animation that is already
            // running.
            if (!thinkingLottie.isAnimating) thinkingLottie.playAnimation()
        }

        /**
         * Converts dp to px and truncates toward zero.
         */
        private fun dp(value: Int): Int = (value * content.resources.displayMetrics.density).toInt()

        fun stopThinking() {
            if (thinkingLottie.isAnimating) thinkingLottie.cancelAnimation()
        }

        /** 在滚动容器内放一组 chip，共用一次性填充 + 容器显隐。 */
        private fun bindHorizontalChipRow(
            scroll: View,
            container: LinearLayout,
            items: List<String>,
            @LayoutRes chipLayoutId: Int,
            onClick: (index: Int) -> Unit,
        ) {
            // Old chips are removed on every bind, even when the new list is empty.
            container.removeAllViews()
            scroll.isVisible = items.isNotEmpty()
            if (items.isEmpty()) return
            val inflater = LayoutInflater.from(container.context)
            items.forEachIndexed { i, label ->
                val chip = inflater.inflate(chipLayoutId, container, false) as TextView
                chip.text = label
                chip.setOnClickListenerWithLocalLog { onClick(i) }
                // Each chip reports its index, in list order.
                container.addView(chip)
            }
        }

    }

    /** 思维导图卡片：生成中显示骨架屏 + GIF，成功后用 WebView 渲染思维导图（图文类型显示图片）并显示操作条，失败显示「生成失败」。 */
    class MindMapVH(
        view: View,
        private val onDownload: (contentType: String, resourceUrl: String, recordingId: Long?) -> Unit,
        private val onFullscreen: (contentType: String, resourceUrl: String, recordingId: Long?, messageId: String?) -> Unit,
        private val onPreview: (resourceUrl: String, recordingId: Long?) -> Unit,
        private val onLaidOut: (isStreaming: Boolean) -> Unit = {},
    ) : RecyclerView.ViewHolder(view) {
        // Cached once for dp conversion.
        private val density = view.resources.displayMetrics.density
        private val card: View = view.findViewById(R.id.mindCard)
        private val title: TextView = view.findViewById(R.id.mindTitle)
        private val skeleton: MindMapSkeletonView = view.findViewById(R.id.mindSkeleton)
        private val webView: WebView = view.findViewById(R.id.mindWebView)
        private val imageView: ImageView = view.findViewById(R.id.mindImage)
        private val contentOverlay: View = view.findViewById(R.id.mindContentOverlay)
        private val mascot: ImageView = view.findViewById(R.id.mindMascot)
        private val actionBar: View = view.findViewById(R.id.mindActionBar)
        private val downloadBtn: View = view.findViewById(R.id.mindDownload)
        private val fullscreenBtn: View = view.findViewById(R.id.mindFullscreen)

        // Load caches for this holder. They are reset whenever it is bound to a different
        // stableId, so a message's HTML or image loads only once while it stays bound.
        private var lastLoadedHtml: String? = null
        private var lastLoadedImageUrl: String? = null
        // Last state shown: success, fail or process. It decides whether the generating GIF must
        // be created again.
        private var lastStatus: String? = null
        private var boundStableId: String? = null

        init {
            // Scripting and DOM storage are turned on for the HTML from MindMapHtml.
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.setBackgroundColor(Color.WHITE)
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
            webView.overScrollMode = View.OVER_SCROLL_NEVER
            // With a WebViewClient set, links opened in the page load inside this WebView.
            webView.webViewClient = object : WebViewClient() {}
        }

        // Chooses among an empty-image failure, success, failure and generating, from the
        // lowercased generate status. A null status counts as generating.
        fun bind(item: ChatItem.MindMapCard) {
            val m = item.message
            val isGraphicText = m.normalizedContentType == "graphictext"
            val status = (m.generateStatus ?: "").lowercase()
            // For mind maps the resource passed to download and fullscreen is the message content
            // itself. For graphic text it is fileUrl.
            val url = if (isGraphicText) (m.fileUrl ?: "") else m.content   // 文件类型取 fileUrl
            val remoteImageUrl = m.fileUrl
            // A new message resets the caches, so its HTML, image and GIF are loaded fresh.
            if (item.stableId != boundStableId) {
                lastLoadedHtml = null
                lastLoadedImageUrl = null
                lastStatus = null
                boundStableId = item.stableId
            }

            when {
                // A successful graphic-text message with no image URL shows the short failure card
                // with the title 图片为空.
                status == "success" && isGraphicText && remoteImageUrl.isNullOrBlank() -> {
                    bindFail("图片为空")
                    lastStatus = status
                    return
                }
                status == "success" -> {
                    title.text = if (isGraphicText) "生成图文纪要已完成" else "生成思维导图已完成"
                    title.setTypeface(null, Typeface.NORMAL)
                    skeleton.stopShimmer(); skeleton.isVisible = false
                    mascot.isVisible = false; stopMascot()
                    actionBar.isVisible = true
                    if (isGraphicText) {
                        setCardHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        webView.isVisible = false
                        imageView.isVisible = true
                        contentOverlay.isVisible = false   // 图片卡由图片自身点击预览
                        // The image is requested again only when the URL changes.
                        if (lastLoadedImageUrl != remoteImageUrl) {
                            lastLoadedImageUrl = remoteImageUrl
                            imageView.image(remoteImageUrl)
                        }
                        // The preview receives an empty string if the URL is null.
                        imageView.setOnSingleClickListener { onPreview(remoteImageUrl ?: "", m.recordingId) }
                    } else {
                        // A successful mind map keeps the fixed generating height.
                        setCardHeight(dp(GENERATING_CARD_HEIGHT_DP))   // 思维导图成功态沿用生成中的固定尺寸
                        imageView.isVisible = false
                        webView.isVisible = true
                        // Reloads only when the rendered HTML differs from the last load.
                        loadMindMapHtml(m.content)
                        contentOverlay.isVisible = true
                        // The overlay covers the WebView, so a tap opens fullscreen and the page
                        // does not receive it.
                        contentOverlay.setOnSingleClickListener { onFullscreen(m.normalizedContentType, url, m.recordingId, m.messageId) }
                    }
                    downloadBtn.setOnSingleClickListener { onDownload(m.normalizedContentType, url, m.recordingId) }
                    fullscreenBtn.setOnSingleClickListener { onFullscreen(m.normalizedContentType, url, m.recordingId, m.messageId) }
                }
                status == "fail" -> bindFail("生成失败")
                else -> {   // 生成中：骨架屏 + GIF
                    setCardHeight(dp(GENERATING_CARD_HEIGHT_DP))   // mindmap / graphictext 在生成中统一高度
                    contentOverlay.isVisible = false
                    // Daily briefings that are not ready are routed here by submit and get their
                    // own generating title.
                    val isBrief = m.normalizedContentType == "dailybriefing"
                    title.text = when {
                        isBrief -> "正在生成每日速览"
                        isGraphicText -> "正在生成图文纪要"
                        else -> "正在生成思维导图"
                    }
                    title.setTypeface(null, Typeface.NORMAL)
                    skeleton.isVisible = true; skeleton.startShimmer()
                    webView.isVisible = false; imageView.isVisible = false; actionBar.isVisible = false
                    mascot.isVisible = true
                    // The GIF is created only on entering the generating state, not on each rebind
                    // while generating. If creation fails, runCatching swallows the error and the
                    // mascot has no drawable.
                    if (lastStatus != "process") {
                        runCatching {
                            mascot.setImageDrawable(GifDrawable(mascot.resources, R.raw.ip_keyboard))
                        }
                    }
                }
            }
            // Any status other than success or fail is stored as process.
            lastStatus = if (status == "success" || status == "fail") status else "process"
            if (item.isLastMessage) {
                // Posted so the host hears about layout after this bind is measured.
                itemView.post { onLaidOut(item.isStreamingThis) }
            }
        }

        /** 失败 / 图片为空态：矮卡，只显示标题，隐藏骨架/WebView/图片/操作条。 */
        private fun bindFail(titleText: String) {
            // Short 52 dp card that shows only the title.
            setCardHeight(dp(52))
            title.text = titleText
            title.setTypeface(null, Typeface.NORMAL)
            skeleton.stopShimmer(); skeleton.isVisible = false
            webView.isVisible = false; imageView.isVisible = false; contentOverlay.isVisible = false
            mascot.isVisible = false; stopMascot()
            actionBar.isVisible = false
        }

        /** 设置内嵌卡片高度，便于各态取不同高度。 */
        private fun setCardHeight(heightPx: Int) {
            // The layout params are assigned back so the new height triggers a relayout.
            card.layoutParams = card.layoutParams.apply { height = heightPx }
        }

        // Stops and recycles the GIF, then clears the view so it never draws a recycled drawable.
        private fun stopMascot() {
            (mascot.drawable as? GifDrawable)?.let { it.stop(); it.recycle() }
            mascot.setImageDrawable(null)
        }

        // The WebView is not touched here. It stays alive until destroyWebView.
        fun onRecycled() {
            skeleton.stopShimmer()
            stopMascot()
            lastLoadedHtml = null
            lastLoadedImageUrl = null
            lastStatus = null
            boundStableId = null
        }

        // Renders with fixed options and a white background, and skips the load when the HTML
        // string equals the last one loaded.
        private fun loadMindMapHtml(content: String) {
            val html = MindMapHtml.renderableHtml(
                webView.context, content, null, 1.0, true, false, true, "#FFFFFF",
            )
            if (html == lastLoadedHtml) return
            lastLoadedHtml = html
            // Loads from an in-memory string with a null base URL.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }

        /** mindmap payload 推流：原地重喂 HTML 不重建卡，只在 WebView 可见时生效。 */
        fun refreshMindContent(content: String) {
            // A hidden WebView means the card is not in the success state, so the update is
            // ignored.
            if (webView.isVisible) loadMindMapHtml(content)
        }

        /** 彻底释放 WebView（防 chat 内存累积）。 */
        fun destroyWebView() {
            // Any error during teardown is swallowed, so release() goes on to the remaining
            // holders.
            runCatching {
                skeleton.stopShimmer(); stopMascot()
                webView.stopLoading()
                // Loads a blank page before the view is detached and destroyed.
                webView.loadUrl("about:blank")
                (webView.parent as? ViewGroup)?.removeView(webView)
                // After destroy the WebView must not be used. release() drops this holder from its
                // set afterwards.
                webView.destroy()
            }
        }

        private fun dp(value: Int): Int = (value * density).toInt()

        companion object {
            // Shared by both card types, so generating mind-map and graphic-text cards have the
            // same height.
            const val GENERATING_CARD_HEIGHT_DP = 271
        }
    }

    /** 图文纪要卡片：三态（生成中 = 骨架屏 + GIF / 成功 = 图片自适应高度 / 失败 = 自适应「生成失败」）。
     *  成功态点图 → 图片预览，另有下载、沉浸式阅读按钮。 */
    class GraphicTextVH(
        view: View,
        private val onDownload: (contentType: String, resourceUrl: String, recordingId: Long?) -> Unit,
        private val onFullscreen: (contentType: String, resourceUrl: String, recordingId: Long?, messageId: String?) -> Unit,
        private val onPreview: (resourceUrl: String, recordingId: Long?) -> Unit,
        private val onLaidOut: (isStreaming: Boolean) -> Unit = {},
        private val onResized: () -> Unit = {},
    ) : RecyclerView.ViewHolder(view) {
        // Cached once for corner radius and dp conversion.
        private val density = view.resources.displayMetrics.density
        private val card: View = view.findViewById(R.id.graphicCard)
        private val title: TextView = view.findViewById(R.id.graphicTitle)
        private val skeleton: MindMapSkeletonView = view.findViewById(R.id.graphicSkeleton)
        private val mascot: ImageView = view.findViewById(R.id.graphicMascot)
        private val imageView: ImageView = view.findViewById(R.id.graphicImage)
        private val actionBar: View = view.findViewById(R.id.graphicActionBar)
        private val downloadBtn: View = view.findViewById(R.id.graphicDownload)
        private val fullscreenBtn: View = view.findViewById(R.id.graphicFullscreen)

        // Tracks generating versus final state, so the GIF is created only once per generating
        // run.
        private var lastStatus: String? = null
        // The URL last sent to the image loader. Binding the same URL again does not reload.
        private var lastLoadedUrl: String? = null
        // Whether the current binding is the last message. The layout listener reports resizes
        // only then.
        private var isLastBound = false

        init {
            // Clips the image to the rounded outline below.
            imageView.clipToOutline = true
            val cornerRadius = density * 12f
            imageView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline is rebuilt from the view's current size, with a 12 dp corner
                    // radius.
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
            // 最后一项图片高度变化时通知外部重新对齐
            imageView.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (isLastBound && imageView.isVisible && bottom - top != oldBottom - oldTop) {
                    // Fires only when height changes, for example when the image arrives and the
                    // view grows from 0 to 600 px while this card is last.
                    onResized.invoke()
                }
            }
        }

        // Three states from the trimmed, lowercased status. A success with no URL is treated like
        // a failure.
        fun bind(item: ChatItem.GraphicTextCard) {
            val m = item.message
            // Trimming means a padded status such as " SUCCESS " still counts as success here.
            val status = (m.generateStatus ?: "").trim().lowercase()
            val url = m.fileUrl ?: ""
            val recordingId = m.recordingId
            when {
                // Success needs a non-blank URL.
                status == "success" && url.isNotBlank() -> {
                    title.text = "生成图文纪要已完成"
                    setCardHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    skeleton.stopShimmer(); skeleton.isVisible = false
                    mascot.isVisible = false; stopMascot()
                    imageView.isVisible = true; actionBar.isVisible = true
                    // The image is requested only when the URL differs from the last one loaded.
                    if (lastLoadedUrl != url) {
                        lastLoadedUrl = url
                        imageView.image(url)
                    }
                    imageView.setOnSingleClickListener { onPreview(url, recordingId) }
                    // The content type is fixed to graphictext, whatever the message says.
                    downloadBtn.setOnSingleClickListener { onDownload("graphictext", url, recordingId) }
                    fullscreenBtn.setOnSingleClickListener {
                        onFullscreen("graphictext", url, recordingId, m.messageId)
                    }
                }
                status == "fail" || (status == "success" && url.isBlank()) -> {   // 失败，或成功但无图片
                    // The title tells a real failure apart from a success without an image.
                    title.text = if (status == "fail") "生成失败" else "图片为空"
                    setCardHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    skeleton.stopShimmer(); skeleton.isVisible = false
                    mascot.isVisible = false; stopMascot()
                    imageView.isVisible = false; actionBar.isVisible = false
                }
                else -> {   // 生成中：骨架屏 + GIF，与思维导图同结构
                    title.text = "正在生成图文纪要"
                    // Uses MindMapVH's generating height, so both generating cards match.
                    setCardHeight(dp(MindMapVH.GENERATING_CARD_HEIGHT_DP))   // mindmap / graphictext 在生成中统一高度
                    imageView.isVisible = false; actionBar.isVisible = false
                    skeleton.isVisible = true; skeleton.startShimmer()
                    mascot.isVisible = true
                    // The GIF is rebuilt only when entering the generating state. Failures are
                    // swallowed.
                    if (lastStatus != "process") {
                        runCatching { mascot.setImageDrawable(GifDrawable(mascot.resources, R.raw.ip_keyboard)) }
                    }
                }
            }
            // Any other status is stored as process.
            lastStatus = if (status == "success" || status == "fail") status else "process"
            // Updated on every bind, so an earlier card that is no longer last stops reporting
            // resizes.
            isLastBound = item.isLastMessage
            if (item.isLastMessage) {
                itemView.post { onLaidOut(item.isStreamingThis) }
            }
        }

        // The layout params are assigned back so the height change triggers a relayout.
        private fun setCardHeight(heightPx: Int) {
            card.layoutParams = card.layoutParams.apply { height = heightPx }
        }

        // Stops and recycles the GIF, then clears the view so it never draws a recycled drawable.
        private fun stopMascot() {
            (mascot.drawable as? GifDrawable)?.let { it.stop(); it.recycle() }
            mascot.setImageDrawable(null)
        }

        // Clears the URL cache, so the next bind loads its image again.
        fun onRecycled() {
            skeleton.stopShimmer()
            stopMascot()
            lastLoadedUrl = null
            lastStatus = null
            isLastBound = false
        }

        // Converts dp to px and truncates toward zero.
        private fun dp(value: Int): Int = (value * density).toInt()
    }

    /** 每日速览卡片：今日会议 / 今日待办 / 陪伴天数统计 + 主消息，点击把消息内容交给 [onOpen]。 */
    class DailyBriefVH(
        view: View,
        private val onOpen: (markdown: String) -> Unit,
        private val onLaidOut: (isStreaming: Boolean) -> Unit = {},
    ) : RecyclerView.ViewHolder(view) {
        // Each holder has its own Gson instance for parsing the payload.
        private val gson = Gson()
        private val card: View = view.findViewById(R.id.briefCard)
        private val meetingValue: TextView = view.findViewById(R.id.briefMeetingValue)
        private val todoValue: TextView = view.findViewById(R.id.briefTodoValue)
        private val companionValue: TextView = view.findViewById(R.id.briefCompanionValue)
        private val message: TextView = view.findViewById(R.id.briefMessage)

        // Parses the message content as a JSON payload for the three counters and the main
        // message. The raw content is what gets opened on tap.
        fun bind(item: ChatItem.DailyBriefCard) {
            val markdown = item.message.content
            val payload = parsePayload(markdown)
            // A missing payload or field shows -- in place of a number.
            meetingValue.text = displayNumber(payload?.scheduleTotal)
            todoValue.text = displayNumber(payload?.todoTotal)
            companionValue.text = displayNumber(payload?.companionDays)
            message.text = primaryMessage(payload, markdown)
            // The raw, unsanitized content is passed to the open callback.
            card.setOnSingleClickListener { onOpen(markdown) }
            if (item.isLastMessage) {
                itemView.post { onLaidOut(item.isStreamingThis) }
            }
        }

        // Blank content gives null without parsing. Any parse exception also gives null, which
        // leaves every counter at --.
        private fun parsePayload(content: String?): DailyBriefPayload? =
            sanitized(content).takeIf { it.isNotEmpty() }?.let {
                try {
                    gson.fromJson(it, DailyBriefPayload::class.java)
                } catch (e: Exception) {
                    null
                }
            }

        // The first non-empty candidate wins: companion message, then key reminder, then the raw
        // content. If all are empty, a fixed hint is shown.
        private fun primaryMessage(payload: DailyBriefPayload?, fallback: String?): String =
            listOf(payload?.companionMessageContent, payload?.keyReminderContent, fallback)
                .asSequence()
                .map { sanitized(it) }
                .firstOrNull { it.isNotEmpty() }
                ?: "点击查看今日会议、待办和关键提醒"

        // Maps null to -- and otherwise prints the number.
        private fun displayNumber(value: Int?): String = value?.toString() ?: "--"

        // Trims, then turns each literal backslash-n pair into a real newline. For example a\nb
        // written with a backslash shows as two lines. Null becomes an empty string.
        private fun sanitized(content: String?): String = content?.trim()?.replace("\\n", "\n").orEmpty()
    }

    /** 口令验证成功卡片：成功消息 +「点击查看录音」按钮（按消息配置显隐）。 */
    class PasscodeSuccessVH(
        view: View,
        private val onRecordClick: () -> Unit,
        private val onLaidOut: (isStreaming: Boolean) -> Unit = {},
    ) : RecyclerView.ViewHolder(view) {
        private val bubble: LinearLayout = view.findViewById(R.id.chatPasscodeBubble)
        private val message: TextView = view.findViewById(R.id.chatPasscodeMessage)
        private val recordBtn: View = view.findViewById(R.id.chatPasscodeRecordBtn)

        fun bind(item: ChatItem.PasscodeSuccessCard) {
            // 气泡宽度手动设为屏幕宽减 44dp。
            val displayMetrics = itemView.resources.displayMetrics
            // Example: 1080 px wide at density 3 gives 1080 - 132 = 948 px.
            val maxW = displayMetrics.widthPixels - (displayMetrics.density * 44f).toInt()
            // The width is set again on every bind.
            bubble.layoutParams = bubble.layoutParams.apply { width = maxW }
            val raw = item.message.content.trim()
            // Blank content falls back to the configured welcome message.
            message.text = raw.ifEmpty { GrowthUserConfig.getGrowthUserWelcomeMsg() }
            // The record button shows only when the message asks for it.
            recordBtn.isVisible = item.message.passcodeShowRecordButton
            recordBtn.setOnSingleClickListener { onRecordClick() }
            if (item.isLastMessage) {
                // Passcode cards are never streaming, so the final-layout callback is always used.
                itemView.post { onLaidOut(false) }
            }
        }
    }

    companion object {

        /**
         * View type ids only need to be distinct. onCreateViewHolder and getItemViewType must
         * agree on them.
         */
        private const val TYPE_USER = 0

        private const val TYPE_AI = 1

        private const val TYPE_MINDMAP = 2

        private const val TYPE_DAILY_BRIEF = 3

        /**
         * Sent by refreshMindMapCardContent and never produced by Diff.
         */
        private const val PAYLOAD_MINDMAP_CONTENT = "mindMapContent"

        private const val TYPE_GRAPHIC_TEXT = 4

        private const val TYPE_PASSCODE = 5

        /**
         * Produced by Diff for AI bubbles whose only change is their streamed text.
         */
        const val PAYLOAD_STREAMING_CONTENT = "streamContent"

        /**
         * Minimum gap between streaming markdown renders in one AI holder.
         */
        private const val STREAMING_MARKDOWN_RENDER_INTERVAL_MS = 500L

        /**
         * DiffUtil callback used by ListAdapter on a background thread for each submitted list.
         */
        private val Diff = object : DiffUtil.ItemCallback<ChatItem>() {
            // Identity comes only from stableId, so a message that changes type keeps its row
            // identity but gets a new view type.
            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem) =
                oldItem.stableId == newItem.stableId

            // Uses ChatItem equality, so any field change, not just content, causes a rebind.
            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem == newItem

            // A payload is returned only for streaming AI text changes. Every other change gets
            // null, which means a full bind.
            override fun getChangePayload(oldItem: ChatItem, newItem: ChatItem): Any? {
                // Other row types always rebind fully.
                if (oldItem !is ChatItem.AiBubble || newItem !is ChatItem.AiBubble) return null
                // When streaming ends, the update becomes a full bind, which adds recommendations
                // and the footer.
                if (!newItem.isStreamingThis) return null
                // Both items are compared with their content blanked. For example, old Hel and new
                // Hello with every other field equal give the streaming payload.
                val oldWithoutContent = oldItem.copy(
                    message = oldItem.message.copy(content = ""),
                )
                val newWithoutContent = newItem.copy(
                    message = newItem.message.copy(content = ""),
                )
                // A change such as showThinking flipping or isLastMessage changing makes the
                // blanked copies differ, so a full bind follows.
                return if (oldWithoutContent == newWithoutContent &&
                    oldItem.message.content != newItem.message.content
                ) {
                    PAYLOAD_STREAMING_CONTENT
                } else {
                    // Null tells DiffUtil to rebind the holder without a payload.
                    null
                }
            }
        }

    }
}
