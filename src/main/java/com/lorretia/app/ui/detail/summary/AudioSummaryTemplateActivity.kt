/*
 * Lets the user pick a summary template for a recording: it loads grouped templates, shows the
 * groups as a horizontal tag strip and as a two-column grid with a full-width header per group,
 * and returns the chosen template through a callback held in the companion object. open() stores
 * the callback and starts the page; init reads the extras, wires both lists, then loads the data.
 * Both adapters, the grid decoration and the scroll sync all read displayGroups and
 * sectionStartPositions, so the positions must be rebuilt whenever the groups change and before
 * the adapters are notified. Tapping a tag scrolls the grid, and scrolling the grid moves the tag
 * selection; a flag stops the grid from feeding back while the code itself is scrolling it.
 * Confirming, or picking inside the preview, invokes the callback and finishes.
 */
package com.lorretia.app.ui.detail.summary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioSummaryTemplateBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateGroupEntity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.Toasty

/**
 * 纪要模版选择页（分组 + 网格）。
 *
 * 通过 [open] 启动：传入录音 id、初始选中模版 id、确认回调。确认使用模版后回调并 finish。
 */
class AudioSummaryTemplateActivity : TCBaseActivity<ActivityAudioSummaryTemplateBinding>() {

    /**
     * The same instance is also passed to the preview popup.
     */
    private val viewModel: AudioSummaryViewModel by viewModels()

    /**
     * Defaults to 0 when the extra is absent; it is passed unchanged to the list request.
     */
    private var recordingId: Int = 0
    /**
     * A value of 0 or less means no preselection, and selectInitialTemplateIfNeeded returns early.
     */
    private var initialTemplateId: Int = 0

    /** 本页创建时持有的回调，用于销毁时只清理自己的那一个 */
    private val ownCallback = pendingCallback

    /** 接口返回的标签分组（含空组） */
    private var tagGroups: List<AudioSummaryTemplateGroupEntity> = emptyList()

    /** 仅含模版的组（过滤空组），用于标签条、主区 section header 与卡片 */
    private var displayGroups: List<AudioSummaryTemplateGroupEntity> = emptyList()

    private val tagAdapter = TagAdapter()
    private val mainAdapter = MainAdapter()

    /**
     * Index into displayGroups, not tagGroups, so it matches both the tag strip position and the
     * section index.
     */
    private var selectedTagIndex = 0
    /**
     * Cards show the check mark when they match this template by identity or by a non-zero
     * templateId.
     */
    private var selectedTemplate: AudioSummaryTemplateEntity? = null

    /** 各组 section header 在主区中的起始位置，按组索引排列 */
    private val sectionStartPositions = ArrayList<Int>()
    /** 程序触发的主区滚动期间抑制 onScrolled 反向更新选中 */
    private var isScrollingMainProgrammatically = false

    override fun getPageName(): String = "纪要模版选择"

    override fun inflateViewBinding(): ActivityAudioSummaryTemplateBinding =
        ActivityAudioSummaryTemplateBinding.inflate(layoutInflater)

    override fun init() {
        recordingId = intent.getIntExtra(EXTRA_RECORDING_ID, 0)
        initialTemplateId = intent.getIntExtra(EXTRA_INITIAL_TEMPLATE_ID, 0)

        // 背景色、导航栏色与状态栏占位高度
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        // Sizes the placeholder view to the status bar height so the header sits below it.
        viewBinding.statusBarHolder.layoutParams = viewBinding.statusBarHolder.layoutParams.apply {
            height = STATUS_BAR_HEIGHT
        }

        viewBinding.ivBack.setOnSingleClickListener { finish() }
        viewBinding.btnUseTemplate.setOnSingleClickListener { confirmUseTemplate() }

        // Both lists get their layout managers and adapters before the load starts, so the load
        // callback can notify adapters that are already attached.
        setupTagList()
        setupMainList()
        loadTemplateList()
    }

