/*
 * Shows one category of audio recordings as a list, loading pages from AudioHistoryViewModel by
 * the current source type and adding locally cached real-time recordings. AudioListManager holds
 * the working list, and each change is rebuilt into adapter items through buildAdapterItems. The
 * unfiltered ALL tab also copies that list into CURRENT_AUDIO_RECORD_LIST. EventBus messages drive
 * cross-tab refreshes, single-item patches and clears, and a gesture check lets pull-to-refresh
 * start only when the finger went down with the list already at its top. The adapter is created in
 * init, so loadData, refreshes and most event handling can only run after init.
 */
package com.lorretia.app.ui.record

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.AudioStateSync
import com.lorretia.app.CURRENT_AUDIO_RECORD_LIST
import com.lorretia.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.lorretia.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.EVENT_LOGIN_SUCCESS
import com.lorretia.app.EVENT_LOGOUT_SUCCESS
import com.lorretia.app.EVENT_RECORD_ALL_REFRESH
import com.lorretia.app.EVENT_RECORD_DELETED_REFRESH
import com.lorretia.app.EVENT_RECORD_FAVORITE_REFRESH
import com.lorretia.app.EVENT_RECORD_IMPORT_REFRESH
import com.lorretia.app.EVENT_RECORD_REALTIME_REFRESH
import com.lorretia.app.EVENT_RECORD_SHARED_REFRESH
import com.lorretia.app.EVENT_TOKEN_INVALID
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentAudioRecordBinding
import com.lorretia.app.ext.setOnLoadMoreListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.UserPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioHistoryFragment : TCBaseFragment<FragmentAudioRecordBinding>() {
    
    /**
     * value is passed as hjType to the view model queries and is empty for ALL, FAVORITE and
     * DELETED. sourceType seeds currentSourceType and does not follow declaration order: DELETED
     * is 4 and SHARED is 5.
     */
    enum class HJTypeEnum(val value: String, val desc: String, val sourceType: Int) {
        ALL("", "全部", 0),
        REALTIME("realTime", "实时录音", 1),
        IMPORT("import", "导入音频", 2),
        FAVORITE("", "收藏", 3),
        SHARED("shared", "共享", 5),
        DELETED("", "最近删除", 4)  // 最近删除，对应 source_type=4
    }
    
    companion object {
        fun newInstance(hjType: HJTypeEnum, hostProvidesPullRefresh: Boolean = false): AudioHistoryFragment {
            val fragment = AudioHistoryFragment()
            // These are plain fields rather than constructor parameters, so anything that reads
            // them must run after this assignment, as init() does. The field initializer of
            // currentSourceType saw ALL (0), so the real type is applied here, once, and a type
            // switched by the host outlasts a rebuilt view.
            fragment.hjType = hjType
            fragment.currentSourceType = hjType.sourceType
            fragment.hostProvidesPullRefresh = hostProvidesPullRefresh
            return fragment
        }
    }
    
    /**
     * Both view models are scoped to this fragment through viewModels(), with the creation extras
     * overridden further down.
     */
    private val historyViewModel: AudioHistoryViewModel by viewModels()
    
    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    
    /**
     * This is the list the fragment owns; the adapter's items are rebuilt from it after every
     * change rather than edited directly.
     */
    private val audioListManager = AudioListManager()

    private var hjType: HJTypeEnum = HJTypeEnum.ALL
    
    // 当前的 source_type，默认从 hjType 获取，但可以通过 switchSourceType 切换
    var currentSourceType: Int = hjType.sourceType
        private set
    
    /**
     * When the host supplies its own pull-to-refresh, init disables this layout's refresh and
     * installs none of the gesture hooks.
     */
    private var hostProvidesPullRefresh = false
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL, so it describes only the
     * gesture in progress.
     */
    private var refreshGestureStartedAtTop = false
    
    private lateinit var adapter: AudioHistoryListAdapter
    
    /**
     * 列表更新后：为空则去后台获取数据，否则同步列表并通知其他列表刷新
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun afterUpdate() {
        // 没有数据就去后台刷新
        if(adapter.isEmpty) performRefresh()
        else {
            // Only AudioDetailEntity rows are kept, so any other item kinds in the adapter are
            // dropped before the adapter's current rows are written back into the manager.
            val datas = adapter.listData.asSequence().filterIsInstance<AudioDetailEntity>().toList()
            audioListManager.syncFromUi(datas)
            // A fragment typed ALL but switched to another source, such as deleted, must not
            // overwrite the shared list, so both checks are needed.
            if (hjType == HJTypeEnum.ALL && currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_ALL) {
                CURRENT_AUDIO_RECORD_LIST = audioListManager.getList()
            }
            adapter.notifyDataSetChanged()
            
            // Example: an update in the IMPORT tab posts ALL and FAVORITE refreshes, and each
            // receiving fragment reacts only if its own type matches; DELETED falls to else and
            // posts nothing.
            when (hjType) {
                HJTypeEnum.ALL -> {
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_SHARED_REFRESH))
                }
                HJTypeEnum.IMPORT -> {
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
                }
                HJTypeEnum.REALTIME -> {
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
                }
                HJTypeEnum.FAVORITE -> {
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
                }
                HJTypeEnum.SHARED -> {
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
                    EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
                }
                else -> {}
            }
        }
    }

    /**
     * 更新某一条录音的状态和名称。
     */
    private fun patchItemState(id: Int, state: String, recordingName: String?) {
        // An id that is not in the current list is ignored without error.
        val entity = audioListManager.getList().find { it.id == id } ?: return
        // A null or blank name means the existing name is kept. For example, an unchanged state
        // with name "  " sets both flags false and returns before any rebuild.
        val nextName = recordingName?.takeIf { it.isNotBlank() }
        val changedState = entity.state != state
        val changedName = nextName != null && entity.recordingName != nextName
        if (!changedState && !changedName) return
        entity.state = state
        if (nextName != null) entity.recordingName = nextName
        // The entity is changed in place, so the manager is told its content changed before the
        // adapter items are rebuilt.
        audioListManager.notifyContentChanged()
        adapter.setItems(buildAdapterItems())
        if (hjType == HJTypeEnum.ALL && currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_ALL) {
            CURRENT_AUDIO_RECORD_LIST = audioListManager.getList()
        }
    }

    /**
     * A new ArrayList is returned each time, so the adapter gets its own container holding the
     * same entity references.
     */
    private fun buildAdapterItems(): MutableList<Any> {
        return ArrayList<Any>().apply { addAll(audioListManager.getList()) }
    }
    
    private fun checkRealTimeCacheRecord(): List<AudioDetailEntity> {
        // Cached recordings are read only for a logged-in user and never on the IMPORT tab. A
        // missing user falls back to id -1, and in all other cases an empty list is returned.
        if (UserPrefs.hasLogin() && hjType != HJTypeEnum.IMPORT) {
            val userId = UserPrefs.getUser()?.userId ?: -1
            val allLocal = AudioRecordCacheManager.getAllByUserId(userId)
            LogUtils.i(TAG, "检查有${allLocal.size}个缓存的录音文件")
            return allLocal.map { it.convertToDetailEntity() }
        }
        return mutableListOf()
    }

    /**
     * 监听上传状态
     */
    private fun fileUploadListen() {
        // Collects for the view's lifecycle, so a rebuilt view starts one new collector. In-progress
        // statuses are skipped, and only a successful upload triggers a refresh.
        viewLifecycleOwner.lifecycleScope.launch {
            UploadManager.globalStatusFlow.collect { status ->
                if (!status.isUploading) {
                    if (status.isSuccess) {
                        LogUtils.d(TAG, "上传成功: 文件=${status.file.name}")
                        performRefresh()
                    } else if (status.error != null) {
                        LogUtils.d(TAG, "上传失败: ${status.error?.message}")
                    } else {
                        LogUtils.d(TAG, "未知状态")
                    }
                }
            }
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        // EventBus throws on a second registration of the same subscriber, and onDestroyView
        // unregisters, so the check allows init to register again safely.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        if (hostProvidesPullRefresh) {
            bindingOrNull?.swipeRefreshLayout?.isEnabled = false
        } else {
            // The listener returns false, so touches still reach the layout; it only records
            // whether the gesture began at the top.
            bindingOrNull?.swipeRefreshLayout?.setOnTouchListener { _, event ->
                updateRefreshGestureState(event)
                false
            }
            // 只有手势从列表顶部开始时才允许下拉刷新
            bindingOrNull?.swipeRefreshLayout?.setOnChildScrollUpCallback { _, _ ->
                !refreshGestureStartedAtTop || !isRefreshAtTop()
            }
            // performRefresh clears the spinner when its callback returns, on success or failure.
            bindingOrNull?.swipeRefreshLayout?.setOnRefreshListener { performRefresh() }
        }

        adapter = AudioHistoryListAdapter(
            requireActivity(),
            historyViewModel,
            audioRecordViewModel
        )
        
        // The loading, empty and error layouts are what showLoading, an empty item list and
        // showError display.
        adapter.setLoadingLayout(R.layout.loading_audio_record_list)
        adapter.setEmptyLayout(R.layout.layout_empty_audio_record)
        adapter.setErrorLayout(R.layout.layout_list_error)
        
        // 列表更新回调
        adapter.onUpdateCallback = { afterUpdate() }
        
        // 加载失败
        adapter.setErrorClick {
            // The spinner is turned on by hand because this refresh comes from a tap, not a pull.
            bindingOrNull?.swipeRefreshLayout?.isRefreshing = true
            performRefresh()
        }

        bindingOrNull?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            // The item touch listener sees touches that the RecyclerView intercepts, and it writes
            // the same flag as the layout's touch listener.
            recyclerView.addOnItemTouchListener(refreshGestureTouchListener)

            // 设置加载更多
            recyclerView.setOnLoadMoreListener {
                performLoadMore()
            }
        }

        // Started here so the upload collector is tied to the view that init has just set up.
        fileUploadListen()
    }

    // MARK: 事件总线

    /**
     * 接收事件总线消息
     * @param event 类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Nearly every branch acts only once isViewCreated and isDataLoaded are true, so events
        // that arrive before the first load are dropped rather than queued.
        when (event.event) {
            EVENT_HOME_REFRESH -> {
                // An AudioStateSync payload means a single-row patch, and the branch returns
                // without a full refresh even when nothing was patched.
                val payload = event.data as? AudioStateSync
                if (payload != null) {
                    if (isViewCreated && isDataLoaded) {
                        patchItemState(payload.id, payload.state, payload.recordingName)
                    }
                    return
                }
                if (isViewCreated && isDataLoaded) {
                    // The loading layout is shown only when the list is empty, so existing rows
                    // stay visible while the refresh runs.
                    if (adapter.isEmpty) {
                        adapter.showLoading()
                    }
                    performRefresh()
                }
            }
            EVENT_LOGIN_SUCCESS -> {
                if (isViewCreated && isDataLoaded) {
                    if (adapter.isEmpty) {
                        adapter.showLoading()
                    }
                    performRefresh()
                }
            }
            EVENT_RECORD_ALL_REFRESH -> {
                // A fragment typed ALL answers this event only while it still shows source 0;
                // after a switch to source 4 it answers EVENT_RECORD_DELETED_REFRESH instead.
                if (hjType == HJTypeEnum.ALL && currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_ALL) {
                    if (isViewCreated && isDataLoaded) {
                        if (adapter.isEmpty) {
                            adapter.showLoading()
                        }
                        performRefresh()
                    }
                }
            }
            EVENT_RECORD_REALTIME_REFRESH -> {
                if (hjType == HJTypeEnum.REALTIME) {
                    if (isViewCreated && isDataLoaded) {
                        if (adapter.isEmpty) {
                            adapter.showLoading()
                        }
                        performRefresh()
                    }
                }
            }
            EVENT_RECORD_IMPORT_REFRESH -> {
                if (hjType == HJTypeEnum.IMPORT) {
                    if (isViewCreated && isDataLoaded) {
                        if (adapter.isEmpty) {
                            adapter.showLoading()
                        }
                        performRefresh()
                    }
                }
            }
            EVENT_RECORD_FAVORITE_REFRESH -> {
                if (hjType == HJTypeEnum.FAVORITE) {
                    if (isViewCreated && isDataLoaded) {
                        if (adapter.isEmpty) {
                            adapter.showLoading()
                        }
                        performRefresh()
                    }
                }
            }
            EVENT_RECORD_SHARED_REFRESH -> {
                if (hjType == HJTypeEnum.SHARED) {
                    if (isViewCreated && isDataLoaded) {
                        if (adapter.isEmpty) {
                            adapter.showLoading()
                        }
                        performRefresh()
                    }
                }
            }
            EVENT_RECORD_DELETED_REFRESH -> {
                if (hjType == HJTypeEnum.ALL && currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_DELETED) {
                    if (isViewCreated && isDataLoaded) {
                        if (adapter.isEmpty) {
                            adapter.showLoading()
                        }
                        performRefresh()
                    }
                }
            }
            EVENT_LOGOUT_SUCCESS, EVENT_DELETE_ACCOUNT_SUCCESS -> {
                if (isViewCreated && isDataLoaded) {
                    // Only the displayed items are cleared, and no request is made.
                    adapter.setItems(mutableListOf())
                }
            }
            EVENT_TOKEN_INVALID -> {
                if (isViewCreated && isDataLoaded) {
                    adapter.setItems(mutableListOf())
                }
            }
            EVENT_AUDIO_ADD_LOCAL_RECORD -> {
                if ((hjType == HJTypeEnum.ALL && currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_ALL) || hjType == HJTypeEnum.REALTIME) {
                    // Data that is not an Int gives -1 for the cache lookup, and nothing is added
                    // unless that lookup returns a record.
                    val streamId = event.data as? Int ?: -1
                    val newRecord = AudioRecordCacheManager.get(streamId)?.convertToDetailEntity()
                    if (newRecord != null) {
                        audioListManager.add(arrayListOf(newRecord))
                        CURRENT_AUDIO_RECORD_LIST = audioListManager.getList()
                        adapter.setItems(buildAdapterItems())
                    }
                }
            }
        }
    }
    
    private fun performLoadMore() {
        // A page that loads appends to the list; a failed page leaves the list unchanged, and the
        // spinner is cleared either way.
        historyViewModel.loadMoreBySourceType(
            sourceType = currentSourceType,
            hjType = hjType.value
        ) { success, serverItems ->
            if (success && serverItems != null) {
                audioListManager.add(serverItems)
                adapter.setItems(buildAdapterItems())
            }
            bindingOrNull?.swipeRefreshLayout?.isRefreshing = false
        }
    }
    
    fun performRefresh() {
        // 根据 source_type 设置 adapter
        adapter.sourceType = currentSourceType

        historyViewModel.refreshBySourceType(
            sourceType = currentSourceType,
            hjType = hjType.value
        ) { success, serverItems ->
            if (success && serverItems != null) {
                // reset replaces the whole list. Local cached recordings are then appended only
                // for source 0 (all) or 1 (real-time), so source 2 gets server items only.
                audioListManager.reset(serverItems)
                // 追加本地缓存的实时录音
                if (currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_ALL || currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_REALTIME) {
                    val localRecordList = checkRealTimeCacheRecord()
                    audioListManager.add(localRecordList)
                }
                adapter.setItems(buildAdapterItems())

                // 服务端 process 状态轮询
                val hasProcessState = audioListManager.getList().any { it.state == "process" }
                if (hasProcessState) {
                    lifecycleScope.launch {
                        delay(3000)
                        performRefresh()
                    }
                }

                if (hjType == HJTypeEnum.ALL && currentSourceType == AudioHistoryViewModel.SOURCE_TYPE_ALL) {
                    CURRENT_AUDIO_RECORD_LIST = audioListManager.getList()
                }
            } else {
                // On failure the error layout replaces the list only when nothing is shown;
                // otherwise the old rows stay.
                if (adapter.isEmpty) {
                    adapter.showError()
                }
            }
            bindingOrNull?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    /**
     * The listener object outlives any one view, which is why onDestroyView removes it from the
     * RecyclerView.
     */
    private val refreshGestureTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            updateRefreshGestureState(e)
            return false
        }
    }

    private fun updateRefreshGestureState(event: MotionEvent) {
        // ACTION_MOVE is ignored, so the flag keeps its value from the down event for the whole
        // gesture. Example: a down event while scrolled blocks the pull even after the list
        // reaches the top, until the finger lifts.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                refreshGestureStartedAtTop = isRefreshAtTop()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                refreshGestureStartedAtTop = false
            }
        }
    }

    private fun isRefreshAtTop(): Boolean {
        // With no binding the list counts as being at the top.
        val binding = bindingOrNull ?: return true
        // canScrollVertically(-1) is false only when the list cannot scroll further up, meaning
        // its first row is fully at the top.
        return !binding.recyclerView.canScrollVertically(-1)
    }

    /**
     * 切换列表类型并重新加载数据
     * @param sourceType 音频来源类型 (0-全部, 1-实时录音, 2-导入音频, 3-收藏, 4-最近删除)
     */
    fun switchSourceType(sourceType: Int) {
        // Switching to the current type is a no-op and triggers no reload.
        if (currentSourceType == sourceType) {
            return
        }
        
        currentSourceType = sourceType
        
        // 切换来源类型不会销毁 view，直接更新列表
        if (isViewCreated && isDataLoaded) {
            adapter.setItems(mutableListOf())
            adapter.showLoading()
            performRefresh()
        }
    }

    
    override fun loadData() {
        // Shows the loading layout before the first request so the empty layout does not flash
        // while data arrives.
        adapter.showLoading()
        performRefresh()
    }
    
    /**
     * Returning Empty means the fragment's view models are created without the default extras,
     * such as the fragment's arguments.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty
    
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioRecordBinding {
        // The binding is inflated without the container, so no parent layout params are applied to
        // its root.
        return FragmentAudioRecordBinding.inflate(inflater)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // 清理 EventBus 订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    
    override fun onDestroyView() {
        // Removed before super.onDestroyView while the binding can still be reached, so a rebuilt
        // view does not keep a listener that init will add again.
        bindingOrNull?.recyclerView?.removeOnItemTouchListener(refreshGestureTouchListener)
        // 清理 EventBus 订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }
}
