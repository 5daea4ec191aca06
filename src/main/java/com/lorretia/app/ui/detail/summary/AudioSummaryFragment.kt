package com.lorretia.app.ui.detail.summary

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.databinding.FragmentAudioSummaryBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.millisecondFormatTimeDefault
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailStateEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.ui.detail.AudioDetailViewModel
import com.lorretia.app.ui.detail.OnAudioDetailCallback
import com.lorretia.app.ui.detail.share.AudioShareDialog
import com.lorretia.app.ui.detail.share.AudioShareExportDialog
import com.lorretia.app.ui.detail.share.AudioShareExportMode
import com.lorretia.app.ui.detail.share.AudioShareExportTypeEnum
import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import com.lorretia.app.ui.detail.share.AudioShareLinkTypeEnum
import com.lorretia.app.ui.detail.share.AudioShareTypeEnum
import com.lorretia.app.ui.detail.share.MyShareActivity
import com.lorretia.app.ui.todo.TodoViewModel
import com.lorretia.app.utils.DownloadUtils
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DownloadDialog
import com.lorretia.app.view.Toasty
import com.lorretia.app.view.web.SafeWebViewClient
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 录音详情 - 总结 Tab
 *
 * 职责：
 * - 管理AI总结的视图
 * - 控制总结的生成流程（单次请求 + 前端轮询）
 * - 处理用户交互（重试、查看引用）
 */
class AudioSummaryFragment : TCBaseFragment<FragmentAudioSummaryBinding>() {

    /**
     * Assigned in onAttach from the host context; being lateinit, reading it before attach throws.
     */
    internal lateinit var onAudioDetailCallback: OnAudioDetailCallback

    /** 录音详情实体 */
    internal lateinit var detailEntity: AudioDetailEntity

    /**
     * Last known summary for this recording, written through setSummaryEntity so the host hears
     * about each change. Null means nothing is known yet or a new generation was just started;
     * share, copy, redo, autoSummary and renderUIByZxState all branch on its summaryState.
     */
    internal var summaryEntity: AudioSummaryEntity? = null

    /** WebView 就绪状态和待渲染内容 */
    private var isWebViewReady = false
    /**
     * Holds just the latest text passed to injectMarkdownContent while the page is not ready; a
     * second early call overwrites the first, and waitForRenderMarkdownReady consumes it.
     */
    private var pendingMarkdownContent: String? = null

    /**
     * 卡槽模板 id。非 null 时已锁定卡槽。
     */
    private var slotTemplateId: Int? = null

    /** 当前总结模板 id；-1 表示智能匹配 */
    var currentTemplateId: Int = -1
        /**
         * Written by querySummary, startSummary, autoSummary, the template picker,
         * applyDefaultSummaryTemplateId and newInstanceForTemplate; for example a default template
         * id of 0 is stored as -1.
         */
        private set

    /** 已锁定卡槽时骨架屏提示用的模板名 */
    private var slotTemplateTitle = "模版"

    /**
     * Built lazily by clickShare with its click handler attached once, reused on later share
     * clicks and by back buttons of the export and link dialogs, and dropped in onDestroyView.
     */
    internal var shareDialog: AudioShareDialog? = null

    /**
     * The three view models come from viewModels(), so they belong to this fragment instance
     * rather than being shared with the host activity.
     */
    private val audioSummaryViewModel: AudioSummaryViewModel by viewModels()
    private val audioDetailViewModel: AudioDetailViewModel by viewModels()
    private val todoViewModel: TodoViewModel by viewModels()

    /** 是否显示过上传文件 */
    private var isShowUploadFile = false

    /**
     * 每次发起总结时递增。发起异步请求时捕获当前值；若回调时 generation 已变，则丢弃旧回调。
     */
    internal var summaryPollGeneration = 0

