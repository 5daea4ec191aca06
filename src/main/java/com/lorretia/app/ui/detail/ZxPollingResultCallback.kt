/*
 * Handles the result of a transcription polling request on the detail activity. On success it
 * refreshes the title views, stores the new detail and posts a home refresh event. It then
 * consumes the pending auto-summary flag. Meeting recordings are rebuilt through setupViewPager;
 * other recordings push the detail into the existing fragments and may start one automatic summary
 * followed by a delayed swapToOuter.
 */
package com.lorretia.app.ui.detail

import androidx.lifecycle.lifecycleScope
import com.lorretia.app.EVENT_HOME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.http.entity.AudioDetailEntity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 精轉輪詢成功：更新標題列、詳情實體，通知首頁刷新。
 *
 * - 會議（[AudioDetailEntity.isMeetingV2] == true）：呼叫 setupViewPager，
 *   非會議：更新 [transferFragment]/[summaryFragment] 的詳情實體。
 */
internal class ZxPollingResultCallback(private val activity: AudioDetailV2Activity) : Function2<Boolean, AudioDetailEntity, Unit> {
    override fun invoke(success: Boolean, detail: AudioDetailEntity) {
                // A failed result changes nothing, so pendingAutoSummaryAfterZx keeps its value
                // for a later successful result.
                if (success) {
                    activity.viewBinding.tvAudioName.text = detail.recordingName
                    // A null recording name is shown as an empty string in the navigation bar
                    // title.
                    activity.viewBinding.navBar.titleLabel.text = detail.recordingName ?: ""
                    activity.setDetailEntity(detail)
                    EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                    // 讀取並清除精轉後自動總結的標記
                    val kickoffSummaryAuto = activity.pendingAutoSummaryAfterZx
                    // Because the flag is reset here, a second successful result sees false and
                    // does not trigger another summary.
                    activity.pendingAutoSummaryAfterZx = false
                    if (detail.isMeetingV2()) {
                        // 会议录音：交由 setupViewPager 处理
                        activity.setupViewPager(kickoffSummaryAuto)
                    } else {
                        activity.transferFragment?.updateDetailEntity(detail)
                        activity.summaryFragment?.updateDetailEntity(detail)
                        // Runs after both fragments have the new detail, so the input bar is
                        // refreshed from updated data.
                        activity.refreshSummaryInputBarForCurrentTab()
                        // 普通录音：需要自動總結且尚未觸發時，總結一次並延遲呼叫 swapToOuter
                        if (kickoffSummaryAuto && !activity.recordingEntrySummaryKickoffDone) {
                            activity.summaryFragment?.autoSummary(false)
                            // Example: flag true and kickoff not done, so autoSummary(false) runs
                            // and swapToOuter(1, 0) follows about 200 ms later; lifecycleScope
                            // cancels the wait if the activity is destroyed first.
                            activity.lifecycleScope.launch { activity.swapToOuterAfterDelay() }
                        }
                    }
                }
    }
}
