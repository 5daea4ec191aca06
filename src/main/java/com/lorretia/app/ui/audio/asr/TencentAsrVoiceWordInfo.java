/*
 * Holds one recognized word with its start and end times.
 */
package com.lorretia.app.ui.audio.asr;

public class TencentAsrVoiceWordInfo {

    public String word;
    public Long start_time;
    public Long end_time;
}
