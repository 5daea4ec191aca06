/*
 * Shows one audio record's images in a horizontal strip and its notes in a vertical list, and
 * sends playback jumps and image actions to the host activity through OnAudioDetailCallback. For a
 * record in state "no", notes come from its temporary note text, parsed once with no paging.
 * Otherwise notes are loaded page by page from audioRecordViewModel; on a refresh, cached note
 * content is shown first. The paging flags (pagedItems, pageNum, hasMore, isLoading,
 * pendingRefresh) are shared by loadPage, renderTempNote and the scroll listener. detailEntity
 * must be set through newInstance before init runs, and the host must implement the callback or
 * onAttach throws.
 */
package com.lorretia.app.ui.detail.note

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentAudioNoteBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.millisecondFormatTimeDefault
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordImgListAdapter
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.view.ImagePreviewPopupWindow
import com.lorretia.app.ui.detail.AudioDetailViewModel
import com.lorretia.app.ui.detail.OnAudioDetailCallback
import com.lorretia.app.view.Toasty

class AudioNoteFragment : TCBaseFragment<FragmentAudioNoteBinding>() {

    // ==================== ViewModel ====================

    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    private val audioDetailViewModel: AudioDetailViewModel by viewModels()

    // ==================== 数据 ====================

    private lateinit var detailEntity: AudioDetailEntity

    /**
     * Assigned in onAttach, so it is set before init and any click handler can use it.
     */
    private lateinit var onAudioDetailCallback: OnAudioDetailCallback

    // ==================== 图片 ====================

    private val imgsAdapter = AudioRecordImgListAdapter()

    // ==================== 笔记 ====================

    private val noteListAdapter = AudioNoteListAdapter()

    /**
     * Backing list for the note adapter; each submit passes a fresh copy made with toList, so the
     * adapter never holds this mutable list.
     */
    private val pagedItems = mutableListOf<AudioNoteItemEntity>()

    /**
     * Page requested by the next load-more; a refresh always requests page 1 and then sets this to
     * 2.
     */
    private var pageNum = 1

    private var hasMore = true

    /**
     * Set while a page request is in flight; further load-more calls are dropped until its
     * callback runs.
     */
    private var isLoading = false

