/*
 * Holds one recognized text segment: a sequence tag, start and end times, per-word entries and the
 * full text.
 */
package com.lorretia.app.ui.audio.asr;

import java.util.List;

public class TencentAsrVoiceTextInfo {

    public String seq;
    public Long start_time;
    public Long end_time;
    public List<TencentAsrVoiceWordInfo> word_list;
    public String voice_text_str;
}