    /**
     * Returns empty extras, so the factories behind the viewModels() delegates get no argument or
     * saved-state entries from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * 轮询：固定间隔重试
     */
    private fun scheduleSummaryPollRetry(generation: Int) {
        // viewLifecycleOwner throws when there is no view, so the check has to come before it.
        if (!isAdded || view == null) return
        // Launched in the view's lifecycle scope, so a pending retry is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Fixed 3000 ms gap between poll requests.
            delay(3000L)
            if (!isAdded || view == null) return@launch
            // If a new start bumped the counter during the wait, this older loop stops here; e.g.
            // the loop captured 2, a kickoff raised it to 3, so the retry is dropped.
            if (generation != summaryPollGeneration) return@launch
            // startPolling captures the counter again, which still equals the generation checked
            // above.
            startPolling()
        }
    }

    /**
     * 轮询AI总结结果
     */
    @SuppressLint("SetTextI18n")
    internal fun startPolling() {
        // Same guard as the retry path; callbacks below repeat it because the fragment may detach
        // while the request runs.
        if (!isAdded || view == null) return
        // Captured before the request so the callback can tell whether a newer start happened
        // meanwhile.
        val pollingGeneration = summaryPollGeneration
        // Polls with the template id current at call time; a later change of currentTemplateId
        // affects only the next poll.
        audioSummaryViewModel.polling(detailEntity.id, currentTemplateId) { entity ->
            if (!isAdded || view == null) return@polling
            // Stale response from an earlier generation: ignored without rendering or scheduling
            // another poll, which ends that loop.
            if (pollingGeneration != summaryPollGeneration) return@polling
            // "process", "no" and "waitzx" keep the loop going; "success" and any other state end
            // it.
            when (entity.summaryState) {
                "process" -> {
                    // 轮询中更新 UI + 继续轮询
                    renderUIBySummaryState("process")
                    // Remaining minutes from the server; zero or less falls back to a fixed text.
                    val remainTime = entity.summaryStateTime
                    // 更新预估时间
                    if (slotTemplateId != null) {
                        // Slot mode shows progress in the skeleton title; e.g. remainTime 2 with
                        // slot title X gives "正在加载「X」，预计 2 分钟".
                        val skeleton = bindingOrNull?.summarySkeleton
                        skeleton?.setSkeletonTitle(
                            if (remainTime > 0) "正在加载「$slotTemplateTitle」，预计 ${remainTime} 分钟"
                            else "正在加载「$slotTemplateTitle」"
                        )
                    } else {
                        // Free mode writes to the animated view's time text, defaulting to 3
                        // minutes when the server gives none.
                        bindingOrNull?.audioSummaryAnimateView?.getTvZxRemainTime()?.setText(
                            if (remainTime > 0) "AI总结中，预计需要${remainTime}分钟"
                            else "AI总结中，预计需要3分钟"
                        )
                    }
                    // Passes the captured generation so a newer start cancels this loop at its
                    // next step.
                    scheduleSummaryPollRetry(pollingGeneration)
                }
                "no", "waitzx" -> {
                    // 继续等待
                    scheduleSummaryPollRetry(pollingGeneration)
                }
                "success" -> {
                    // When a success summary is already stored the final query is skipped, so
                    // repeated success polls do not render twice. Kickoff clears the entity to
                    // null first, so the first success after a start does get through.
                    if (summaryEntity?.summaryState == "success") return@polling
                    // 终态：重新查询完整内容后再渲染
                    audioSummaryViewModel.audioSummaryQry(
                        detailEntity.id,
                        currentTemplateId
                    ) { success, summary ->
                        if (!isAdded || pollingGeneration != summaryPollGeneration) return@audioSummaryQry
                        // The full query result goes through the same handler as the initial
                        // query, which stores it and renders the text.
                        onAudioSummaryQryResponse(success, summary)
                    }
                }
                else -> {
                    // Terminal states such as "fail" are rendered but summaryEntity is not updated
                    // and no retry is scheduled; a state outside the four known ones changes no
                    // view.
                    renderUIBySummaryState(entity.summaryState)
                }
            }
        }
    }

    /**
     * 查询AI总结
     */
    private fun querySummary() {
        // Needs the fragment attached; the query callback touches views.
        if (!isAdded) return
        // 已锁定卡槽：按卡槽模板查询
        val slotTid = slotTemplateId
        if (slotTid != null) {
            // In slot mode the slot template overrides whatever template was chosen before.
            currentTemplateId = slotTid
        } else if (currentTemplateId == -1) {
            // 未锁定卡槽且未指定模板：显示「智能匹配」
            bindingOrNull?.audioSummaryNoView?.itcSummaryTemplate?.setText("智能匹配")
        }
        // Captured so the request uses the id at call time.
        val templateIdForQuery = currentTemplateId
        // Unlike polling, this query carries no generation check; its response is always handed to
        // onAudioSummaryQryResponse.
        audioSummaryViewModel.audioSummaryQry(
            detailEntity.id,
            templateIdForQuery
        ) { success, entity -> onAudioSummaryQryResponse(success, entity) }
    }

    /**
     * Handles a full summary query: stores the entity, then either starts the slot template's
     * summary or renders the stored state. A failed query or null entity leaves the current views
     * and state untouched.
     */
    private fun onAudioSummaryQryResponse(success: Boolean, entity: AudioSummaryEntity?) {
        // 查询响应回调
        if (!success || entity == null) return
        // Stored first so the show methods' empty-content checks read the new summaryText.
        setSummaryEntity(entity)

        val slotTid = this.slotTemplateId
        // Normalised only for the slot check below; e.g. " NO " becomes "no". The later branches
        // compare the raw state.
        val normalizedSummaryState = entity.summaryState.trim().lowercase(Locale.ROOT)

        // 卡槽下无总结或状态为 no：直接发起该模板总结并轮询
        if (slotTid != null && slotTid > 0 &&
            (normalizedSummaryState.isEmpty() || normalizedSummaryState == "no")
        ) {
            // Progress is shown with the restart flag before the start request returns.
            showSummaryProcess(true)
            // Starts generation for the slot template without bumping summaryPollGeneration, so
            // polling continues under the generation already current.
            audioSummaryViewModel.audioSummaryByTemplate(detailEntity.id, slotTid) { tplRequested ->
                if (tplRequested) {
                    // Clearing the entity tells the host no finished summary exists and lets the
                    // success check in startPolling pass.
                    setSummaryEntity(null)
                    startPolling()
                    // Host is told a generation started.
                    onAudioDetailCallback.onAudioSummaryStarted()
                } else {
                    // On a failed start the fail view is shown first and then replaced by
                    // rendering the queried entity.
                    Toasty.show("发起失败，请重试")
                    renderUIBySummaryState("fail")
                    // Both hold from the top of the method, so this block runs; a raw state "no"
                    // lands in the else branch and swaps the fail view for the no-summary view.
                    if (success && entity != null) {
                        setSummaryEntity(entity)
                        when (entity.summaryState) {
                            "success" -> { // 已总结完成
                                renderUIBySummaryState(entity.summaryState)
                                injectMarkdownContent(entity.summaryText ?: "")
                            }
                            "process" -> {
                                renderUIBySummaryState(entity.summaryState)
                                startPolling()
                            }
                            else -> {
                                renderUIBySummaryState(entity.summaryState)
                            }
                        }
                        if (entity.summaryState == "process") {
                            showSummaryProcess()
                            bindingOrNull?.audioSummaryAnimateView?.showSummaryLastStep()
                        }
                    }
                }
            }
            // Keeps the general rendering below from running after a slot start.
            return
        }

        // General path: render the raw state, then load content or start polling as that state
        // needs.
        renderUIBySummaryState(entity.summaryState)
        when (entity.summaryState) {
            "success" -> { // 已总结完成
                // Text goes through the WebView cache if the page is not ready yet; null text
                // renders as empty.
                injectMarkdownContent(entity.summaryText ?: "")
            }
            "process" -> {
                // Poll until the running summary finishes.
                startPolling()
            }
        }

        // The animated view is moved to its last step rather than restarted, since
        // showSummaryProcess here keeps summaryRestart false.
        if (entity.summaryState == "process") {
            showSummaryProcess()
            // 不传 summaryRestart 参数
            bindingOrNull?.audioSummaryAnimateView?.showSummaryLastStep()
        }
    }

    // ========== 分享相关方法 ==========

    /**
     * 显示分享对话框
     */
    fun clickShare() {
        // Needs the context for the dialog.
        if (!isAdded) {
            return
        }

        // 检查总结是否完成
        if (summaryEntity?.summaryState != "success") {
            // Sharing needs a finished summary; null or any other state stops here.
            Toasty.show("AI总结完成后可用")
            return
        }

        // Created and wired once; later calls only show it again.
        if (shareDialog == null) {
            shareDialog = AudioShareDialog(requireContext())
            shareDialog?.onShareItemClick = { type ->
                when (type) {
                    AudioShareTypeEnum.link -> {
                        // Dismissed before the next dialog; that dialog's back button reopens this
                        // one.
                        shareDialog?.dismiss()
                        showShareLinkDialog()
                    }

                    AudioShareTypeEnum.word -> {
                        shareDialog?.dismiss()
                        // Word and txt differ only in the export type preselected in the export
                        // dialog.
                        showSummaryExportDialog(AudioShareExportTypeEnum.word)
                        shareClickAnalytic("word")
                    }

                    AudioShareTypeEnum.txt -> {
                        shareDialog?.dismiss()
                        showSummaryExportDialog(AudioShareExportTypeEnum.txt)
                        shareClickAnalytic("txt")
                    }

                    AudioShareTypeEnum.audio -> {
                        shareDialog?.dismiss()
                        // A blocking download dialog covers the time the recording is fetched into
                        // the cache.
                        val downloadDialog = DownloadDialog(requireContext())
                        downloadDialog.show()
                        DownloadUtils.downloadFileToCache(
                            requireContext(),
                            detailEntity.recordingUrl.orEmpty(),
                            detailEntity.recordingName
                        ) { isSuccess, file, _ ->
                            downloadDialog.dismiss()
                            // A failed download only closes the dialog, with no message.
                            if (isSuccess && file != null) {
                                ShareUtils.shareFile(requireContext(), file)
                            }
                        }
                        // Logged right after the download starts, not after it completes.
                        shareClickAnalytic("音频")
                    }

                    else -> {}
                }
            }
        }
        // Reached for both a new and a reused dialog.
        shareDialog?.show()
    }

    /**
     * 分享点击埋点
     */
    private fun shareClickAnalytic(shareWay: String) {
        // One event per chosen channel, with a fixed page value and the channel name as share_way.
        TalkingDataAnalytics.onEvent(
            requireContext(),
            "summary_share_click",
            mapOf("page" to "精转", "share_way" to shareWay)
        )
    }

    /**
     * 显示详情分享导出弹窗
     *
     * @param type            导出类型
     * @param onBackCallback  点击返回按钮的回调
     */
    private fun showSummaryExportDialog(type: AudioShareExportTypeEnum, onBackCallback: (() -> Unit)? = null) {
        // Opens the summary export dialog with currentTemplateId preselected; the export uses
        // dialog.selectedTemplateId, so a template picked inside the dialog wins over the
        // fragment's current one.
        val dialog = AudioShareExportDialog(
            requireContext(),
            false,
            type,
            AudioShareExportMode.SUMMARY,
            currentTemplateId
        )
        // 导出
        dialog.onExportClick = { exportType, _ ->
            dialog.dismiss()
            export(exportType, dialog.selectedTemplateId)
        }
        // 返回
        dialog.onBackClick = {
            if (onBackCallback != null) {
                // A caller-supplied back action, set by shareSummaryFromExternalSheet, replaces
                // returning to the share dialog.
                onBackCallback.invoke()
            } else {
                // When opened from outside without onBack and before clickShare ever ran,
                // shareDialog is null and back shows nothing.
                shareDialog?.show()
            }
        }
        // Shown before the template list arrives.
        dialog.show()

        // 获取分享模版列表
        audioSummaryViewModel.getExportTemplateList(detailEntity.id) { success, templateList ->
            if (success && templateList != null) {
                // Filled in after the dialog is visible; on failure the dialog keeps no template
                // list.
                dialog.setSummaryTemplates(templateList)
            }
        }
    }

    /**
     * Asks the server for an export file of the given type and template, downloads it into the
     * cache under the recording's name and opens the system share for it.
     */
    internal fun export(exportType: AudioShareExportTypeEnum, tid: Int = currentTemplateId) {
        // The same dialog covers both the server export and the download.
        val downloadDialog = DownloadDialog(requireContext())
        downloadDialog.show()

        audioSummaryViewModel.export(detailEntity.id, tid, exportType) { isSuccess, fileUrl ->
            if (isSuccess) {
                DownloadUtils.downloadFileToCache(
                    requireContext(),
                    fileUrl,
                    detailEntity.recordingName
                ) { downloaded, file, _ ->
                    downloadDialog.dismiss()
                    if (downloaded && file != null) {
                        // A failed download only dismisses the dialog.
                        ShareUtils.shareFile(requireContext(), file)
                    }
                }
            } else {
                // A failed export also dismisses without a message.
                downloadDialog.dismiss()
            }
        }
    }

    // ========== UI状态管理方法 ==========

    /**
     * 显示总结结果（成功状态）
     */
    private fun showSummarySuccess() {
        // When transcription succeeded but both the transcript detail and the summary text are
        // empty, the empty view is shown instead of the result; a transcription state other than
        // "success" skips this check.
        LogUtils.i(TAG, "showSummarySuccess 总结成功")

        //检查是否有转写结果
        if (detailEntity.state == "success") {
            if (detailEntity.convertZXEntity()?.resultDetail.isNullOrEmpty() &&
                summaryEntity?.summaryText.isNullOrEmpty()
            ) {
                // 显示无内容状态（空白状态）
                showSummaryEmpty()
                return
            }
        }

        // Result view is made visible and every other state view hidden, including the skeleton,
        // whose animation stops first.
        bindingOrNull?.audioSummarySuccessView?.VISIBLE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.GONE()
        bindingOrNull?.audioSummaryFailView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.GONE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
        // 总结成功后处理待办区域
        applyTodoSectionAfterSummarySuccess()
    }

    /**
     * 显示无总结状态
     */
    private fun showSummaryNo() {
        LogUtils.i(TAG, "showSummaryNo 未总结")

        // Same empty-content check as showSummarySuccess, using the stored summaryText.
        if (detailEntity.state == "success") {
            if (detailEntity.convertZXEntity()?.resultDetail.isNullOrEmpty() &&
                summaryEntity?.summaryText.isNullOrEmpty()
            ) {
                // 显示无内容状态（空白状态）
                showSummaryEmpty()
                return
            }
        }

        // No-summary view holds the template label and the start button wired in init.
        bindingOrNull?.audioSummaryNoView?.VISIBLE()
        bindingOrNull?.audioSummaryAnimateView?.GONE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryFailView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.GONE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
    }

    /**
     * 显示正在总结状态
     *
     * @param summaryRestart 强制重新分析标记，默认false
     */
    internal fun showSummaryProcess(summaryRestart: Boolean = false) {
        LogUtils.i(TAG, "showSummaryProcess 总结中 ${detailEntity.state}")

        // Same empty-content check; an empty transcript turns progress into the empty view.
        if (detailEntity.state == "success") {
            if (detailEntity.convertZXEntity()?.resultDetail.isNullOrEmpty() &&
                summaryEntity?.summaryText.isNullOrEmpty()
            ) {
                // 显示无内容状态（空白状态）
                showSummaryEmpty()
                return
            }
        }

        // Other state views are hidden before choosing which progress view to show.
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryFailView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.GONE()

        // Slot mode uses the skeleton titled with the slot template name; free mode uses the
        // animated view, restarted from the beginning when summaryRestart is true.
        if (slotTemplateId != null) {
            bindingOrNull?.audioSummaryAnimateView?.GONE()
            bindingOrNull?.summarySkeleton?.let {
                it.setSkeletonTitle("正在加载「$slotTemplateTitle」")
                it.VISIBLE()
                it.startAnimating()
            }
        } else {
            bindingOrNull?.summarySkeleton?.stopAnimating()
            bindingOrNull?.summarySkeleton?.GONE()
            bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
            bindingOrNull?.audioSummaryAnimateView?.startSummary(summaryRestart)
        }
    }

    /**
     * 显示总结失败状态
     */
    private fun showSummaryFail() {
        // Summary failure: fail view with a retry button, and the to-do area hidden.
        LogUtils.i(TAG, "showSummaryFail 总结失败")

        bindingOrNull?.audioSummaryFailView?.VISIBLE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.GONE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
        hideTodoSection()
        // 失败状态重试
        bindingOrNull?.buttonRetrySummary?.setOnSingleClickListener {
            autoSummary()
        }
    }

    /**
     * 显示录音转写中
     */
    @SuppressLint("SetTextI18n")
    private fun showZxProcess(zxRemainTime: Int = 0) {
        LogUtils.i(TAG, "showZxProcess 转写中 ${zxRemainTime}分钟")

        // e.g. 5 gives "正在精准转写中，预计需要5分钟"; 0 or less uses the 8-minute default.
        val info =
            if (zxRemainTime > 0) "正在精准转写中，预计需要${zxRemainTime}分钟" else "正在精准转写中，预计需要8分钟"
        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryFailView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.getTvZxRemainTime()?.setText(info)
        // Switches the animated view to its transcription animation.
        bindingOrNull?.audioSummaryAnimateView?.startTransfer()
        bindingOrNull?.audioSummaryEmptyView?.GONE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
    }

    /**
     * 显示录音转写失败
     */
    private fun showZxFail() {
        LogUtils.i(TAG, "showZxFail 转写失败")

        // Reuses the summary fail view but sets no retry listener, so the button keeps one
        // attached by an earlier showSummaryFail, if any.
        bindingOrNull?.audioSummaryFailView?.VISIBLE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.GONE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.GONE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
    }

    /**
     * 显示等待转写状态
     */
    private fun showWaitZx() {
        LogUtils.i(TAG, "showWaitZx 等待转写")

        // Waiting for transcription reuses the no-summary view.
        bindingOrNull?.audioSummaryNoView?.VISIBLE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.GONE()
        bindingOrNull?.audioSummaryFailView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.GONE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
    }

    /**
     * 显示空状态（无AI总结内容）
     * 当 resultDetail 为空时显示，提示用户无可总结内容
     */
    private fun showSummaryEmpty() {
        LogUtils.i(TAG, "showSummaryEmpty 音频内容是空")

        // Shown when there is no content to summarise; the to-do area is hidden as well.
        bindingOrNull?.audioSummaryFailView?.GONE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.VISIBLE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
        hideTodoSection()
    }

    /**
     * 根据总结状态渲染UI
     * 统一处理视图切换逻辑
     */
    fun renderUIBySummaryState(summaryState: String) {
        // States other than these four, e.g. "waitzx" or an empty string, leave the views as they
        // are.
        when (summaryState) {
            "success" -> showSummarySuccess()
            "process" -> showSummaryProcess()
            "no" -> showSummaryNo()
            "fail" -> showSummaryFail()
        }
    }

    /**
     * 根据转写状态更新UI
     * 只在没有总结状态时生效
     */
    fun renderUIByZxState(stateEntity: AudioDetailStateEntity) {
        // A finished or running summary takes priority; e.g. a transcription "process" update
        // arriving while a summary is polled is ignored.
        if (summaryEntity?.summaryState == "success") return
        if (summaryEntity?.summaryState == "process") return

        // 根据转写状态更新UI
        when (stateEntity.state) {
            "waitzx" -> {
                showWaitZx()
            }

            "process" -> {
                // Remaining transcription time in minutes, passed to the progress text.
                showZxProcess(stateEntity.stateRemainingTime)
            }

            "fail" -> {
                showZxFail()
            }
        }
    }

    // 是否显示上传文件标记
    fun showUploadFile() {
        // The flag unlocks the three upload callbacks below; before it is set they return at once.
        isShowUploadFile = true

        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryFailView?.GONE()
        // Empty view and skeleton are not touched here.
        bindingOrNull?.audioSummaryAnimateView?.showUploadFile()
        // 录音精准转写中，预计需要8分钟
        bindingOrNull?.audioSummaryAnimateView?.getTvZxRemainTime()
            ?.setText("正在精准转写中，预计需要8分钟")

    }

    // 上传文件失败
    internal fun uploadFail() {
        // Without showUploadFile having run, upload events change nothing.
        if (!isShowUploadFile) return

        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.uploadFail()
    }

    // 上传文件进度
    internal fun uploadProgress(progress: Int) {
        // Progress value is handed to the animated view unchanged.
        if (!isShowUploadFile) return

        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.uploadProgress(progress)
    }


    // 上传文件成功
    internal fun uploadSuccess() {
        // Same flag guard as the other upload callbacks.
        if (!isShowUploadFile) return

        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.uploadSuccess()
    }

    /**
     * 上传结果监听
     */
    private fun fileUploadListen() {
        // 监听上传状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Captured once, so a later updateDetailEntity does not change which recording this
            // collector follows.
            val recordingId = detailEntity.id
            // The flow carries uploads for all recordings, so entries for other ids are skipped;
            // collection ends with the view's lifecycle scope.
            UploadManager.globalStatusFlow.collect { status ->
                if (status.id != recordingId) return@collect
                // Success is checked before error, and a status with neither counts as progress.
                when {
                    status.isSuccess -> uploadSuccess()
                    status.error != null -> uploadFail()
                    else -> uploadProgress(status.progress)
                }
            }
        }
    }


    /**
     * Public entry for starting a summary. Without finished transcription it asks the host to
     * transcribe and summarise afterwards, unless the real-time flag skips that check.
     */
    fun startSummary(
        templateId: Int,
        showLoading: Boolean = true,
        ignoreZxStateForRealTimeAutoStart: Boolean = false
    ) {
        if (detailEntity.state != "success" && !ignoreZxStateForRealTimeAutoStart) {
            // The host takes over; no summary request is sent here.
            onAudioDetailCallback.onRequestStartZxWithAutoSummaryAfter()
            return
        }
        if (showLoading) {
            // Loading is dismissed in kickoffSummaryByTemplate's callback.
            showLoading("发起AI总结中...")
        }
        // In slot mode currentTemplateId is left as set from the slot; free mode records the
        // chosen id first.
        if (slotTemplateId != null) {
            // 卡槽模板固定，开启总结
            kickoffSummaryByTemplate(templateId)
        } else {
            // 未锁定卡槽：记录当前模板后开启总结
            currentTemplateId = templateId
            // Both branches pass the same templateId on.
            kickoffSummaryByTemplate(templateId)
        }
    }

    /**
     * 使用当前模板发起总结。
     */
    fun startSummaryWithCurrentTemplate() {
        // Uses whatever template is current, -1 meaning smart matching.
        startSummary(currentTemplateId)
    }

    /**
     * 按指定模版发起总结并轮询。
     */
    private fun kickoffSummaryByTemplate(templateId: Int) {
        // Starts generation for a template, records the choice when not in slot mode, and begins
        // polling once the server accepts.
        if (!isAdded) return
        // 未锁定卡槽时保存用户总结模板
        if (slotTemplateId == null) {
            // The template choice is saved for this recording; the result is ignored and does not
            // block the start.
            audioSummaryViewModel.saveUserSummaryTag(
                detailEntity.id,
                0,
                templateId
            ) { }
        }
        // 让旧请求的 completion 与 startPolling 里的 pollingGeneration 比对：不一致则丢弃
        summaryPollGeneration++
        val pollingGeneration = summaryPollGeneration
        // 发起总结请求，成功后开始轮询
        audioSummaryViewModel.audioSummaryByTemplate(detailEntity.id, templateId) { ok ->
            if (!isAdded) return@audioSummaryByTemplate
            // A second kickoff before this one returns raised the counter, so this callback is
            // dropped, loading included.
            if (pollingGeneration != summaryPollGeneration) return@audioSummaryByTemplate
            // Loading shown by startSummary is closed whatever the outcome.
            dismissLoading()
            if (ok) {
                // Clearing the entity notifies the host and makes share and copy treat the summary
                // as not ready.
                setSummaryEntity(null)
                // Progress restarts from the beginning since this is a new generation.
                showSummaryProcess(true)
                // Polling captures the generation just raised.
                startPolling()
                onAudioDetailCallback.onAudioSummaryStarted()
            } else {
                // On rejection the previous views and entity stay as they were.
                Toasty.show("操作失败，请重试~")
            }
        }
    }

    /**
     * 没有总结时自动发起总结。
     */
    fun autoSummary(ignoreZxStateForRealTimeAutoStart: Boolean = false): Boolean {
        // Returns false only when the fragment is detached; every other path returns true, whether
        // it started, skipped or showed the empty view.
        if (!isAdded) return false
        // 1. 检查是否已经有总结或正在总结中
        val existingSummary = summaryEntity
        // A finished summary needs no new start.
        if (existingSummary?.summaryState == "success") {
            return true
        }
        // A running summary is already being polled.
        if (existingSummary?.summaryState == "process") {
            return true
        }

        // 2. 检查前置条件：转写完成 且 有内容
        if (detailEntity.state == "success" && detailEntity.convertZXEntity()?.resultDetail.isNullOrEmpty()) {
            // Transcript finished but empty: nothing to summarise.
            showSummaryEmpty()
            return true
        }

        // 3. 确定使用哪个模板；未锁定槽位且模版未确定时统一为智能匹配（-1）
        val templateKey = slotTemplateId ?: if (currentTemplateId != 0) currentTemplateId else -1
        // Template choice: slot id first, else the current id unless it is 0, else -1. E.g. no
        // slot and current 0 gives -1 with the label reset to smart matching; current 5 gives 5.
        if (slotTemplateId == null && templateKey <= 0) {
            currentTemplateId = -1
            bindingOrNull?.audioSummaryNoView?.itcSummaryTemplate?.setText("智能匹配")
        }

        // No loading overlay for automatic starts; the real-time flag is passed through.
        startSummary(
            templateKey,
            showLoading = false,
            ignoreZxStateForRealTimeAutoStart = ignoreZxStateForRealTimeAutoStart
        )
        // Returned after handing the start to startSummary, whatever its outcome.
        return true
    }

    // ========== 操作方法 ==========

    /**
     * 外部分享入口：总结完成后打开总结导出弹窗。
     */
    fun shareSummaryFromExternalSheet(
        initialType: AudioShareExportTypeEnum = AudioShareExportTypeEnum.txt,
        onBack: (() -> Unit)? = null
    ) {
        // Entry for sharing from outside this tab: opens the export dialog directly if the summary
        // is finished.
        if (!isAdded) return
        // Same success requirement as clickShare.
        if (summaryEntity?.summaryState != "success") {
            Toasty.show("AI总结完成后可用")
            return
        }
        // onBack lets the export dialog return to the caller's sheet instead of this fragment's
        // share dialog.
        showSummaryExportDialog(initialType, onBack)
    }

    /**
     * 分享链接
     */
    private fun showShareLinkDialog() {
        // 分享链接弹窗
        val containAudio = !detailEntity.recordingUrl.isNullOrEmpty()
        // containAudio tells the dialog and the link request whether the recording has an audio
        // URL.
        val shareLinkDialog = AudioShareLinkDialog(requireContext(), containAudio)
        // Starts at ninety days and is updated by the dialog; the channel handlers below read the
        // latest value when clicked.
        var expiredType = AudioShareLinkExpiredType.ninetyDays
        shareLinkDialog.setOnExpiredTypeChanged { type ->
            expiredType = type
        }
        // Back returns to the share dialog created in clickShare.
        shareLinkDialog.setOnBackClick {
            shareDialog?.show()
        }
        shareLinkDialog.setOnMyShareClick {
            // 我的分享页
            MyShareActivity.open(requireContext())
        }
        // 微信
        shareLinkDialog.setOnWxClick { isShareScript ->
            shareClickAnalytic("微信")
            // Each channel asks for a new link with the same options, then closes the dialog and
            // uses the URL.
            generateShareLink(
                expiredType,
                containAudio,
                isShareScript
            ) { url ->
                shareLinkDialog.dismiss()
                // false sends to a chat; the timeline variant below passes true.
                shareToWx(url, false)
            }
        }
        // 朋友圈
        shareLinkDialog.setOnPYQClick { isShareScript ->
            shareClickAnalytic("微信朋友圈")
            generateShareLink(
                expiredType,
                containAudio,
                isShareScript
            ) { url ->
                shareLinkDialog.dismiss()
                // true posts to the timeline.
                shareToWx(url, true)
            }
        }
        // 复制链接
        shareLinkDialog.setOnCopyLinkClick { isShareScript ->
            shareClickAnalytic("复制链接")
            generateShareLink(
                expiredType,
                containAudio,
                isShareScript
            ) { url ->
                shareLinkDialog.dismiss()
                // Copies the full link built from the returned code.
                copyTextToClipboard(requireContext(), url)
                Toasty.show("复制成功")
            }
        }
        // 更多
        shareLinkDialog.setOnMoreClick { isShareScript ->
            shareClickAnalytic("更多渠道")
            generateShareLink(
                expiredType,
                containAudio,
                isShareScript
            ) { url ->
                shareLinkDialog.dismiss()
                // Any other app goes through the system text share.
                ShareUtils.shareText(requireContext(), url)
            }
        }
        shareLinkDialog.show()
    }

    /**
     * 生成分享链接
     *
     * @param expiredType    过期时间
     * @param containAudio   录音是否有音频
     * @param isShareScript  弹窗中选择的分享选项
     * @param callback       链接回调
     */
    private fun generateShareLink(
        expiredType: AudioShareLinkExpiredType,
        containAudio: Boolean,
        isShareScript: Boolean,
        callback: (String) -> Unit
    ) {
        // 流程：显示 Loading → 请求接口 → response 中获取短链接 code → 用 code 拼接完整链接
        showLoading("链接生成中")
        // 请求接口生成链接
        audioDetailViewModel.generateShareLink(
            detailEntity.id,
            detailEntity.recordingNo.orEmpty(),
            AudioShareLinkTypeEnum.summary,
            expiredType,
            containAudio,
            isShareScript
        ) { isSuccess, code ->
            dismissLoading()
            // On success the returned code is turned into a full URL by ShareUtils; on failure a
            // toast shows, the callback is not called and the link dialog stays open.
            if (isSuccess) {
                // 用 code 拼接完整的链接
                val fullLink = ShareUtils.buildShareLinkUrl(code)
                callback.invoke(fullLink)
            } else {
                Toasty.show("链接生成失败~")
            }
        }
    }

    /**
     * 微信分享
     */
    internal fun shareToWx(shortUrl: String, toTimeLine: Boolean) {
        // Card title is the recording name; the description is its resume, or a fixed hint when
        // that is null or empty.
        val title = detailEntity.recordingName
        val description = detailEntity.resume
        val resume = if (description.isNullOrEmpty()) {
            "点击卡片即可查看完整内容。"
        } else {
            description
        }
        // The last argument picks timeline versus chat.
        ShareUtils.shareToWeChatWebpage(requireContext(), shortUrl, title, resume, toTimeLine)
    }

    /**
     * 录音总结 - 切换模版
     */
    fun showChangeTemplateDialog(autoSummary: Boolean = false) {
        // Opens the template picker; the chosen template becomes current and its title fills the
        // label, and with autoSummary true the switch is also applied and generated.
        if (!isAdded) return
        val fragmentActivity = requireActivity()
        // The picker starts on currentTemplateId and returns the picked template entity.
        AudioSummaryTemplateActivity.open(
            fragmentActivity,
            detailEntity.id,
            currentTemplateId
        ) { templateEntity ->
            // 更新当前模板
            currentTemplateId = templateEntity.templateId
            // A null title clears the label.
            bindingOrNull?.audioSummaryNoView?.itcSummaryTemplate?.setText(
                templateEntity.title ?: ""
            )
            // 如果需要自动总结
            if (autoSummary) {
                // Without autoSummary the choice is only recorded for the next start.
                applyTemplateSwitch(templateEntity)
            }
        }
    }

    /**
     * 切换模版
     */
    private fun applyTemplateSwitch(entity: AudioSummaryTemplateEntity) {
        // 卡槽已锁定时：更新 Fragment 内记录的卡槽模板
        if (slotTemplateId != null) {
            // In slot mode the slot follows the new template; a blank title keeps the previous
            // slot title.
            slotTemplateId = entity.templateId
            entity.title?.takeIf { it.isNotBlank() }?.let {
                slotTemplateTitle = it
            }
        }

        // The host persists the switch and reports back with ok.
        onAudioDetailCallback.onRequestSwitchSummaryTemplate(
            this@AudioSummaryFragment,
            entity.templateId,
            entity.title,
        ) { ok ->
            if (!isAdded) return@onRequestSwitchSummaryTemplate
            // On a failed save the views stay as they were.
            if (!ok) {
                Toasty.show("保存失败，请重试")
                return@onRequestSwitchSummaryTemplate
            }
            // A template that already has a finished summary is shown from the picker's entity
            // without a new request; summaryEntity is not updated there, so share and copy keep
            // using the stored one.
            if (entity.summaryState == "success") {
                renderUIBySummaryState("success")
                injectMarkdownContent(entity.summaryText)
            } else {
                // Otherwise generation starts for the new template, bumping the counter so older
                // polls stop.
                kickoffSummaryByTemplate(entity.templateId)
            }
        }
    }

    fun performCopy() {
        // Copy checks only that the text is non-null, not the summary state.
        val summaryText = summaryEntity?.summaryText
        if (summaryText != null) {
            copyTextToClipboard(requireContext(), summaryText)
            Toasty.show("复制成功")
        } else {
            Toasty.show("AI总结完成后可用")
        }
    }

    fun performRedo() {
        // Only a finished summary can be regenerated; any other state, including null, gets the
        // wait message.
        if (summaryEntity?.summaryState == "success") {
            CustomDialog(requireContext()).setDialogTitle("是否要重新生成？")
                .setDialogMessage("将重新进行AI智能总结，这可能需要等待一段时间")
                .setConfirmButton("确定") { dialog ->
                    dialog.dismiss()
                    // Restarts with currentTemplateId without raising summaryPollGeneration or
                    // showing loading; a rejected request shows nothing.
                    audioSummaryViewModel.audioSummaryByTemplate(
                        detailEntity.id,
                        currentTemplateId
                    ) { ok ->
                        if (ok) {
                            // On acceptance the entity is cleared, progress restarts and polling
                            // begins.
                            setSummaryEntity(null)
                            showSummaryProcess(true)
                            startPolling()
                        }
                    }
                }
                .show()
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    /** 应用默认总结模板 id（仅未锁定卡槽时生效） */
    fun applyDefaultSummaryTemplateId(templateId: Int?) {
        // Slot mode ignores default templates.
        if (slotTemplateId != null) return
        // Null or 0 means no default and maps to -1; e.g. 12 stays 12.
        val resolvedTemplateId = templateId?.takeIf { it != 0 } ?: -1
        // An unchanged id triggers no new query.
        if (currentTemplateId == resolvedTemplateId) return
        currentTemplateId = resolvedTemplateId
        // Before the view exists, loadData's query will pick up the new id.
        if (isViewCreated) {
            querySummary()
        }
    }

    /**
     * Replaces the entity that later calls read; the upload collector keeps the id it captured.
     */
    fun updateDetailEntity(entity: AudioDetailEntity) {
        this.detailEntity = entity
    }

    /**
     * 是否已有完成的总结。
     */
    fun isSummaryReady(): Boolean = summaryEntity?.summaryState == "success"

    /** 已锁定卡槽的模板 id */
    val slotTemplateIdCached: Int? get() = slotTemplateId

    // 写入时同步通知 Activity
    private fun setSummaryEntity(entity: AudioSummaryEntity?) {
        // Field and host are updated together; calls that set the field directly would skip the
        // host notice.
        summaryEntity = entity
        // Null is passed on too, telling the host a new generation started.
        onAudioDetailCallback.onAudioSummaryChanged(entity)
    }

    /**
     * Hides every summary state view and stops the skeleton; the to-do area is left as it is.
     */
    private fun clearSummaryStateViews() {
        bindingOrNull?.audioSummaryNoView?.GONE()
        bindingOrNull?.audioSummaryAnimateView?.GONE()
        bindingOrNull?.audioSummarySuccessView?.GONE()
        bindingOrNull?.audioSummaryFailView?.GONE()
        bindingOrNull?.audioSummaryEmptyView?.GONE()
        bindingOrNull?.summarySkeleton?.stopAnimating()
        bindingOrNull?.summarySkeleton?.GONE()
    }

    /**
     * Shows and binds the to-do area after a successful summary, except in slot mode.
     */
    private fun applyTodoSectionAfterSummarySuccess() {
        val todoSectionBinding = bindingOrNull
        if (slotTemplateId != null) {
            // 已锁定卡槽：不展示待办区
            hideTodoSection()
            return
        }
        val recordingId = detailEntity.id
        // A non-positive recording id leaves the to-do area as it was.
        if (recordingId <= 0) return

        todoSectionBinding?.todoSection?.let {
            it.VISIBLE()
            it.setRecordingId(recordingId, todoViewModel)
            it.prepareTodoSyncGuideAfterSummary()
        }
    }

    private fun hideTodoSection() {
        bindingOrNull?.todoSection?.GONE()
    }

    /**
     * 当前总结为 success 时重新渲染总结内容。
     */
    private fun restoreSuccessContentIfNeeded() {
        // Re-renders a finished summary when the fragment resumes; any other state is left alone.
        val entity = summaryEntity ?: return
        if (entity.summaryState != "success") return
        // The binding may be gone while the fragment is still added.
        if (!isAdded || bindingOrNull == null) return
        renderUIBySummaryState("success")
        // post 到下一帧再注入内容
        bindingOrNull?.webView?.post {
            injectMarkdownContent(entity.summaryText ?: "")
        }
    }

    /**
     * 注入 Markdown 内容到 WebView
     */
    internal fun injectMarkdownContent(markdownContent: String?) {
        // Cached until waitForRenderMarkdownReady sees renderMarkdown defined; that method injects
        // the cache and clears it.
        if (!isWebViewReady) {
            // WebView 未就绪，先缓存内容
            pendingMarkdownContent = markdownContent
            return
        }
        // 序列化为 JS 字符串字面量
        val jsLiteral = JSONObject.quote(markdownContent)
        // No binding means no view to render into.
        val webView = bindingOrNull?.webView ?: return
        // 高度重置为 WRAP_CONTENT
        webView.VISIBLE()
        // Height goes back to WRAP_CONTENT so the old fixed height from onContentHeight does not
        // clip or pad the new content.
        webView.layoutParams?.let { lp ->
            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                webView.layoutParams = lp
            }
        }
        // renderMarkdown is defined by the bundled template page.
        webView.evaluateJavascript("renderMarkdown($jsLiteral)", null)
        // 延迟后请求网页上报内容高度
        webView.postDelayed({
            // 80 ms later the page is asked to report its height, which arrives in
            // SummaryRefBridge.onContentHeight; pages without notifyContentHeight do nothing.
            bindingOrNull?.webView?.evaluateJavascript(
                "if (typeof notifyContentHeight === 'function') notifyContentHeight();",
                null
            )
        }, 80)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Configures the WebView, installs the JS bridge and loads the bundled Markdown template;
        // readiness is then confirmed by waitForRenderMarkdownReady.
        val webView = bindingOrNull?.webView ?: return
        // 配置 WebView 内部设置
        webView.settings.apply {
            // JavaScript is needed for renderMarkdown and the AndroidRefBridge calls.
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            // 启用本地文件访问
            allowFileAccess = true
            allowContentAccess = true
            // 禁止缩放
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            // 不使用缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 启用宽视口，让网页内容按照WebView宽度进行布局，不启用overview mode
            useWideViewPort = true
            loadWithOverviewMode = false
            // 设置布局算法为正常
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // 使用100%文本缩放
            textZoom = 100
            // 启用媒体自动播放
            mediaPlaybackRequiresUserGesture = false
            // 启用 JavaScript 支持 window.open
            javaScriptCanOpenWindowsAutomatically = true
            // 启用地理位置支持
            setGeolocationEnabled(true)
            // 允许混合内容
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // 本地页面中的脚本不得跨源读取文件或其他来源
            allowFileAccessFromFileURLs = false
            // Scripts in file URL pages may not read other files or origins.
            allowUniversalAccessFromFileURLs = false
        }

        // Page console output is forwarded to the app log.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtils.i("AudioSummaryFragment", "WebView onConsoleMessage: ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // Draws with no extra layer.
        webView.setLayerType(android.view.View.LAYER_TYPE_NONE, null)
        // 清理缓存
        webView.clearCache(true)
        webView.clearHistory()

        // 重置状态
        isWebViewReady = false
        // init runs this again for a new view, so readiness and cache from an old page must not
        // carry over.
        pendingMarkdownContent = null

        // JS 桥：引用分片点击、内容高度上报
        webView.addJavascriptInterface(SummaryRefBridge(), "AndroidRefBridge")

        // onPageFinished starts the readiness check once the template page loads.
        webView.webViewClient = object : SafeWebViewClient("AudioSummaryFragment") {

            override fun onPageFinished(view: WebView, url: String?) {
                // Other URLs finishing do not start the check.
                if (url?.contains("markdown_template.html") == true) {
                    // 检查 Fragment 状态和绑定是否有效
                    if (!isAdded || bindingOrNull == null) {
                        return
                    }
                    // Needs the fragment attached with its binding, checked just above.
                    waitForRenderMarkdownReady()
                }
            }
        }
        // The page is loaded from the app's assets.
        webView.loadUrl("file:///android_asset/markdown/markdown_template.html")
    }

    /**
     * 等待 renderMarkdown 函数就绪
     *
     * @param retries 重试次数
     */
    private fun waitForRenderMarkdownReady(retries: Int = 20) {
        // Checks up to 21 times, 100 ms apart (the first check plus 20 retries), whether the page
        // defines renderMarkdown.
        val webView = bindingOrNull?.webView ?: return
        // evaluateJavascript returns the value JSON-encoded, so a defined function yields the
        // string "true".
        webView.evaluateJavascript(
            "typeof renderMarkdown === 'function'"
        ) { result ->
            if (result == "true") {
                // 函数已就绪，标记状态
                isWebViewReady = true

                // 如果有待渲染的内容，立即渲染
                pendingMarkdownContent?.let { content ->
                    pendingMarkdownContent = null
                    // Cleared first, so this call renders instead of caching again.
                    injectMarkdownContent(content)
                }
            } else if (retries > 0) {
                // Each retry is posted on the WebView and counts down from 20.
                bindingOrNull?.webView?.postDelayed(
                    { waitForRenderMarkdownReady(retries - 1) }, 100
                )
            } else {
                // After giving up isWebViewReady stays false, so later injections keep caching.
                LogUtils.e(TAG, "renderMarkdown 函数始终未就绪，放弃注入")
            }
        }
    }

    /**
     * Wires the buttons, sets up the WebView, starts listening for uploads and shows the stored
     * summary state; loadData then queries the server.
     */
    override fun init() {
        bindingOrNull?.audioSummaryNoView?.summaryTemplateLayout?.setOnSingleClickListener {
            showChangeTemplateDialog()
        }
        bindingOrNull?.audioSummaryNoView?.summaryButton?.setOnSingleClickListener {
            // Starts with the template shown in the label, -1 being smart matching.
            startSummary(currentTemplateId)
        }

        // 重试上传按钮
        bindingOrNull?.audioSummaryAnimateView?.getButtonRetryUpload()?.setOnSingleClickListener {
            // Upload retry is left to the host.
            onAudioDetailCallback.onAudioRetryUploadClick()
        }

        // 初始化 WebView
        setupWebView()

        // 监听上传结果
        fileUploadListen()

        // 根据已设置的总结状态显示正确的界面
        summaryEntity?.let { entity ->
            renderUIBySummaryState(entity.summaryState)
            // Text set before the page is ready is cached and injected once renderMarkdown exists.
            if (entity.summaryState == "success") {
                // Null text renders as empty.
                injectMarkdownContent(entity.summaryText ?: "")
            }
        } ?: run {
            // 没有数据时，隐藏所有状态视图
            clearSummaryStateViews()
        }

    }

    /**
     * Without a stored entity all state views are hidden until the query answers.
     */
    override fun loadData() {
        if (summaryEntity == null) {
            clearSummaryStateViews()
        }
        // Query runs whether or not an entity is already stored.
        querySummary()
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement OnAudioDetailCallback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 获取宿主Activity的回调接口
        onAudioDetailCallback = context as? OnAudioDetailCallback
            ?: throw RuntimeException("Activity必须实现OnAudioDetailCallback")
    }

    /**
     * Restores the success view and its text on every resume.
     */
    override fun onResume() {
        super.onResume()
        // Does nothing unless the stored summary is finished.
        restoreSuccessContentIfNeeded()
    }

    /**
     * Tears down view-bound state so callbacks from the old view do nothing.
     */
    override fun onDestroyView() {
        // 清理分享对话框
        shareDialog?.dismiss()
        // A new view builds a fresh dialog in clickShare.
        shareDialog = null

        // 重置WebView相关状态
        isWebViewReady = false
        // Cached text is dropped with the page; init re-injects from summaryEntity.
        pendingMarkdownContent = null

        // 清理 WebView 资源
        val webView = bindingOrNull?.webView
        if (webView != null) {
            // Stops page loading before callbacks are detached.
            webView.stopLoading()
            // Console messages stop reaching the fragment.
            webView.webChromeClient = null
            // The replacement client lacks the onPageFinished override, so a late page finish
            // cannot start the readiness check.
            webView.webViewClient = SafeWebViewClient("AudioSummaryFragment") // 使用空的 WebViewClient 避免回调
        }

        super.onDestroyView()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentAudioSummaryBinding {
        // The root is inflated without a parent container.
        return FragmentAudioSummaryBinding.inflate(inflater)
    }

    companion object {

        /**
         * No slot: the fragment starts in smart matching with template -1.
         */
        fun newInstance(detailEntity: AudioDetailEntity): AudioSummaryFragment {
            val fragment = AudioSummaryFragment()
            fragment.detailEntity = detailEntity
            return fragment
        }

        /**
         * 创建包含模板ID的 Fragment 实例
         *
         * @param detailEntity 录音详情实体
         * @param templateId 指定的模板 ID
         * @param templateTitle 模板名称
         */
        fun newInstanceForTemplate(
            detailEntity: AudioDetailEntity,
            templateId: Int,
            templateTitle: String? = null
        ): AudioSummaryFragment {
            // Slot mode: both the slot and the current template are set to templateId.
            val fragment = AudioSummaryFragment()
            fragment.detailEntity = detailEntity
            fragment.slotTemplateId = templateId
            fragment.currentTemplateId = templateId
            // A null or blank title keeps the default slot title.
            templateTitle?.takeIf { it.isNotBlank() }?.let {
                fragment.slotTemplateTitle = it
            }
            return fragment
        }
    }

    /** 供总结页 JS 通过 AndroidRefBridge 调用 */
    inner class SummaryRefBridge {
        /**
         * JavaScript calls these methods off the main thread, so both hop to the UI thread before
         * touching views.
         */
        @JavascriptInterface
        fun onRefTap(refKey: String?) {
            // Null or blank keys are ignored.
            val key = refKey?.takeIf { it.isNotBlank() } ?: return
            // A detached fragment has no activity to run on.
            val act = activity ?: return
            act.runOnUiThread { presentRefSourcePopup(key) }
        }

        /** JS 上报文档内容总高度（CSS px），同步 WebView 高度 */
        @JavascriptInterface
        fun onContentHeight(cssPx: Float) {
            // Resizes the WebView to the height the page reports.
            val act = activity ?: return
            act.runOnUiThread {
                val wv = this@AudioSummaryFragment.bindingOrNull?.webView ?: return@runOnUiThread
                // CSS pixels times density; e.g. 300 CSS px at density 3 gives 900 px.
                val targetPx = (cssPx * resources.displayMetrics.density).toInt()
                // Floor of 24 dp, e.g. 72 px at density 3; reports below it fall back to
                // WRAP_CONTENT.
                val minPx = (resources.displayMetrics.density * 24f).toInt()
                val lp = wv.layoutParams ?: return@runOnUiThread
                if (targetPx < minPx) {
                    if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        wv.layoutParams = lp
                    }
                    return@runOnUiThread
                }
                // Layout params are set again only when the height changes.
                if (lp.height != targetPx) {
                    lp.height = targetPx
                    wv.layoutParams = lp
                }
            }
        }
    }

    /**
     * Opens the source popup for a tapped reference; the popup loads data through the summary view
     * model and returns a start time.
     */
    private fun presentRefSourcePopup(refKey: String) {
        val act = activity ?: return
        if (!isAdded) return
        // Needs the activity and an attached fragment.
        AudioSummaryRefSourcePopupView.show(
            act,
            detailEntity.id,
            refKey,
            audioSummaryViewModel
        ) { startMs ->
            // 跳转到引用分片的开始位置播放
            onAudioDetailCallback.onAudioPlayChange(startMs)
            // Playback is moved to startMs through the host, then the formatted time is shown.
            Toasty.show("时间已定位到 ${startMs.millisecondFormatTimeDefault()}")
        }
    }
}