    /**
     * Records a refresh asked for during an in-flight request; the callback then discards that
     * response and starts again from page 1.
     */
    private var pendingRefresh = false

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * detailEntity is set only here, so creating the fragment any other way leaves it
         * uninitialized and init fails.
         */
        fun newInstance(detailEntity: AudioDetailEntity): AudioNoteFragment {
            return AudioNoteFragment().apply {
                this.detailEntity = detailEntity
            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioNoteBinding {
        // Inflates without a parent, so the root gets no layout params from the container.
        return FragmentAudioNoteBinding.inflate(inflater)
    }

    // ==================== 初始化 ====================

    override fun init() {
        // imgs：横向列表
        bindingOrNull?.rvImgs?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = imgsAdapter
        }
        imgsAdapter.setOnItemClick { entity, _ -> previewImageList(entity) }
        renderImages(detailEntity)

        // 设置预览模式
        bindingOrNull?.editText?.setPreviewMode(true)

        // 设置标记点点击监听
        bindingOrNull?.editText?.onMarkerClick = { timeString ->
            val millis = timeToMillis(timeString)
            seekWithToast(millis)
        }


        // 笔记列表
        bindingOrNull?.rvNotes?.let { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = noteListAdapter

            // Note time values are converted to Int milliseconds before seeking.
            noteListAdapter.onTimeClick = { seekWithToast(it.toInt()) }
            noteListAdapter.onImageClick = { item ->
                val url = item.imageUrl.orEmpty()
                if (url.isNotEmpty()) {
                    // A missing extendId becomes 0; the popup finds this model's position with
                    // indexOf, so it opens at -1 if no equal entry exists.
                    previewImageList(
                        AudioRecordExtendImgModel(
                            item.extendId ?: 0,
                            item.timeMs,
                            url
                        )
                    )
                }
            }
            // Load-more trigger: only downward scrolls count, and a request starts once the last
            // visible row is within 3 of the end, e.g. with 20 items at position 17 or later.
            // isLoading and hasMore stop repeat requests.
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    if (dy <= 0) return
                    val lm = rv.layoutManager as? LinearLayoutManager ?: return
                    val lastVisible = lm.findLastVisibleItemPosition()
                    if (lastVisible >= pagedItems.size - 3) {
                        loadPage(true)
                    }
                }
            })
            noteListAdapter.submitList(pagedItems.toList())
            updateEmptyState()
        }
    }

    override fun loadData() {
        // State "no" marks a temporary record whose notes are not yet on the server.
        if (detailEntity.state == "no") {
            // 临时态：直接使用临时笔记内容
            renderTempNote(detailEntity.tempNoteContent.orEmpty())
        } else {
            // 已存档：走接口分页
            loadPage(false)
        }
    }

    // ==================== 分页请求 ====================

    /**
     * @param loadMore false=刷新（页码归1），true=加载更多（累计）
     */
    private fun loadPage(loadMore: Boolean) {
        val id = detailEntity.id
        // A non-positive id cannot be paged, so nothing is requested.
        if (id <= 0) return
        if (isLoading) {
            if (!loadMore) pendingRefresh = true
            return
        }
        if (loadMore && !hasMore) return

        isLoading = true
        // Load-more continues from pageNum; a refresh restarts at page 1.
        val targetPage = if (loadMore) pageNum else 1

        var hasCache = false
        if (!loadMore) {
            // On refresh, cached notes are parsed and shown at once so the list is filled before
            // the network returns; hasCache records that this happened.
            val cacheData = AudioRecordCacheManager.get(id)
            val preParseCache= AudioNoteJsonParser.parse(cacheData?.noteContent.orEmpty())
            val collection: List<AudioNoteItemEntity> = preParseCache
            if (collection.isNotEmpty()) {
                pagedItems.clear()
                pagedItems.addAll(collection)
                noteListAdapter.submitList(pagedItems.toList())
                updateEmptyState()

                hasCache = true
            }
        }
        audioRecordViewModel.pageNote(audioNoteId = id, pageNum = targetPage) { page ->
            isLoading = false
            // The pending refresh wins: this response is ignored and page 1 is requested again.
            if (pendingRefresh) {
                pendingRefresh = false
                loadPage(false)
                return@pageNote
            }

            if (page == null) {
                // A failed refresh keeps the current items; a failed load-more stops further
                // paging.
                if (!loadMore) updateEmptyState() else hasMore = false
                return@pageNote
            }

            // Items the parser cannot convert are dropped.
            val newItems = page.list.orEmpty().mapNotNull { AudioNoteJsonParser.fromPageNoteItem(it) }

            // 空结果且已有本地解析：只更新分页状态，不覆盖本地数据
            if (!loadMore && newItems.isEmpty() && hasCache) {
                // An empty refresh keeps the cached list and only advances paging, e.g. pageCount
                // 3 gives hasMore true and pageNum 2; pageCount 0 gives hasMore false and pageNum
                // 2.
                hasMore = page.pageCount > 0 && targetPage < page.pageCount
                pageNum = if (page.pageCount > 0) targetPage + 1 else 2
                updateEmptyState()
                return@pageNote
            }

            if (!loadMore) {
                pagedItems.clear()
                pagedItems.addAll(newItems)
                pageNum = 2
            } else {
                pagedItems.addAll(newItems)
                pageNum += 1
            }

            // Without a page count, a full page means more may follow: 20 items gives true, 19
            // gives false.
            hasMore = if (page.pageCount > 0) targetPage < page.pageCount
            else newItems.size >= PAGE_SIZE

            noteListAdapter.submitList(pagedItems.toList())
            updateEmptyState()
        }
    }

    private fun previewImageList(entity:AudioRecordExtendImgModel) {
        // The popup gets copies of the record's images; with no image list it does not open.
        val detailList = detailEntity.aiHjRecordImgReqList?.map { it.copy() }?.toMutableList() ?: return
        val currentPosition = detailList.indexOf(entity)
        ImagePreviewPopupWindow(
            requireActivity(),
            detailList,
            currentPosition,
            { img, _ ->
                if(AudioRecordCacheManager.get(detailEntity.id)!=null){
                    val cacheData =AudioRecordCacheManager.get(detailEntity.id)
                    val preCacheRemoveList = cacheData?.aiHjRecordImgReqList?.toMutableList()
                    preCacheRemoveList?.remove(img)
                   AudioRecordCacheManager.updateImageList(detailEntity.id, preCacheRemoveList?.toList())
                    onAudioDetailCallback.onAudioImageDelete()

                }else{
                    audioDetailViewModel.deleteExtend(img.extendId) { success ->
                        if (success) {
                            onAudioDetailCallback.onAudioImageDelete()
                            // 刷新详情数据
                            audioDetailViewModel.getAudioDetail(detailEntity.id) { isSuccess, newDetail ->
                                if (isSuccess) {
                                    // 更新本地数据
                                    detailEntity = newDetail
                                    // 重新渲染图片列表
                                    renderImages(newDetail)
                                }
                            }
                        }
                    }
                }

            },
            {downloadImgUrl->
                onAudioDetailCallback.onAudioImageDownload(downloadImgUrl)

            }
        ).showAtLocation(bindingOrNull?.root, Gravity.NO_GRAVITY, 0, 0)
    }

    // ==================== 渲染 ====================

    private fun renderImages(detailEntity: AudioDetailEntity) {
        // The strip is hidden when the list is null or empty.
        val imgs = detailEntity.aiHjRecordImgReqList
        bindingOrNull?.rvImgs?.let { rv ->
            if (!imgs.isNullOrEmpty()) {
                rv.VISIBLE()
                imgsAdapter.setItems(imgs)
            } else {
                rv.GONE()
            }
        }
    }

    /**
     * 临时内容：解析全部笔记一次性展示，不再分页
     */
    private fun renderTempNote(noteText: String) {
        // Temporary notes replace the whole list and turn paging off, so scrolling never requests
        // pages.
        pagedItems.clear()
        pagedItems.addAll(AudioNoteJsonParser.parse(noteText))
        pageNum = 1
        hasMore = false
        noteListAdapter.submitList(pagedItems.toList())
        updateEmptyState()
    }

    // ==================== 时间跳转 ====================

    private fun seekWithToast(millis: Int) {
        // Negative positions are ignored with no seek or toast.
        if (millis < 0) return
        onAudioDetailCallback.onAudioPlayChange(millis)
        Toasty.show("时间已定位到 ${millis.millisecondFormatTimeDefault()}")
    }


    /**
     * Converts "HH:mm:ss" to milliseconds, e.g. "01:02:03" gives 3723 seconds, 3723000 ms. Inputs
     * without exactly three parts throw IllegalArgumentException, and non-numeric parts throw
     * NumberFormatException.
     */
    private fun timeToMillis(timeStr: String): Int {
        val parts = timeStr.split(":")
        require(parts.size == 3) { "时间格式必须是 HH:mm:ss" }

        val hours = parts[0].toInt()
        val minutes = parts[1].toInt()
        val seconds = parts[2].toInt()

        val totalSeconds = hours * 3600 + minutes * 60 + seconds
        return totalSeconds * 1000
    }

    // ==================== 工具 ====================


    private fun updateEmptyState() {
        // The empty view shows exactly when pagedItems is empty, so it follows every submit.
        bindingOrNull?.emptyLayout?.let { empty ->
            if (pagedItems.isEmpty()) empty.VISIBLE() else empty.GONE()
        }
    }

    /**
     * View models get no creation extras, so their factory sees none of the fragment's default
     * extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the callback; otherwise attaching fails with a
        // RuntimeException.
        onAudioDetailCallback = context as? OnAudioDetailCallback
            ?: throw RuntimeException("Activity必须实现OnAudioDetailCallback")
    }

    /**
     * The entity and image strip update at once, but notes reload only when the fragment is added
     * and its note list view exists; before that, loadData uses the new entity.
     */
    fun updateDetailEntity(entity : AudioDetailEntity){
        detailEntity = entity
        renderImages(entity)
        if (!isAdded || bindingOrNull?.rvNotes == null) return
        if (entity.state == "no") {
            // 临时态：直接使用临时笔记内容
            renderTempNote(entity.tempNoteContent.orEmpty())
        } else {
            // 已存档：走接口分页
            loadPage(false)
        }
    }
}
