/*
 * Reports a failed finish-recording call by logging id, code and msg as a warning, then reporting
 * false.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.utils.LogUtils

/** 结束录制失败时记录日志并回调 false，缓存保留。 */
internal class RecordingFinishFailureCallback(
    private val id: Int,
    private val callback: (Boolean) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        LogUtils.w(
            "AudioRecordViewModel",
            "recordingFinish fail id=$id code=$code msg=$msg cacheKept=true",
        )
        // No cache entry is removed here, unlike both success callbacks.
        callback(false)
    }
}
