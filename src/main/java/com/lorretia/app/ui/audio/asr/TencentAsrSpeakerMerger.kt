/*
 * Drops blank-text speaker segments and joins each run of adjacent segments with the same
 * speakerId, keeping input order.
 */
package com.lorretia.app.ui.audio.asr

/**
 * 腾讯云 ASR 返回的说话人分段：先过滤空白文本，
 * 再将 **同一 speaker_id** 连续出现的段落合并为一段。
 */
object TencentAsrSpeakerMerger {

    data class SpeakerSegment(
        val text: String,
        val speakerId: Int,
        val startMs: Int = 0,
        val endMs: Int = 0,
    )

    /**
     * Example: [0 "hi" 0–500, 0 " " 500–600, 0 "there" 600–900, 1 "ok"] gives [0 "hithere" 0–900,
     * 1 "ok"]. Texts join without a separator, and an endMs of 0 keeps the earlier end.
     */
    fun mergeConsecutiveSameSpeakerSegments(input: List<SpeakerSegment>): List<SpeakerSegment> {
        val filtered = input.filter { it.text.isNotBlank() }
        if (filtered.isEmpty()) return emptyList()
        val out = mutableListOf<SpeakerSegment>()
        filtered.forEach { seg ->
            val last = out.lastOrNull()
            if (last != null && last.speakerId == seg.speakerId) {
                out[out.lastIndex] = last.copy(
                    text = last.text + seg.text,
                    endMs = if (seg.endMs > 0) seg.endMs else last.endMs,
                )
            } else {
                out.add(seg)
            }
        }
        return out
    }
}
