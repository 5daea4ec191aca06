package com.lorretia.app.ui.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailV2Binding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.detail.mark.AudioDetailMakerPop
import com.lorretia.app.ui.detail.player.IAudioPlayer
import com.lorretia.app.ui.detail.share.AudioShareLinkDialog
import com.lorretia.app.ui.detail.share.AudioShareLinkExpiredType
import com.lorretia.app.ui.detail.share.MyShareActivity
import com.lorretia.app.ui.detail.summary.AudioDetailMenuPop
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment
import com.lorretia.app.ui.detail.view.PlaybackControlPanel
import com.lorretia.app.ui.setting.ContactActivity
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty

class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>() , OnAudioDetailCallback{

    private lateinit var audioPlayer: IAudioPlayer
    private var detailEntity: AudioDetailEntity? = null
    private var isNeedAutoZx: Boolean = false
    private var loopEnabled: Boolean = false
    private var playbackPanel: PlaybackControlPanel? = null
    private var recordingEntryAutoSummaryTriggered: Boolean = false
    private var sleepTimerMinutes: Int? = null
    private var summaryFragment: AudioSummaryFragment? = null
    private var suppressSpeakerRenamePromptForShare: Boolean = false
    private var summaryOuterFragments: List<Fragment> = emptyList()
    private var totalTimeMillis: Long = 0L

    /**
     * 分享链接点击事件埋点
     */
    fun shareLinkClickAnalytic(shareWay: String) {
        TalkingDataAnalytics.onEvent(
            this,
            "transcription_share_click",
            mapOf("share_way" to shareWay)
        )
    }

    /**
     * 以网页卡片形式分享到微信，摘要为空时使用默认描述
     */
    fun shareWebLinkToWx(shortUrl: String, entity: AudioDetailEntity, toTimeLine: Boolean) {
        val recordingName = entity.recordingName
        // A null or empty resume both fall back to the default description.
        val resume = entity.resume?.takeIf { it.isNotEmpty() } ?: "点击卡片即可查看完整内容。"
        ShareUtils.shareToWeChatWebpage(this, shortUrl, recordingName, resume, toTimeLine)
    }

    /**
     * 录音入口自动 AI 总结的判定：
     * 1) 尚未触发过，且入口要求自动总结（isNeedAutoZx）
     * 2) hjType 必须是实时录音
     * 3) 非"余额不足"态
     * 4) 不满足按服务端 isZz 自动总结的条件
     */
    private fun shouldAutoSummaryImmediatelyForRecordingEntry(entity: AudioDetailEntity): Boolean {
        // Once this flag is set, the method always returns false for this activity instance.
        if (recordingEntryAutoSummaryTriggered) return false
        if (!isNeedAutoZx) return false
        if (entity.hjType != "realTime") return false
        if (entity.hasInsufficientTranscriptionQuota()) return false
        // The two auto-summary paths are mutually exclusive: the immediate one runs only when the
        // server isZz rule does not apply.
        return !shouldAutoZxByServerIsZz(entity)
    }

    /**
     * 按服务端 isZz 判断的自动总结条件。
     *
     * 仅在满足以下所有条件时返回 true：
     * 1) hjType 必须是实时录音（realTime）
     * 2) differenceTime 为 0（缺省按 0 处理）
     * 3) isZz == "1"
     */
    private fun shouldAutoZxByServerIsZz(entity: AudioDetailEntity): Boolean {
        if (entity.hjType != "realTime") return false
        // A null differenceTime counts as 0, so it passes this check.
        if ((entity.differenceTime ?: 0) != 0) return false
        return effectiveIsZz(entity) == "1"
    }

    /**
     * 仅实时录音（realTime）展示会议笔记 Tab。
     */
    private fun shouldShowMeetingNoteTab(): Boolean {
        // With no detail loaded yet, the tab is hidden.
        val entity = detailEntity ?: return false
        return entity.hjType == "realTime"
    }

    /**
     * 余额不足且转写未完成（state != "success"）时隐藏总结 Tab 底部的输入栏。
     */
    private fun shouldSuppressSummaryInputBarForInsufficientTime(): Boolean {
        val entity = detailEntity ?: return false
        // The input bar is hidden only when both hold: quota is insufficient and state is not
        // "success".
        return entity.hasInsufficientTranscriptionQuota()
                && entity.state != "success"
    }

    /**
     * 音频标记列表弹窗
     */
    private fun showMarkPop() {
        com.lorretia.app.utils.LogUtils.i(TAG, "isAudioValid 调用处：showMarkPop ")
        if (!isAudioValid()) return
        val tags = detailEntity?.aiHjRecordMarkReqList
        // A null bottomBar also ends with the "no marks" toast, because the popup needs it as an
        // anchor.
        if (tags.isNullOrEmpty() || viewBinding?.bottomBar == null) {
            Toasty.show("暂无标记")
            return
        }
        // 用 bottomBar 作为锚点
        val pop = AudioDetailMakerPop.show(viewBinding?.bottomBar!!, tags)
        pop.setOnItemClick { marker ->
            if (totalTimeMillis > 0) {
                val targetMs = clampPlaybackTime(marker.time)
                audioPlayer.seekTo(targetMs)
                updateSeekBarAndTime(targetMs)
            }
        }
        pop.setOnDeleteClick { marker -> deleteMarker(marker) }
    }