    /**
     * Confirming needs a selection that is not already in use; otherwise the page shows a toast
     * and stays open.
     */
    private fun confirmUseTemplate() {
        val model = selectedTemplate
        if (model == null) {
            Toasty.show("请选择一个模版")
            return
        }
        if (model.isUsing == true) {
            Toasty.show("当前模版已被使用~")
            return
        }
        // The callback is shared static state; the safe call makes this a no-op if it has already
        // been cleared.
        pendingCallback?.invoke(model)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared only on a real destroy, so a recreated instance captures it
        // again through ownCallback. It is also cleared only if it is still the one this page
        // captured, so a newer open() keeps its own callback.
        if (!isChangingConfigurations && pendingCallback === ownCallback) {
            pendingCallback = null
        }
    }

    // -------- 数据加载与映射 --------

    private fun loadTemplateList() {
        showLoading("加载中...")
        // On failure or null data the page still continues with an empty list, so the empty state
        // replaces the lists and the footer.
        viewModel.audioSummaryTemplateNewList(recordingId) { ok, groups ->
            dismissLoading()
            if (!ok || groups == null) {
                Toasty.show("模版列表加载失败")
            }
            tagGroups = groups.orEmpty()
            // Groups with a null or empty templateList are dropped. For example, groups with 3, 0
            // and 2 templates become two display groups.
            displayGroups = tagGroups.filter { !it.templateList.isNullOrEmpty() }

            val hasAny = displayGroups.isNotEmpty()
            viewBinding.tvEmpty.visibility = if (hasAny) View.GONE else View.VISIBLE
            viewBinding.rvMain.visibility = if (hasAny) View.VISIBLE else View.GONE
            viewBinding.rvTags.visibility = if (hasAny) View.VISIBLE else View.GONE
            viewBinding.footerContainer.visibility = if (hasAny) View.VISIBLE else View.GONE

            // This must run before the adapters are notified, because item count, view types and
            // binding all read these positions.
            rebuildSectionStartPositions()

            // 默认选中第一组第一个模版
            val firstTemplate = displayGroups.firstOrNull()?.templateList?.firstOrNull()
            if (firstTemplate != null) {
                selectedTagIndex = 0
                selectedTemplate = firstTemplate
                viewBinding.tvSelectedName.text = footerTitle(firstTemplate)
            } else {
                selectedTemplate = null
                viewBinding.tvSelectedName.text = ""
            }

            tagAdapter.notifyDataSetChanged()
            mainAdapter.notifyDataSetChanged()

            // Runs after the default first-template selection, so a matching initial id overrides
            // it.
            selectInitialTemplateIfNeeded()
        }
    }

    /** 底部展示：开启模版名称（来自 `title`） */
    private fun footerTitle(model: AudioSummaryTemplateEntity): String {
        // For example, " 会议 " becomes "会议模版". A blank title gives "模版". A title that already
        // contains either spelling of the word is kept unchanged.
        val raw = model.title?.trim().orEmpty()
        if (raw.isEmpty()) return "模版"
        return if (raw.contains("模版") || raw.contains("模板")) raw else "${raw}模版"
    }

    /** 弹出模版预览；在预览中选中后回传并关闭页面。 */
    private fun presentTemplatePreview(model: AudioSummaryTemplateEntity) {
        val templateId = model.templateId
        // A template without a positive id cannot be previewed, so the page shows a toast instead
        // of opening the popup.
        if (templateId <= 0) {
            Toasty.show("模版数据异常")
            return
        }
        val name = model.title?.trim().orEmpty().ifEmpty { "模版" }
        // The pick coming back from the preview goes straight to the callback; the isUsing check
        // in confirmUseTemplate is not applied on this path.
        AudioSummaryTemplatePreviewPopupView.show(this, templateId, name, model, viewModel) { picked ->
            pendingCallback?.invoke(picked)
            finish()
        }
    }

    /**
     * Each group takes one header row plus one row per card. For example, sizes 3 and 2 give
     * starts [0, 4] and seven items in total.
     */
    private fun rebuildSectionStartPositions() {
        sectionStartPositions.clear()
        var pos = 0
        displayGroups.forEachIndexed { _, g ->
            sectionStartPositions.add(pos)
            pos += 1 + (g.templateList?.size ?: 0)
        }
    }

