package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.ui.detail.summary.AudioSummaryFragment

/**
 * Host-side hooks from the audio detail screen. Only the members with bodies below are optional to
 * implement.
 */
interface OnAudioDetailCallback {

    fun onAudioTranslateStart()

    fun onAudioTranslateFinish()

    fun onAudioSummaryChanged(summaryEntity: AudioSummaryEntity?)

    fun onAudioEdit(sentenceEntity: AudioDetailSentenceEntity?)

    fun onAudioPlayChange(millis: Int)

    fun onAudioImageDownload(imgUrl : String)

    fun onAudioImageDelete()

    fun onAudioTransferClick()

    fun onAudioRetryUploadClick()

    /**
     * AI 总结开始。
     * 默认空实现。
     */
    fun onAudioSummaryStarted() {}

    /**
     * 详情可滚动内容容器发生变化。
     * 默认空实现。
     */
    fun onDetailScrollContainerChanged() {}

    /**
     * AI 速总结生成完成。
     * 默认空实现。
     */
    fun onFastSummaryGenerated() {}

    /**
     * 请求开始 Zx，并在其完成后自动总结。
     * 默认空实现。
     */
    fun onRequestStartZxWithAutoSummaryAfter() {}

    /**
     * 从快速总结 tab 请求开始 AI 总结。
     * 默认空实现。
     */
    fun onRequestStartAISummaryFromFastTab() {}

    /**
     * 从快速总结 tab 请求选择 AI 总结模板。
     * 默认空实现。
     */
    fun onRequestChooseAISummaryTemplateFromFastTab() {}

    /**
     * 请求切换总结模板；结果通过 [onReported] 回调。
     * 默认实现：直接回调 true。
     */
    fun onRequestSwitchSummaryTemplate(
        fragment: AudioSummaryFragment,
        templateId: Int,
        templateTitle: String?,
        onReported: (success: Boolean) -> Unit,
    ) {
        // Hosts that don't override this report every template switch as succeeded, without
        // switching anything.
        onReported(true)
    }
}
