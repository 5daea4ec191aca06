package com.lorretia.app.ui.detail

import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.guide.RecordPromptGuideManager
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.summary.AudioSummaryTemplateActivity
import com.lorretia.app.ui.detail.summary.AudioSummaryViewModel
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.Toasty

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    private var recordingId: Int = 0
    private var detailEntity: AudioDetailEntity? = null
    private var summaryEntity: AudioSummaryEntity? = null

    private var autoZxByIsZzTriggered: Boolean = false

    private var lastSelectedRecordSub: Int = 0
    private var lastSelectedSummarySub: Int = 0
    private var userSwitchedOuterTab: Boolean = false
    private var pendingTemplateGuideAfterSummarySubmit: Boolean = false

    private var summaryOuterFragments: List<Fragment> = emptyList()
    private var summaryFragment: AudioSummaryFragment? = null

    /** 纪要 Tab 最多数量 */
    private val MAX_SUMMARY_TAB_COUNT: Int

    private var currentOuter: Int = 0

    private var isNeedAutoZx: Boolean = true

    /** 录音后进入详情：自动转写成功后再生成纪要 */
    private var pendingAutoSummaryAfterZx: Boolean = false

    /** 是否已为录音后进入详情触发过自动生成纪要（避免重复） */
    private var recordingEntrySummaryKickoffDone: Boolean = false
    /** 说话人匹配状态轮询代次，用于丢弃过期的轮询回调 */
    private var speakerMatchPollGeneration: Int = 0

    private fun jumpToOuterTab(targetOuter: Int) {
        // Choosing the current tab is a no-op and does not set userSwitchedOuterTab.
        if (targetOuter == currentOuter) return
        userSwitchedOuterTab = true
        logDetailAction("tab", "outer=" + targetOuter + " label=" + (if (targetOuter == 0) "记录" else "纪要"))
        // Restores the sub-tab last selected in the target outer tab.
        swapToOuter(targetOuter, if (targetOuter == 0) lastSelectedRecordSub else lastSelectedSummarySub)
    }

    /** 录音后进入详情自动生成纪要；纪要 Fragment 尚未添加时延后重试 */
    private fun kickoffRecordingEntryAutoSummary() {
        if (recordingEntrySummaryKickoffDone) return
        if (isFinishing || isDestroyed) return
        val entity = detailEntity
        if (entity != null && entity.hasInsufficientTranscriptionQuota()) {
            LogUtils.i(
                TAG,
                "recording entry skip autoSummary: insufficient quota id=$recordingId diff=${entity.differenceTime} isZz=${effectiveIsZz(entity)}"
            )
            return
        }
        val fragment = summaryFragment
        if (fragment != null && fragment.isAdded) {
            if (fragment.autoSummary(true)) {
                recordingEntrySummaryKickoffDone = true
                LogUtils.i(TAG, "recording entry autoSummary kicked off id=$recordingId")
            }
            return
        }
        // Re-posts itself on the next frame until the summary fragment is added. The done flag is
        // set only when autoSummary returns true, so a false result ends the attempt without
        // another retry.
        viewBinding.viewPager2.post { kickoffRecordingEntryAutoSummary() }
    }

    private fun kickoffSpeakerMatchStatusPolling() {
        val rid = recordingId
        if (rid <= 0) return
        // Each poll takes a new generation number. A callback from an older poll sees a different
        // value and is dropped, so only the latest poll can land the summary.
        val gen = ++speakerMatchPollGeneration
        audioDetailViewModel.getSpeakerMatchStatus(rid) { settled ->
            if (gen != speakerMatchPollGeneration) return@getSpeakerMatchStatus
            if (settled) {
                landSummaryOnSpeakerMatchSettled()
            }
        }
    }

    fun landSummaryOnSpeakerMatchSettled() {
        // The state is read before the refresh, so tags load only if the recording was already
        // "success" beforehand.
        val ok = detailEntity?.state == "success"
        refreshFromServerInPlace {
            if (ok) {
                loadUserSummaryTagsAndApply()
            }
        }
    }

    private fun loadUserSummaryTagsAndApply() {
        val rid = recordingId
        if (rid <= 0) return
        val sumVm = ViewModelProvider(this).get(AudioSummaryViewModel::class.java)
        sumVm.getUserSummaryTagList(rid) { success, tags ->
            if (success && !tags.isNullOrEmpty()) {
                // A null sIndex counts as 0, and the first such tag sets the default template.
                tags.firstOrNull { (it.sIndex ?: 0) == 0 }?.let { first ->
                    summaryFragment?.applyDefaultSummaryTemplateId(first.templateId)
                }
                applySummaryTagList(tags)
            }
        }
    }

    /**
     * With recordOuterCount 2, global 3 maps to 1; a global below 2 is returned unchanged.
     */
    private fun localSubFromGlobal(global: Int): Int =
        if (global >= recordOuterCount) global - recordOuterCount else global

    private fun logDetailAction(action: String, detail: String = "") {
        LocalLogHook.logAction(localLogPage, action, detail)
    }

    /** 内容列表的触摸监听：把手势交给 morph 平移处理 */
    private fun makeContentRvMorphListener(parent: RecyclerView): RecyclerView.OnItemTouchListener {
        return object : RecyclerView.SimpleOnItemTouchListener() {
            /** 本次手势从可选中文本上开始时，整段手势不参与 morph 平移，交给文本自己处理 */
            private var skipForSelectableText = false

            override fun onInterceptTouchEvent(parentRv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val onSelectableText = isTouchOnSelectableText(parentRv, e.x, e.y)
                        val atTop = !parentRv.canScrollVertically(-1)
                        val morphOpen = viewBinding.recordPlayBar.morphProgress > 0f
                        // 触点在可选中文本上、列表不在顶部且播放条未展开时放行给文本
                        skipForSelectableText = onSelectableText && !atTop && !morphOpen
                        if (skipForSelectableText) return false
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Reset on UP/CANCEL so the next gesture is checked again from its own
                        // ACTION_DOWN.
                        if (skipForSelectableText) {
                            skipForSelectableText = false
                            return false
                        }
                    }
                    else -> {
                        if (skipForSelectableText) return false
                    }
                }
                // true marks the intercept pass; onTouchEvent passes false for the same gesture.
                return handleMorphPanTouch(e, true, parent)
            }

            override fun onTouchEvent(parentRv: RecyclerView, e: MotionEvent) {
                if (skipForSelectableText) {
                    if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                        skipForSelectableText = false
                    }
                    return
                }
                handleMorphPanTouch(e, false, parent)
            }
        }
    }

    /** 服务端要求自动转写时（未转写 / 等待转写，且有可用音频）直接开始转写 */
    private fun maybeAutoStartZxByIsZz(entity: AudioDetailEntity) {
        if (autoZxByIsZzTriggered) return
        if (entity.state != "no" && entity.state != "waitzx") return
        if (!shouldAutoZxByServerIsZz(entity)) return
        // Needs either a server URL or a local cached recording; with neither, the flag stays
        // unset and a later detail can still trigger.
        if (entity.recordingUrl.isNullOrEmpty() && AudioRecordCacheManager.get(entity.id) == null) return
        // Set before startZx so repeated detail callbacks cannot start it twice.
        autoZxByIsZzTriggered = true
        LogUtils.i(
            TAG,
            "auto startZx by needAutoSummitZX(isZz==1 & differenceTime==0) id=${entity.id} state=${entity.state} hasUrl=${!entity.recordingUrl.isNullOrEmpty()}"
        )
        startZx()
    }

    private fun maybeRefreshDetailIfUploadAlreadySuccess() {
        if (recordingId<=0) return
        if (UploadManager.getCurrentStatus(recordingId)?.isSuccess==true) {
            LogUtils.i(TAG, "init: upload already success, refresh detail id=$recordingId")
            refreshDetailAfterUploadSuccess()
        }
    }

    /** 实时录音进入详情：未走自动转写且尚未生成过纪要时补触发自动纪要 */
    private fun maybeRetryRecordingEntryAutoSummary(entity: AudioDetailEntity) {
        if (isNeedAutoZx && entity.hjType == "realTime") {
            // Skipped when quota is short or when server-driven auto transcription will chain the
            // summary instead.
            if (entity.hasInsufficientTranscriptionQuota()) return
            if (shouldAutoZxByServerIsZz(entity)) return
            if (recordingEntrySummaryKickoffDone) return
            autoSummaryForRecordingEntry()
        }
    }

    private fun maybeShowMoreFeatureGuide() {}

    private fun maybeShowTemplateGuide() {
        val templateGuide = viewBinding.templateGuide
        if (detailEntity?.playType == "demo") {
            templateGuide.hideImmediately()
            return
        }
        if (!pendingTemplateGuideAfterSummarySubmit) {
            templateGuide.hideImmediately()
            return
        }
        if (!RecordPromptGuideManager.Template.shouldShow()) {
            templateGuide.hideImmediately()
            return
        }
        if (summaryEntity?.summaryState != "success") {
            templateGuide.hideImmediately()
            return
        }
        if (!isCurrentTabSummary()) {
            templateGuide.hideImmediately()
            return
        }
        val plusAnchor = viewBinding.subTab.plusAnchor
        // 等加号布局完成后再对齐显示，期间状态可能已变化，需重新检查
        plusAnchor.post {
            // Conditions may change before layout finishes, so they are checked again here.
            if (!pendingTemplateGuideAfterSummarySubmit) return@post
            if (isFinishing || isDestroyed) return@post
            if (!isCurrentTabSummary()) return@post
            if (summaryEntity?.summaryState != "success") return@post
            // Cleared only when the guide is actually shown, so it appears at most once per
            // summary submit.
            pendingTemplateGuideAfterSummarySubmit = false
            templateGuide.setText("选择更多模板，添加多份纪要对照查看")
            templateGuide.setIcon(R.drawable.look_up)
            templateGuide.setArrow(TemplateGuidePromptView.ArrowSide.RIGHT, 18f)
            templateGuide.setOnClose { }
            templateGuide.alignTo(plusAnchor)
            templateGuide.setOnTap {
                templateGuide.hideImmediately()
                onAddSummaryTemplateTapped()
            }
            templateGuide.show()
        }
    }

    /** 实时录音进入详情：满足条件时先自动转写，转写成功后再生成纪要 */
    private fun maybeStartAutoZxThenSummaryForRecordingEntry(entity: AudioDetailEntity) {
        if (autoZxByIsZzTriggered) return
        if (!isNeedAutoZx) return
        if (entity.hjType != "realTime") return
        // A null differenceTime counts as 0.
        if ((entity.differenceTime ?: 0) != 0) return
        if (!shouldAutoZxByServerIsZz(entity)) return
        if (entity.recordingUrl.isNullOrEmpty() && AudioRecordCacheManager.get(entity.id) == null) return
        // Shares this flag with maybeAutoStartZxByIsZz, so at most one of the two starts startZx
        // for this screen.
        autoZxByIsZzTriggered = true
        // The summary is deferred until transcription succeeds, not started now.
        pendingAutoSummaryAfterZx = true
        viewBinding.viewPager2.post {
            LogUtils.i(
                TAG,
                "recording entry autoZX only (summary after zx success) id=${entity.id} state=${entity.state} hasUrl=${!entity.recordingUrl.isNullOrEmpty()}"
            )
            startZx()
        }
    }

    /** 服务端详情缺失的字段用本地录音缓存补齐 */
    private fun mergeLocalRecordingFallbackFields(entity: AudioDetailEntity, local: AudioDetailEntity?) {
        // Local values are used only for the same id, and only where the server field is empty or
        // zero.
        if (local != null && local.id == entity.id) {
            if (entity.hjType.isEmpty()) {
                entity.hjType = local.hjType
            }
            if (entity.entrance.isNullOrEmpty()) {
                entity.entrance = local.entrance
            }
            if (entity.tempContent.isNullOrEmpty()) {
                entity.tempContent = local.tempContent
            }
            if (entity.tempNoteContent.isNullOrEmpty()) {
                entity.tempNoteContent = local.tempNoteContent
            }
            if (entity.tempFilePath.isEmpty()) {
                entity.tempFilePath = local.tempFilePath
            }
            if (entity.tempIsZz.isNullOrEmpty()) {
                entity.tempIsZz = local.tempIsZz
            }
            if (entity.tempOfflineAccumulatedSeconds == 0L) {
                entity.tempOfflineAccumulatedSeconds = local.tempOfflineAccumulatedSeconds
            }
            // A local duration replaces the server value only when it is positive.
            if (entity.originalAudioDuration <= 0L && local.originalAudioDuration > 0L) {
                entity.originalAudioDuration = local.originalAudioDuration
            }
            if (entity.originalCreatedOnStr.isEmpty()) {
                entity.originalCreatedOnStr = local.originalCreatedOnStr
            }
            if (entity.originalText.isNullOrEmpty()) {
                entity.originalText = local.originalText
            }
            // A null differenceTime counts as 0 on both sides.
            val localDifferenceTime = local.differenceTime ?: 0
            if ((entity.differenceTime ?: 0) == 0 && localDifferenceTime != 0) {
                entity.differenceTime = local.differenceTime
            }
            if (entity.isZz.isNullOrEmpty() && !local.isZz.isNullOrEmpty()) {
                entity.isZz = local.isZz
            }
        }
        // Runs even when there is no matching local record.
        entity.normalizeServerQuotaFields()
    }

    private val nestedScrollChangeListener =
        NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            handleScrollDelta(!v.canScrollVertically(-1), !v.canScrollVertically(1), scrollY - oldScrollY)
        }

    fun onAddSummaryTemplateTapped() {
        val rid = recordingId
        if (rid <= 0) {
            Toasty.show("录音信息未就绪")
            return
        }
        val entity = detailEntity ?: return
        if (entity.state != "success") {
            Toasty.show("完成精准转写后可用")
            return
        }
        // Adding is refused once the summary tab count reaches MAX_SUMMARY_TAB_COUNT.
        if (summaryOuterFragments.size >= MAX_SUMMARY_TAB_COUNT) {
            Toasty.show("纪要 Tab 数量已达上限")
            return
        }
        AudioSummaryTemplateActivity.open(this, rid, 0) { templateEntity ->
            val sIndex = summaryOuterFragments.size - 1
            if (sIndex < 1) return@open
            val model = ViewModelProvider(this).get(AudioSummaryViewModel::class.java)
            showLoading("保存中...")
            model.saveUserSummaryTag(rid, sIndex, templateEntity.templateId) { success ->
                hideLoading()
                LogUtils.i(TAG, "saveUserSummaryTag sIndex=$sIndex templateId=${templateEntity.templateId} success=$success")
                if (success) {
                    loadUserSummaryTagsAndApply()
                }
            }
        }
    }
}