    private fun selectInitialTemplateIfNeeded() {
        val initial = initialTemplateId
        if (initial <= 0) return
        // The first group containing the id wins; if no group contains it, the default selection
        // stays.
        for ((groupIndex, group) in displayGroups.withIndex()) {
            val items = group.templateList ?: continue
            val hitIndex = items.indexOfFirst { it.templateId == initial }
            if (hitIndex < 0) continue
            selectedTagIndex = groupIndex
            selectedTemplate = items[hitIndex]
            viewBinding.tvSelectedName.text = footerTitle(items[hitIndex])
            tagAdapter.notifyDataSetChanged()
            mainAdapter.notifyDataSetChanged()
            // The scrolls are posted so they run after the lists have laid out the newly notified
            // data.
            viewBinding.rvTags.post { scrollTagToCenter(groupIndex) }
            viewBinding.rvMain.post { scrollMainToSection(groupIndex) }
            return
        }
    }

    // -------- 主区 RecyclerView（分组网格） --------

    private fun setupMainList() {
        val lm = GridLayoutManager(this, 2)
        // Headers span both columns, so each section starts on a new row and its cards begin in
        // the left column.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (mainAdapter.getItemViewType(position) == TYPE_HEADER) 2 else 1
        }
        viewBinding.rvMain.layoutManager = lm
        viewBinding.rvMain.adapter = mainAdapter

        // 底部给浮动 footer 让出空间
        viewBinding.rvMain.setPadding(0, 4.dp, 0, 164.dp)
        // With clipToPadding off, cards scroll through the 164dp bottom padding and can reach the
        // area behind the floating footer.
        viewBinding.rvMain.clipToPadding = false

