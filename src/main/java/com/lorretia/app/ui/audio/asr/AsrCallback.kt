/*
 * Receives live transcription updates, interim and final, as keyed text maps, plus failure
 * messages.
 */
package com.lorretia.app.ui.audio.asr

/**
 * 实时转写结果回调。结果 Map 为 [com.lorretia.app.ui.audio.data.AudioRecordDataManager.asrTextDataMap]，
 * 回调可能来自非主线程。
 */
interface AsrCallback {
    fun onTCAudioRecordAsrTempResult(tempResult: Map<String, AsrTextData>)

    fun onTCAudioRecordAsrFinalResult(finalResult: Map<String, AsrTextData>)

    fun onTCAudioRecordAsrFail(message: String)
}