    /**
     * 导航栏"更多"按钮弹出菜单
     *
     * 菜单：添加到数据集 / 搜索原文 / 编辑原文 / 翻译 / 联系客服 / 删除记录
     */
    private fun showMoreMenu() {
        val pop = AudioDetailMenuPop(this)
        pop.setAddKnowledgeCallback { openAddToDataSet() }
        pop.setSearchCallback { switchToTransferTabAndOpenSearch() }
        pop.setEditCallback { switchToTransferTabAndOpenEdit() }
        pop.setTranslateCallback { clickTranslate() }
        pop.setContactCallback { ContactActivity.open(this) }
        pop.setDeleteCallback { clickDelete() }
        pop.show(viewBinding.navBar.moreButton)
    }

    /**
     * 弹出分享链接对话框 AudioShareLinkDialog
     */
    private fun showShareLinkDialogFromSheet() {
        val entity = detailEntity ?: return
        // Stays true for as long as the share dialog is open. It is reset only by the dismiss
        // listener, so every path that closes the dialog clears it.
        suppressSpeakerRenamePromptForShare = true
        // The dialog is told there is audio only when recordingUrl is non-null and non-empty.
        val containAudio = !entity.recordingUrl.isNullOrEmpty()

        val dialog = AudioShareLinkDialog(this, containAudio)

        // 默认有效期 90 天
        var expiredType = AudioShareLinkExpiredType.ninetyDays
        dialog.setOnDismissListener {
            suppressSpeakerRenamePromptForShare = false
        }
        dialog.setOnExpiredTypeChanged { type -> expiredType = type }
        dialog.setOnBackClick { clickShare() }
        dialog.setOnMyShareClick { MyShareActivity.open(this) }
        dialog.setOnWxClick { isPrivate ->
            generateShareLinkForSheet(entity, expiredType, containAudio, isPrivate) { shortUrl ->
                dialog.dismiss()
                shareWebLinkToWx(shortUrl, entity, false)
            }
        }
        dialog.setOnPYQClick { isPrivate ->
            generateShareLinkForSheet(entity, expiredType, containAudio, isPrivate) { shortUrl ->
                dialog.dismiss()
                shareWebLinkToWx(shortUrl, entity, true)
            }
        }
        dialog.setOnCopyLinkClick { isPrivate ->
            generateShareLinkForSheet(entity, expiredType, containAudio, isPrivate) { shortUrl ->
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is the recording name, and the text is the short link.
                clipboard.setPrimaryClip(ClipData.newPlainText(entity.recordingName, shortUrl))
                dialog.dismiss()
            }
        }
        dialog.setOnMoreClick { isPrivate ->
            generateShareLinkForSheet(entity, expiredType, containAudio, isPrivate) { shortUrl ->
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, shortUrl)
                startActivity(Intent.createChooser(intent, null))
            }
        }
        dialog.show()
    }

    private fun showPlaybackControlPanel() {
        TalkingDataAnalytics.onEvent(this, "click_dd_play_control")
        val panel = PlaybackControlPanel(this)
        playbackPanel = panel
        // The panel is seeded with the current loop and sleep-timer values, so reopening it shows
        // the last choices.
        panel.configure(loopEnabled = loopEnabled, sleepTimerMinutes = sleepTimerMinutes)
        panel.setOnLoopChanged { enabled -> loopEnabled = enabled }
        panel.setOnTimerChanged { minutes -> updateSleepTimer(minutes) }
        // Identity check: a dismiss from an older panel must not clear the reference to a newer
        // panel opened after it.
        panel.setOnDismissListener { if (playbackPanel === panel) playbackPanel = null }
        panel.show()
    }

    /** 总结 Tab 的 subTab 菜单：切换模板 / 重新总结 */
    private fun showSummaryTabMenu() {
        // Uses the summary fragment on the current page. It falls back to summaryFragment when
        // that page holds another type or the index is out of range. If both are null, the menu
        // items only dismiss the popup.
        val fragment =
            (summaryOuterFragments.getOrNull(localSubFromGlobal(viewBinding.viewPager2.currentItem))
                    as? AudioSummaryFragment)
                ?: this.summaryFragment
        val anchor = viewBinding.subTab.caretAnchor
        val content = android.view.LayoutInflater.from(this)
            .inflate(R.layout.popup_summary_tab_menu, viewBinding.root, false)
        val density = resources.displayMetrics.density
        // 112×80 dp converted to pixels; at density 3.0 this is 336×240 px.
        val width = (112 * density).toInt()
        val height = (80 * density).toInt()
        // Focusable, and touches outside the window dismiss it.
        val pop = android.widget.PopupWindow(content, width, height, true).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(null)
            elevation = 12f
        }
        content.findViewById<View>(R.id.tv_change_template).setOnSingleClickListener {
            pop.dismiss()
            fragment?.showSummaryTemplateFromTab()
        }
        content.findViewById<View>(R.id.tv_redo_summary).setOnSingleClickListener {
            pop.dismiss()
            fragment?.redoSummaryFromTab()
        }
        // 在锚点下方 4dp 处弹出
        pop.showAsDropDown(anchor, 0, (4 * density).toInt())
    }


}