        // 左列卡片左 16dp、右 8dp，右列相反；底部 16dp。
        // 跨 span 的 section header 不加间距。
        viewBinding.rvMain.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                if (pos < 0 || pos >= mainAdapter.itemCount) return
                if (mainAdapter.getItemViewType(pos) == TYPE_HEADER) return
                // Column parity is taken from the index within the group, which works because each
                // header resets the row. Index 3 in a group is odd, so that card is in the right
                // column.
                val location = mainAdapter.locateCard(pos) ?: return
                val (_, colInSection) = location
                val isLeft = colInSection % 2 == 0
                outRect.left = if (isLeft) 16.dp else 8.dp
                outRect.right = if (isLeft) 8.dp else 16.dp
                outRect.bottom = 16.dp
            }
        })

        viewBinding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateSelectedTagFromMainScroll()
            }
        })
    }

    /** 主区 section header 顶到顶部时切换标签；程序触发的滚动期间不反向覆盖。 */
    private fun updateSelectedTagFromMainScroll() {
        // Without this guard, the frames of a tag-driven jump would reselect intermediate tags.
        if (isScrollingMainProgrammatically) return
        if (displayGroups.isEmpty()) return
        val lm = viewBinding.rvMain.layoutManager as? GridLayoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION) return
        // Takes the last section whose start is at or above the first visible position. With
        // starts [0, 4] and firstVisible 5, the tag becomes 1.
        var newTag = 0
        sectionStartPositions.forEachIndexed { idx, start ->
            if (start <= firstVisible) newTag = idx
        }
        if (newTag != selectedTagIndex) {
            selectedTagIndex = newTag
            tagAdapter.notifyDataSetChanged()
            scrollTagToCenter(newTag)
        }
    }

    // -------- 标签条 RecyclerView --------

    private fun setupTagList() {
        viewBinding.rvTags.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTags.adapter = tagAdapter
        viewBinding.rvTags.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                // 首尾加 16dp 边距，中间间距 4dp
                outRect.left = if (pos == 0) 16.dp else 4.dp
                // The last tag gets 16dp on its right; all gaps between tags are 4dp per side, so
                // 8dp in total.
                val count = parent.adapter?.itemCount ?: 0
                outRect.right = if (pos == count - 1) 16.dp else 4.dp
            }
        })
    }

    /** 标签居中：根据 RV 宽度算 offset 把选中项滚到 RV 中央，而不是把它顶到最左 */
    private fun scrollTagToCenter(index: Int) {
        if (index < 0 || index >= tagAdapter.itemCount) return
        val rv = viewBinding.rvTags
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        val view = lm.findViewByPosition(index)
        if (view != null) {
            // This offset centres the item. With an RV width of 360 and an item width of 80, the
            // offset is 140.
            val centerOffset = (rv.width / 2) - (view.width / 2)
            lm.scrollToPositionWithOffset(index, centerOffset)
        } else {
            // If the item is not laid out yet, its width is unknown, so it is only scrolled into
            // view and not centred.
            lm.scrollToPosition(index)
        }
    }

    /** 主区跳到对应组首 */
    private fun scrollMainToSection(sectionIndex: Int) {
        if (sectionIndex < 0 || sectionIndex >= sectionStartPositions.size) return
        val targetPos = sectionStartPositions[sectionIndex]
        // Set before the jump so that the onScrolled calls it causes do not change the tag
        // selection.
        isScrollingMainProgrammatically = true

        val rv = viewBinding.rvMain
        val lm = rv.layoutManager as? GridLayoutManager ?: return
        // Puts the section header at the top. The flag is cleared 450ms later through postDelayed,
        // on the RV's handler.
        lm.scrollToPositionWithOffset(targetPos, 0)
        // 延迟解除程序滚动标记
        rv.postDelayed({ isScrollingMainProgrammatically = false }, 450)
    }

    // -------- 适配器 --------

    /** 主区 GridRv：组内 header（跨 span=2）+ 卡片。 */
    inner class MainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /** 从 globalPos 反向定位到 (groupIndex, indexInGroup)；不在卡片范围返回 null */
        fun locateCard(globalPos: Int): Pair<Int, Int>? {
            // Cards occupy start+1..start+cardCount of their section. With starts [0, 4] and sizes
            // 3 and 2, position 5 gives (1, 0), and position 4 is a header, so it gives null.
            for (i in sectionStartPositions.indices) {
                val start = sectionStartPositions[i]
                val cardCount = displayGroups[i].templateList?.size ?: 0
                if (globalPos in (start + 1)..(start + cardCount)) {
                    return Pair(i, globalPos - start - 1)
                }
            }
            return null
        }

        /**
         * Must match the sum used in rebuildSectionStartPositions, or the positions and the count
         * disagree.
         */
        override fun getItemCount(): Int {
            var sum = 0
            displayGroups.forEach { sum += 1 + (it.templateList?.size ?: 0) }
            return sum
        }

        override fun getItemViewType(position: Int): Int {
            for (i in sectionStartPositions.indices) {
                val start = sectionStartPositions[i]
                // Exact section starts are headers; any other position is treated as a card.
                if (position == start) return TYPE_HEADER
                val count = displayGroups[i].templateList?.size ?: 0
                if (position in (start + 1)..(start + count)) return TYPE_CARD
            }
            return TYPE_CARD
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HEADER) {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_template_section_header, parent, false
                )
                HeaderVH(v)
            } else {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_template_card, parent, false
                )
                // 卡片高度 96dp
                val cardHeight = 96.dp
                v.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, cardHeight
                )
                CardVH(v)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeaderVH -> {
                    // A header position is always one of the starts, so indexOf gives its section.
                    val sectionIndex = sectionStartPositions.indexOf(position)
                    holder.tv.text = displayGroups.getOrNull(sectionIndex)?.tagName.orEmpty()
                }
                is CardVH -> {
                    val loc = locateCard(position) ?: return
                    val (sectionIndex, colInSection) = loc
                    val model = displayGroups[sectionIndex].templateList?.getOrNull(colInSection) ?: return
                    holder.tvTitle.text = model.title.orEmpty()
                    // templateDescribe is used when it is non-null; otherwise templateDesc is
                    // used, or empty text.
                    holder.tvDesc.text = model.templateDescribe ?: model.templateDesc.orEmpty()
                    holder.tvEmo.text = model.emo.orEmpty()

                    val isUsing = model.isUsing == true
                    // A zero templateId never counts as a match, so two templates with missing ids
                    // are not both marked.
                    val isSelected = (model === selectedTemplate) ||
                            (selectedTemplate?.templateId != null && selectedTemplate?.templateId == model.templateId && model.templateId != 0)

                    holder.ivCheck.visibility = if (isSelected) View.VISIBLE else View.GONE

                    // Cards already in use are dimmed, lose the preview icon and always use the
                    // plain background, although the check mark can still show.
                    if (isUsing) {
                        holder.ivOpen.GONE()
                        holder.tvUsedPill.VISIBLE()
                        holder.tvTitle.alpha = 0.3f
                        holder.tvEmo.alpha = 0.3f
                        holder.tvDesc.alpha = 0.3f
                        holder.card.setBackgroundResource(R.drawable.bg_template_card)
                        holder.card.alpha = 0.6f
                    } else {
                        holder.ivOpen.VISIBLE()
                        holder.tvUsedPill.GONE()
                        holder.tvTitle.alpha = 1.0f
                        holder.tvEmo.alpha = 1.0f
                        holder.tvDesc.alpha = 1.0f
                        holder.card.alpha = 1.0f
                        holder.card.setBackgroundResource(
                            if (isSelected) R.drawable.bg_template_card_selected
                            else R.drawable.bg_template_card
                        )
                    }

                    // 点击卡片 = 选中
                    holder.card.setOnSingleClickListener {
                        // Any card can be selected, including one in use; confirmUseTemplate
                        // rejects that case later. The full refresh moves the check mark and the
                        // highlight off the previous card.
                        val prev = selectedTemplate
                        selectedTemplate = model
                        viewBinding.tvSelectedName.text = footerTitle(model)
                        notifyDataSetChanged()
                    }
                    // 预览图标打开模版预览
                    holder.ivOpen.setOnSingleClickListener {
                        presentTemplatePreview(model)
                    }
                }
            }
        }

        inner class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
            val tv: TextView = v.findViewById(R.id.tv_section_title)
        }

        inner class CardVH(v: View) : RecyclerView.ViewHolder(v) {
            val card: FrameLayout = v.findViewById(R.id.card_view)
            val tvEmo: TextView = v.findViewById(R.id.tv_emo)
            val tvTitle: TextView = v.findViewById(R.id.tv_title)
            val tvDesc: TextView = v.findViewById(R.id.tv_desc)
            val ivOpen: ImageView = v.findViewById(R.id.iv_open)
            val tvUsedPill: TextView = v.findViewById(R.id.tv_used_pill)
            val ivCheck: ImageView = v.findViewById(R.id.iv_check)
        }
    }

    /** 横向标签条。 */
    inner class TagAdapter : RecyclerView.Adapter<TagAdapter.VH>() {

        /**
         * One tag per non-empty group, so tag index equals section index.
         */
        override fun getItemCount(): Int = displayGroups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_template_tag, parent, false
            )
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val group = displayGroups[position]
            holder.tv.text = group.tagName.orEmpty()
            // The selected tag is drawn in bold with a distinct colour; the others use normal
            // weight and grey.
            val selected = position == selectedTagIndex
            holder.tv.setTypeface(
                null,
                if (selected) Typeface.BOLD else Typeface.NORMAL
            )
            holder.tv.setTextColor(
                if (selected) 0xFF10001D.toInt() else 0xFF666666.toInt()
            )
            holder.itemView.setOnSingleClickListener {
                // Tapping the tag that is already selected neither redraws nor scrolls.
                if (selectedTagIndex == position) return@setOnSingleClickListener
                selectedTagIndex = position
                notifyDataSetChanged()
                scrollTagToCenter(position)
                scrollMainToSection(position)
            }
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tv: TextView = v.findViewById(R.id.tv_tag)
        }
    }

    companion object {
        private const val EXTRA_RECORDING_ID = "recordingId"
        private const val EXTRA_INITIAL_TEMPLATE_ID = "initialTemplateId"
        const val TYPE_HEADER = 1
        const val TYPE_CARD = 2

        /**
         * Holds the lambda between open() and the page's creation; it is static, so only one
         * callback is pending at a time.
         */
        @Volatile
        private var pendingCallback: ((AudioSummaryTemplateEntity) -> Unit)? = null

        fun open(
            context: Context,
            recordingId: Int,
            initialTemplateId: Int = 0,
            onConfirmUseTemplate: (AudioSummaryTemplateEntity) -> Unit
        ) {
            // Replaces any callback left by an earlier open().
            pendingCallback = onConfirmUseTemplate
            val intent = Intent(context, AudioSummaryTemplateActivity::class.java).apply {
                putExtra(EXTRA_RECORDING_ID, recordingId)
                putExtra(EXTRA_INITIAL_TEMPLATE_ID, initialTemplateId)
            }
            PageRouter.startActivity(context, intent)
        }
    }
}
