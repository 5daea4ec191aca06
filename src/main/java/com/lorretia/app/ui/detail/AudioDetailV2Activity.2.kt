package com.lorretia.app.ui.detail

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.share.RecordResultShareSheet
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.transfer.AudioTransferFragment
import com.lorretia.app.ui.detail.view.PlayBarMorphRecyclerView
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.galleryUploadPermissionTip
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.CustomDialog

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    private lateinit var audioPlayer: IAudioPlayer
    private var recordingId = 0
    private var detailEntity: AudioDetailEntity? = null
    private var summaryEntity: AudioSummaryEntity? = null
    private var fragmentAdapter: AudioDetailV2Adapter? = null
    private var transferFragment: AudioTransferFragment? = null
    private var recordingEntrySummaryKickoffDone = false
    private var recordingEntryAutoSummaryTriggered = false
    private var permissionTipDialog: PermissionTipDialog? = null
    private var morphPanContentRvListener: RecyclerView.OnItemTouchListener? = null
    private var morphPanUsesContentRv = false

    private fun attachScrollListenerToCurrentPage() {
        // 清理上一页的监听
        attachedScrollRv?.let { prev ->
            prev.removeOnScrollListener(scrollDirectionListener)
            // The item-touch listener is removed while its reference is still held; once it is
            // nulled here, the old RecyclerView could never be cleared of it.
            morphPanContentRvListener?.let { prev.removeOnItemTouchListener(it) }
            if (prev is PlayBarMorphRecyclerView) {
                unbindPlayBarMorphForRecycler(prev)
            }
        }
        morphPanContentRvListener = null
        morphPanUsesContentRv = false
        attachedScrollRv = null
        // The cast picks the NestedScrollView overload of setOnScrollChangeListener, since a bare
        // null would be ambiguous.
        attachedNestedScroll?.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        attachedNestedScroll = null
        attachedScrollWebView?.setOnScrollChangeListener(null)
        attachedScrollWebView = null

        val adapter = fragmentAdapter ?: return
        val pos = viewBinding.viewPager2.currentItem
        if (pos < 0 || pos >= adapter.itemCount) return
        val fragId = adapter.getItemId(pos)
        // ViewPager2's FragmentStateAdapter tags each page fragment as "f" plus its item id, so
        // this is how the page currently shown is looked up.
        val tag = "f" + fragId
        val frag = supportFragmentManager.findFragmentByTag(tag) ?: return
        val root = frag.view ?: return
        // Start the new page with no scroll carried over from the previous page.
        scrollAccumulatedDelta = 0f

        // 优先查找 NestedScrollView
        val nestedScroll = findFirstNestedScroll(root)
        // Scrollers are tried in a fixed order: NestedScrollView, then RecyclerView, then WebView.
        // Only the first one found is bound.
        if (nestedScroll != null) {
            nestedScroll.setOnScrollChangeListener(nestedScrollChangeListener)
            attachedNestedScroll = nestedScroll
            // 内容不足以滚动时恢复显示 Tab 区域
            nestedScroll.post {
                if (tabAreaHidden && !hasEnoughScrollableOverflowForTabHide(nestedScroll)) {
                    setTabAreaHidden(false, true)
                }
            }
            return
        }

        // 查找 RecyclerView
        val rv = findPrimaryContentRecyclerView(root, frag)
        if (rv != null) {
            rv.addOnScrollListener(scrollDirectionListener)
            attachedScrollRv = rv
            // Both branches set morphPanUsesContentRv. PlayBarMorphRecyclerView binds the morph
            // itself; any other RecyclerView gets a touch listener, which is kept so it can be
            // removed later.
            if (rv is PlayBarMorphRecyclerView) {
                bindPlayBarMorphForRecycler(rv)
                morphPanUsesContentRv = true
            } else {
                val cl = makeContentRvMorphListener(rv)
                rv.addOnItemTouchListener(cl)
                morphPanContentRvListener = cl
                morphPanUsesContentRv = true
            }
            rv.post {
                if (tabAreaHidden && !hasEnoughScrollableOverflowForTabHide(rv)) {
                    setTabAreaHidden(false, true)
                }
            }
            return
        }

        // 降级方案：查找 WebView
        val wv = root.findViewById<WebView?>(R.id.webView)
        if (wv != null) {
            wv.setOnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                val atTopWv = !v.canScrollVertically(-1)
                val atBottomWv = !v.canScrollVertically(1)
                val deltaWv = scrollY - oldScrollY
                handleScrollDelta(atTopWv, atBottomWv, deltaWv)
            }
            attachedScrollWebView = wv
            wv.post {
                if (tabAreaHidden && !hasEnoughScrollableOverflowForTabHide(wv)) {
                    setTabAreaHidden(false, true)
                }
            }
        }
    }

    private val scrollDirectionListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            handleScrollDelta(!recyclerView.canScrollVertically(-1), !recyclerView.canScrollVertically(1), dy)
        }
    }
    private val nestedScrollChangeListener =
        NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            handleScrollDelta(!v.canScrollVertically(-1), !v.canScrollVertically(1), scrollY - oldScrollY)
        }
    private var summaryOuterFragments: List<Fragment> = emptyList()
    private var attachedScrollRv: RecyclerView? = null
    private var attachedNestedScroll: NestedScrollView? = null
    private var attachedScrollWebView: WebView? = null
    private var scrollAccumulatedDelta = 0f
    private var tabAreaHidden = false
    private var totalTimeMillis = 0L

    /**
     * 加载 detail
     */
    private fun fetchDetail() {
        LogUtils.i(TAG, "fetchDetail start id=$recordingId")
        audioDetailViewModel.getAudioDetail(recordingId) { isSuccess, entity ->
            if (isSuccess) {
                LogUtils.i(TAG, "fetchDetail success id=$recordingId state=${entity.state} hjType=${entity.hjType} hasUrl=${!entity.recordingUrl.isNullOrEmpty()} respLen=${entity.respText?.length ?: 0}")
                // The local cache is merged into the server entity before it is rendered, uploaded
                // or synced, so all three steps see the same merged entity.
                val localEntity =
                    AudioRecordCacheManager.get(recordingId)?.convertToDetailEntity()
                mergeLocalRecordingFallbackFields(entity, localEntity)
                refreshDetailEntity(entity)
                uploadLocalAudioIfRecordingUrlMissing(entity, "fetchDetail")
                syncListItemState(entity)
            } else {
                LogUtils.w(TAG, "fetchDetail fail id=$recordingId")
            }
        }
    }

    private fun autoSummaryForRecordingEntry() {
        if (recordingEntrySummaryKickoffDone) return
        // Set before the tab switch, so the trigger is recorded even if the kickoff only runs once
        // the summary tab is shown.
        recordingEntryAutoSummaryTriggered = true
        switchToSummaryTabIfNeeded {
            kickoffRecordingEntryAutoSummary()
        }
    }

    private fun checkGalleryPermission() {
        // Checked from newest to oldest: full media access on API 33+, partial selection on API
        // 34+, then WRITE_EXTERNAL_STORAGE. Any one grant is enough to save.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
            saveImage()
        } else if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
            saveImage()
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
            saveImage()
        } else {
            LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
            // Dismiss any earlier tip first, so repeated taps do not stack dialogs.
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, galleryUploadPermissionTip).apply {
                show()
            }
            requestPermissions()
        }
    }

    private fun clickDelete() {
        CustomDialog(this).setDialogTitle("删除录音？")
            .setDialogMessage("删除后不可恢复")
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButton("确定删除") { dialog ->
                dialog.dismiss()
                showLoading()
                audioHistoryViewModel.deleteAudio(recordingId) { success ->
                    dismissLoading()
                    // On failure the loading indicator closes and the screen stays open.
                    if (success) finish()
                }
            }
            .show()
    }

    private fun clickShare() {
        val entity = detailEntity ?: return
        val isDetailSuccess = entity.state == "success"
        val isSummarySuccess = summaryEntity?.summaryState == "success"
        RecordResultShareSheet.show(this, isDetailSuccess, isSummarySuccess) { action ->
            when (action) {
                RecordResultShareSheet.ShareAction.LINK -> { showShareLinkDialogFromSheet() }
                RecordResultShareSheet.ShareAction.AUDIO -> { shareAudio() }
                RecordResultShareSheet.ShareAction.TRANSCRIPTION -> {
                    switchToTransferTabIfNeeded {
                        // The fragment may not be added when the callback runs; in that case the
                        // share is skipped.
                        transferFragment?.takeIf { it.isAdded }?.shareTranscription()
                    }
                }
                RecordResultShareSheet.ShareAction.SUMMARY -> {
                    switchToSummaryTabIfNeeded {
                        summaryOuterFragments.filterIsInstance<AudioSummaryFragment>()
                            .firstOrNull { it.isAdded }?.shareSummary()
                    }
                }
                else -> {}
            }
        }
    }

    private fun clickTranslate() {
        switchToTransferTabIfNeeded {
            transferFragment?.takeIf { it.isAdded }?.clickTranslate()
        }
    }

    /** 返回摘要已就绪的页签下标 */
    private fun computeCaretEnabledIndexes(): Set<Int> {
        // LinkedHashSet keeps the indexes in tab order.
        val out = LinkedHashSet<Int>()
        for ((index, fragment) in summaryOuterFragments.withIndex()) {
            // Pages that are not AudioSummaryFragment are never counted as ready.
            val ready = (fragment as? AudioSummaryFragment)?.isSummaryReady() == true
            if (ready) out.add(index)
        }
        return out
    }

    /**
     * When more than one field is set, RecyclerView wins, then NestedScrollView, then WebView.
     */
    private fun currentAttachedScroller(): View? =
        (attachedScrollRv ?: attachedNestedScroll ?: attachedScrollWebView)

    /**
     * Finds the scroller with the same lookup as attachScrollListenerToCurrentPage, but binds no
     * listeners.
     */
    private fun currentContentScroller(): View? {
        val adapter = fragmentAdapter ?: return null
        val pos = viewBinding.viewPager2.currentItem
        if (pos < 0 || pos >= adapter.itemCount) return null
        val fragId = adapter.getItemId(pos)
        val tag = "f" + fragId
        val frag = supportFragmentManager.findFragmentByTag(tag) ?: return null
        val root = frag.view ?: return null

        findFirstNestedScroll(root)?.let { return it }
        findPrimaryContentRecyclerView(root, frag)?.let { return it }
        return root.findViewById(R.id.webView)
    }

    private fun deleteMarker(markerModel: AudioRecordExtendMarkerModel) {
        CustomDialog(this).setDialogTitle("删除标记？")
            .setDialogMessage("标记删除后不可恢复")
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButton("确认删除") { dialog ->
                dialog.dismiss()
                val cacheData = AudioRecordCacheManager.get(recordingId)
                // A recording still in the local cache has its markers edited locally. Otherwise
                // the marker is deleted on the server and the detail is fetched again.
                if (cacheData != null) {
                    val newList = cacheData.aiHjRecordMarkReqList.toMutableList()
                    newList.remove(markerModel)
                    AudioRecordCacheManager.updateMarkerList(recordingId, newList.toList())
                    // The entity is rebuilt from the cache after the update, so the markers that
                    // get rendered match what was stored.
                    setDetailEntity(AudioRecordCacheManager.get(recordingId)?.convertToDetailEntity())
                    detailEntity?.let { renderMarker(it) }
                } else {
                    showLoading()
                    audioDetailViewModel.deleteExtend(markerModel.extendId) { success ->
                        dismissLoading()
                        if (success) fetchDetail()
                    }
                }
            }.show()
    }

    /**
     * 后端字段非空时优先，否则取本地临时值
     */
    private fun effectiveIsZz(entity: AudioDetailEntity): String? {
        // An empty server value counts as missing, the same as null.
        return entity.isZz?.takeIf { it.isNotEmpty() } ?: entity.tempIsZz
    }

    private fun fastForward() {
        // Moves 5000 ms, clamped to the recording. For example, at 8000 ms of a 10000 ms
        // recording, forward goes to 10000, not 13000.
        val target = clampPlaybackTime(audioPlayer.currentTime + 5000)
        logDetailAction("playback_forward", "to=$target source=bottom_bar")
        audioPlayer.seekTo(target)
        updateSeekBarAndTime(target)
    }

    private fun fastRewind() {
        // For example, rewinding from 2000 ms gives -3000, which is clamped to 0.
        val target = clampPlaybackTime(audioPlayer.currentTime - 5000)
        logDetailAction("playback_rewind", "to=$target source=bottom_bar")
        audioPlayer.seekTo(target)
        updateSeekBarAndTime(target)
    }

    /**
     * The upper bound is at least 1, so the range stays valid even before the duration is known
     * (0), and every seek then lands at 0 or 1.
     */
    private fun clampPlaybackTime(timeMs: Long): Long =
        timeMs.coerceIn(0L, totalTimeMillis.coerceAtLeast(1L))
}
