package com.lorretia.app.ui.detail

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.AudioStateSync
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioZxLanguageEntity
import com.lorretia.app.http.entity.AudioZxSceneEntity
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.uploader.AudioRecordUploader
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.ui.detail.edit.AudioDetailEditActivity
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.summary.FastSummaryFragment
import com.lorretia.app.ui.detail.transfer.AudioTransferFragment
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import kotlinx.coroutines.launch
import lg.c_2

/**
 * 录音详情总页面（v2）
 *
 * 大模块 outer：0 = 录音，1 = 总结。
 */
class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    private var audioZxSceneList: List<AudioZxSceneEntity>? = null

    private var audioZxTransferDialog: AudioZxTransferDialog? = null

    private var autoRename: Int? = null

    private var currentOuter: Int = 0

    /** 录音详情请求成功后保存 */
    private var detailEntity: AudioDetailEntity? = null

    private var fastSummaryFragment: FastSummaryFragment? = null

    private var fragmentAdapter: AudioDetailV2Adapter? = null

    /** 上一次在「总结」大模块内的子页位置（模块内 index） */
    private var lastSelectedSummarySub: Int = 0

    /**
     * 启动转写时是否一并驱动总结：转写启动成功后快速总结开始轮询，转写状态同步到 [AudioSummaryFragment]。
     */
    private var pendingAutoSummaryAfterZx: Boolean = false

    private var recordingId: Int = 0

    private var selectLanguage: AudioZxLanguageEntity? = null

    private var selectScene: AudioZxSceneEntity? = null

    private var speakerMatchPollGeneration: Int = 0

    private var speakerMatchTickRunnable: Runnable? = null

    private var startZxAfterUploadSuccess: Boolean = false

    private var summaryFragment: AudioSummaryFragment? = null

    private var transferFragment: AudioTransferFragment? = null

    private var vipRightLimitDialog: VipRightLimitDialog? = null

    /** 上一次在「录音」大模块内的子页位置（模块内 index） */
    private var lastSelectedRecordSub: Int = 0

    private var recordOuterFragments: List<Fragment> = emptyList()
    private var summaryOuterFragments: List<Fragment> = emptyList()

    private val speakerMatchHandler = Handler(Looper.getMainLooper())

    /** 显示转写底部弹窗；详情或场景列表缺失时提示网络失败 */
    private fun showZxDialog() {
        LogUtils.i(TAG, "showZxDialog 显示转写底部弹窗")
        // Missing detail and missing scene list both show the same network-failure message.
        if (detailEntity == null) {
            Toasty.show("网络请求失败，请稍后再试")
            return
        }
        if (audioZxSceneList == null) {
            Toasty.show("网络请求失败，请稍后再试")
            return
        }
        LogUtils.i(TAG, "isAudioValid 调用处：showZxDialog ")
        if (isAudioValid()) {
            vipViewModel.getUserVipRightsDetail { success, vipAiHjInterestsResp ->
                if (success) {
                    // The dialog is built once and reused, keeping the detail and scene list from
                    // its first build. Listeners are set again on every call.
                    if (audioZxTransferDialog == null) {
                        audioZxTransferDialog = AudioZxTransferDialog(
                            this,
                            detailEntity!!.translateFrom ?: "",
                            audioZxSceneList!!,
                            vipAiHjInterestsResp,
                            detailEntity!!.originalAudioDuration,
                            detailEntity!!
                        )
                    }
                    audioZxTransferDialog?.ivClose?.setOnSingleClickListener {
                        audioZxTransferDialog?.dismiss()
                    }
                    audioZxTransferDialog?.setOnSubmitClick { language, scene ->
                        selectLanguage = language
                        selectScene = scene
                        audioZxTransferDialog?.dismiss()
                        startZx()
                    }
                    audioZxTransferDialog?.show()
                }
            }
        }
    }

    /**
     * 启动转写。尚未上传的录音先完成本地缓存并上传；已有录音地址时直接提交转写。
     */
    private fun startZx() {
        LogUtils.i(TAG, "isAudioValid 调用处：startZx ")
        if (isAudioValid()) {
            startZxAfterUploadSuccess = true
            if (detailEntity?.recordingUrl.isNullOrEmpty()) {
                switchToTransferProgressTab()
                transferFragment?.showUploadFile()
                val currentStatus = UploadManager.getCurrentStatus(recordingId)
                // Cache finishing is skipped when an upload is running or done, or when there is
                // no cached recording, so it cannot run twice.
                if (currentStatus?.isUploading() == true
                    || currentStatus?.isSuccess() == true
                    || AudioRecordCacheManager.get(recordingId) == null
                ) {
                    LogUtils.i(
                        TAG,
                        "startZx skip finishCacheAudio (already finalized/uploading) id=$recordingId status=$currentStatus"
                    )
                    return
                }
                val file = findAudioFile()
                AudioRecordUploader.finishCacheAudio(this, audioRecordViewModel, detailEntity!!, file) {
                    tryUploadFile()
                    c_2.b().f(MessageEvent(EVENT_HOME_REFRESH))
                }
                return
            }
            TalkingDataAnalytics.onEvent(this, "transcription_start")
            showLoading()
            audioDetailViewModel.zxTransfer(
                recordingId,
                selectLanguage?.language ?: detailEntity?.translateFrom,
                selectLanguage?.modelType,
                selectScene?.scene,
                autoRename
            ) { success, errorCode, errorMsg ->
                dismissLoading()
                if (success) {
                    transferFragment?.showProcessingAfterStartZx()
                    switchToTransferProgressTab()
                    startZxPolling()
                    c_2.b().f(MessageEvent(EVENT_HOME_REFRESH))
                    if (pendingAutoSummaryAfterZx) {
                        fastSummaryFragment?.beginPolling()
                    }
                } else {
                    // Clearing the flag on failure stops later polls from updating the summary
                    // page.
                    pendingAutoSummaryAfterZx = false
                    when (errorCode) {
                        "BIZ_HJ_SPACE_NO_BG" -> {
                            // Any open limit dialog is dismissed before being replaced, so only
                            // one shows.
                            vipRightLimitDialog?.dismiss()
                            vipRightLimitDialog = VipRightLimitDialog(this)
                            vipRightLimitDialog?.setSpaceLimit()
                            vipRightLimitDialog?.show()
                        }
                        "BIZ_HJ_STATE_NO_ZX" -> Unit
                        "BIZ_HJ_TIME_NO_BG" -> {
                            vipRightLimitDialog?.dismiss()
                            vipRightLimitDialog = VipRightLimitDialog(this)
                            vipRightLimitDialog?.setDurationLimit()
                            vipRightLimitDialog?.show()
                        }
                        else -> Toasty.show(errorMsg)
                    }
                }
            }
        }
    }

    /** 轮询转写状态：进行中继续轮询，成功后重新拉取详情 */
    private fun startZxPolling() {
        audioDetailViewModel.polling(recordingId) { success, stateEntity ->
            if (success) {
                transferFragment?.renderUIByZxState(stateEntity)
                // The summary page follows the transcription state only while a summary was
                // requested with this transcription.
                if (pendingAutoSummaryAfterZx) {
                    summaryFragment?.renderUIByZxState(stateEntity)
                }
                when (stateEntity.state) {
                    "waitzx", "process", "no" -> lifecycleScope.launch {
                        startZxPolling()
                    }
                    "success" -> audioDetailViewModel.getAudioDetail(recordingId) { detailSuccess, entity ->
                        if (detailSuccess && entity != null) {
                            detailEntity = entity
                            syncListItemState(entity)
                        }
                    }
                }
            } else {
                // A failed request polls again the same way. A coroutine in lifecycleScope does
                // not start once the activity is destroyed.
                lifecycleScope.launch {
                    startZxPolling()
                }
            }
        }
    }

    /** 停止说话人匹配轮询；递增代数让已发出的回调失效 */
    private fun stopSpeakerMatchStatusPolling() {
        // Bumping the generation makes already scheduled callbacks stale. Removing the runnable
        // also drops a tick that has not yet run.
        speakerMatchPollGeneration++
        speakerMatchTickRunnable?.let { speakerMatchHandler.removeCallbacks(it) }
        speakerMatchTickRunnable = null
    }

    /**
     * 切换大模块，并把子 tab 滑到 [initialSub]（按大模块内部坐标，越界时夹到有效范围）。
     *
     * - 大模块切换前会**记住**当前大模块的子页位置
     */
    private fun swapToOuter(outerCode: Int, initialSub: Int = 0) {
        if (currentOuter != outerCode) {
            val curGlobal = getViewBinding().viewPager2.currentItem
            val curSub = localSubFromGlobal(curGlobal)
            if (currentOuter == 0) lastSelectedRecordSub = curSub
            else lastSelectedSummarySub = curSub
        }
        // currentOuter changes even if the target list is empty and the method returns on the next
        // check, leaving the pager where it was.
        currentOuter = outerCode
        val targetOuter = if (outerCode == 0) recordOuterFragments else summaryOuterFragments
        if (targetOuter.isEmpty()) return

        val targetSub = initialSub.coerceIn(0, targetOuter.size - 1)
        // The pager jumps without smooth scrolling. The global index comes from the module and the
        // index within it.
        getViewBinding().viewPager2.setCurrentItem(toGlobalIndex(outerCode, targetSub), false)

        getViewBinding().capsuleTab.selectByCode(outerCode)
        getViewBinding().subTab.bindOuter(outerCode, shouldShowMeetingNoteTab())
        // Summary tab labels are applied only for the summary module, after bindOuter has rebuilt
        // the sub tabs.
        if (outerCode == 1) applySummaryTabLabels()
        getViewBinding().subTab.selectByCode(targetSub)

        refreshToolBarViews(targetSub)
        refreshSummaryInputBarVisibility(targetSub)
        applyPlusButtonVisibility()
    }

    private fun switchToSummaryTabIfNeeded(action: () -> Unit) {
        val already =
            currentOuter == 1 && localSubFromGlobal(getViewBinding().viewPager2.currentItem) == 0
        if (already) {
            action()
            return
        }
        swapToOuter(1, 0)
        // When a switch happened, the action is posted to the pager's queue so it runs after the
        // page change. When already on the page, it runs at once.
        getViewBinding().viewPager2.post { action() }
    }

    /** 切到录音模块的转写子页（已在该页则不动）。 */
    private fun switchToTransferProgressTab() {
        val targetSub = transferRecordSubIndex()
        val isAlreadyIn = currentOuter == 0 && localSubFromGlobal(
            getViewBinding().viewPager2.currentItem
        ) == targetSub
        if (isAlreadyIn) return
        swapToOuter(0, targetSub)
    }

    /**
     * 切到转写子页后打开编辑页。
     */
    private fun switchToTransferTabAndOpenEdit() {
        switchToTransferTabIfNeeded {
            val transfer = detailEntity ?: return@switchToTransferTabIfNeeded
            // 有转写内容才允许进入编辑
            if (transfer.convertZXEntity()?.resultDetail.isNullOrEmpty()) return@switchToTransferTabIfNeeded
            AudioDetailEditActivity.open(
                this,
                1007,
                transfer
            )
        }
    }

    private fun switchToTransferTabAndOpenSearch() {
        switchToTransferTabIfNeeded {
            getViewBinding().navBar.enterSearchMode()
        }
    }

    private fun switchToTransferTabIfNeeded(action: () -> Unit) {
        val targetSub = transferRecordSubIndex()
        val already =
            currentOuter == 0 && localSubFromGlobal(getViewBinding().viewPager2.currentItem) == targetSub
        if (already) {
            action()
            return
        }
        swapToOuter(0, targetSub)
        getViewBinding().viewPager2.post { action() }
    }

    /** 按当前页所在 fragment 的类型同步顶部胶囊 tab */
    private fun syncCapsuleTabFromPage(position: Int) {
        val fragmentAdapter = fragmentAdapter ?: return
        // Out-of-range positions and a missing adapter leave the capsule tab unchanged.
        if (position < 0 || position >= fragmentAdapter.itemCount) return
        val id = fragmentAdapter.getItemId(position)
        // FragmentStateAdapter tags its fragments "f" plus the item id, so this finds the fragment
        // shown at this position.
        val isSummary = supportFragmentManager.findFragmentByTag("f$id") is AudioSummaryFragment
        getViewBinding().capsuleTab.selectByCode(if (isSummary) 1 else 0)
    }

    /**
     * 把录音状态同步给首页列表：id 有效且状态非空时发送 EVENT_HOME_REFRESH 事件。
     */
    private fun syncListItemState(entity: AudioDetailEntity) {
        // Entries with an id of zero or less, or an empty state, are not sent to the home list.
        if (entity.id <= 0 || entity.state.isEmpty()) return
        c_2.b().f(
            MessageEvent(
                EVENT_HOME_REFRESH,
                AudioStateSync(
                    id = entity.id,
                    state = entity.state,
                    recordingName = entity.recordingName
                )
            )
        )
    }
}
